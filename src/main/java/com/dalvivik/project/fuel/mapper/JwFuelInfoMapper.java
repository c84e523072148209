/*
 * Adds to MyBatis-Plus BaseMapper one query that lists the fuels linked to an instrument.
 */
package com.dalvivik.project.fuel.mapper;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.fuel.domain.JwFuelInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface JwFuelInfoMapper extends BaseMapper<JwFuelInfo> {

    /**
     * Drops rows whose del_flag is -1 or lower in either table, with null counted as 1 and so
     * kept. The alias q lets wrapper conditions filter only jw_fuel_info columns.
     */
    @Select("select * from (" +
            "    select a.* from jw_fuel_info a,jw_instrument_fuel b where a.id=b.fuel_id and  b.instrument_id=#{instrumentId} " +
            "and IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1) as q ${ew.customSqlSegment}")
    List<JwFuelInfo> listFuelByInstrumentId(@Param("instrumentId") String instrumentId,@Param("ew") Wrapper wrapper);

}
