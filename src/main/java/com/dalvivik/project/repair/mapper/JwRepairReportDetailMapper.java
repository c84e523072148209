/*
 * Mapper for repair report detail rows, with a hard delete keyed on the parent report id.
 */
package com.dalvivik.project.repair.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.repair.domain.JwRepairReportDetail;

import org.apache.ibatis.annotations.Delete;

/**
 * The delete removes rows with a SQL DELETE instead of flagging them, and the parameter is matched
 * against repair_report_id.
 */
public interface JwRepairReportDetailMapper extends BaseMapper<JwRepairReportDetail> {

    /**
     * 根据报修id 删除报修详情
     * @param repairReportId
     */
    @Delete("delete from jw_repair_report_detail where repair_report_id = #{repairReportId}")
    void actualDeleteByRepairId(String repairReportId);
}
