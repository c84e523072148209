/*
 * Carries a check report together with its fault list and item rows.
 */
package com.dalvivik.project.fault.vo;

import com.dalvivik.project.fault.domain.JwCheckReport;
import com.dalvivik.project.fault.domain.JwCheckReportDetail;

import java.util.List;

import lombok.Data;

/**
 * 设备点巡检实体
 */
@Data
public class JwCheckReportVo extends JwCheckReport {
    private List<JwFaultVo> faultList;
    private List<JwCheckReportDetail> reportDetailList;
}
