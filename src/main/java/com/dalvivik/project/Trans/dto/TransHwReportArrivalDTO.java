package com.dalvivik.project.Trans.dto;

import com.dalvivik.project.report.domain.HwReportArrival;

/**
 * 到港报告
 */
public class TransHwReportArrivalDTO extends HwReportArrival {

}
