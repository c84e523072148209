/*
 * Gives work packages base CRUD plus one query listing the packages linked to an instrument
 * through `jw_instrument_package`.
 */
package com.dalvivik.project.maintenance.mapper;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.dalvivik.project.maintenance.domain.JwWorkPackage;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 项目包表 Mapper 接口
 *
 */
public interface JwWorkPackageMapper extends BaseMapper<JwWorkPackage> {



    /**
     * The inner join keeps only packages with a link row for this instrument, and both rows must
     * pass the `del_flag` test. The caller's wrapper applies to the aliased subquery `q`.
     */
    @Select("select * from (   select a.* from jw_work_package a INNER JOIN jw_instrument_package b on a.id = b.package_id where  b.instrument_id = #{instrumentId} and IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1) as q ${ew.customSqlSegment}")
    List<JwWorkPackage> listByInstrumentId(@Param("instrumentId") String id,@Param(Constants.WRAPPER) Wrapper workPackage);

}
