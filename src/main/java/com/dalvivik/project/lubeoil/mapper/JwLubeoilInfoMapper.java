/*
 * Declares the MyBatis-Plus mapper for lube oil records. It inherits the generic CRUD methods and
 * adds one annotated join query that returns view objects.
 */
package com.dalvivik.project.lubeoil.mapper;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.lubeoil.domain.JwLubeoilInfo;
import com.dalvivik.project.lubeoil.vo.JwLubeoilInfoVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 润滑油/脂信息 Mapper 接口
 * </p>
 *
 */
public interface JwLubeoilInfoMapper extends BaseMapper<JwLubeoilInfo> {
    /**
     * Joins oil, link and instrument rows for one instrument id. It keeps rows whose del_flag is
     * null or above -1 and wraps the result as q, so the wrapper's appended segment can filter or
     * sort on joined columns such as instrument_name.
     */
    @Select("select * from (select a.*, c.`name` as instrument_name, c.unittype, c.factoryno,c.manufacturers from jw_lubeoil_info a,jw_instrument_lubeoil b,jw_instrument c  where a.id=b.lubeoil_id and  b.instrument_id=#{instrumentId} and c.id = b.instrument_id and IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1 ) as q ${ew.customSqlSegment}")
    List<JwLubeoilInfoVo> listLubeoilByInstrumentId(@Param("instrumentId") String instrumentId, @Param("ew")Wrapper wrapper);
}
