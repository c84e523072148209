package com.dalvivik.project.Trans.dto;

import com.dalvivik.project.report.domain.HwReportDeparture;

/**
 * 离港报告
 */
public class TransHwReportDepartureDTO extends HwReportDeparture {

}
