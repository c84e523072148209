/*
 * Adds a batch report call on ids to the inherited MyBatis-Plus CRUD for HwReportDeparture.
 */
package com.dalvivik.project.report.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.report.domain.HwReportDeparture;

public interface IHwReportDepartureService extends IService<HwReportDeparture> {

    boolean report(String[] reports);
}
