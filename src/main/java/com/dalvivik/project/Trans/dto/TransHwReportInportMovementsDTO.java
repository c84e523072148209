package com.dalvivik.project.Trans.dto;

import com.dalvivik.project.report.domain.HwReportInportMovements;

/**
 * 进出港动力统计
 */
public class TransHwReportInportMovementsDTO extends HwReportInportMovements {

}
