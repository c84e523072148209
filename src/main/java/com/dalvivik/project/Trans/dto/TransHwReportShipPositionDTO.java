package com.dalvivik.project.Trans.dto;

import com.dalvivik.project.report.domain.HwReportShipPosition;

/**
 * 船舶位置报告
 */
public class TransHwReportShipPositionDTO extends HwReportShipPosition {

}
