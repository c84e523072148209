/*
 * Declares MyBatis-Plus queries for spare records. Each wraps a raw SQL subquery aliased q and
 * appends the caller's wrapper conditions after it, so those conditions refer to the subquery's
 * columns. Both subqueries drop rows whose del_flag is -1 or lower but keep rows where the flag is
 * null.
 */
package com.dalvivik.project.spare.mapper;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.dalvivik.project.spare.domain.JWSpare;
import com.dalvivik.project.spare.vo.JWSpareVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface JWSpareMapper extends BaseMapper<JWSpare> {
    /**
     * Joins spares to a single instrument through jw_instrument_spare and adds that instrument's
     * name, type, factory number and manufacturer columns.
     */
    @Select("select * from (    select a.* ,c.`name` as instrument_name, c.unittype, c.factoryno,c.manufacturers from jw_spare a,jw_instrument_spare b ,jw_instrument c  where a.spare_id=b.spare_id and  b.instrument_id=#{instrumentId} and c.id = b.instrument_id and IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1) as q ${ew.customSqlSegment}")
    List<JWSpareVo> listSpareByInstrumentId(@Param("instrumentId") String instrumentId, @Param(Constants.WRAPPER) Wrapper wrapper);

    /**
     * The dataScope text from bean's params is pasted in after where 1=1, so it has to be empty or
     * begin with a connector such as AND.
     */
    @Select("select * from (select temp.* from (select * from jw_spare where IFNULL(del_flag,1)>-1  ) as temp left join sys_user u on temp.create_by=u.user_id left join sys_dept d on u.dept_id=d.dept_id where 1=1 ${bean.params.dataScope}) as q ${ew.customSqlSegment}")
    List<JWSpare> volist(@Param(value = "bean") JWSpare bean, @Param(Constants.WRAPPER) Wrapper wrapper);
}
