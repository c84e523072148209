/*
 * Runs updates on jw_fault keyed on a fault report, with each statement taking #{id} from the
 * report's id.
 */
package com.dalvivik.project.fault.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.fault.domain.JwFaultReport;

import org.apache.ibatis.annotations.Update;

/**
 * <p>
 * 故障单 Mapper 接口
 * </p>
 */
public interface JwFaultReportMapper extends BaseMapper<JwFaultReport> {

    /**
     * Unlike the JwFaultMapper version, this leaves handle_source_code set.
     */
    @Update("update jw_fault set handle_source_id=null,handle_source='0' where handle_source_id = #{id}")
    int updateJwFaultBack(JwFaultReport jwFaultReport);

    @Update("update jw_fault set del_flag='-1' where defect_soucre_id = #{id}")
    int deleteJwFaultNotHandle(JwFaultReport jwFaultReport);

    /**
     * Sets handle_source to 1 and is_correction to 2 in one statement.
     */
    @Update("update jw_fault set handle_source='1',is_correction='2' where handle_source_id = #{id}")
    int updateJwFaultHandle(JwFaultReport jwFaultReport);
}
