package com.dalvivik.project.Trans.dto;

import com.dalvivik.project.report.domain.HwReportTyphoon;

/**
 * 台风动向报告
 */
public class TransHwReportTyphoonDTO extends HwReportTyphoon {

}
