/*
 * Queries and updates fault records: the selects hide soft-deleted rows and apply caller
 * conditions, and the updates soft-delete, restore, detach or flag faults by source id.
 */
package com.dalvivik.project.fault.mapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.dalvivik.project.fault.domain.JwFault;
import com.dalvivik.project.fault.vo.JwFaultVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * <p>
 * 故障记录 Mapper 接口
 * </p>
 */
public interface JwFaultMapper extends BaseMapper<JwFault> {

    /**
     * Wrapper conditions run against subquery q, so they see only rows whose del_flag is null or
     * above -1.
     */
    @Select("select * from (select * from jw_fault where  IFNULL(del_flag, 1) >- 1) as q ${ew.customSqlSegment}")
    List<JwFaultVo> selectJwFaultlVo(@Param(Constants.WRAPPER) LambdaQueryWrapper<JwFaultVo> wrapper);

    /**
     * Also keeps only faults with no handle_source_id yet.
     */
    @Select("select * from (select * from jw_fault where handle_source_id is null and IFNULL(del_flag, 1) >- 1) as q ${ew.customSqlSegment}")
    List<JwFaultVo> selectJwFaultlVoNotHandle(@Param(Constants.WRAPPER) LambdaQueryWrapper<JwFaultVo> wrapper);


    /**
     * Soft-deletes all faults tied to one defect source.
     */
    @Update("update jw_fault set del_flag='-1' where defect_soucre_id = #{id}")
    int deleteJwFaultHandle(Object id);

    /**
     * #{id} reads the id property of the passed fault.
     */
    @Update("update jw_fault set del_flag='0' where id = #{id}")
    int reJwFaultHandle(JwFault jwFault);

    /**
     * Detaches faults from a handling record and resets handle_source to 0.
     */
    @Update("update jw_fault set handle_source_id=null,handle_source='0',handle_source_code=null where handle_source_id = #{id}")
    int updateJwFaultBack(Object id);

    /**
     * Sets is_correction to 2 on every fault of one handling record.
     */
    @Update("update jw_fault set is_correction='2' where handle_source_id = #{id}")
    int updateJwFaultCorrection(Object id);
}
