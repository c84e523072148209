package com.dalvivik.project.Trans.dto;

import com.dalvivik.project.report.domain.HwReportOther;

/**
 * 其他相关报告
 */
public class TransHwReportOtherDTO extends HwReportOther {

}
