package com.dalvivik.project.fault.vo;

import com.dalvivik.project.fault.domain.JwFaultReport;
import com.dalvivik.project.spare.vo.JWSpareVo;

import java.util.List;

import lombok.Data;

/**
 * 故障单实体
 */
@Data
public class JwFaultReportVo extends JwFaultReport {

    /**
     * Spare parts and faults carried with one fault report.
     */
    private List<JWSpareVo> spareList;

    private List<JwFaultVo> faultList;
}
