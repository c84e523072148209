/*
 * Adds a batch report call on ids to the inherited MyBatis-Plus CRUD for HwReportTyphoon.
 */
package com.dalvivik.project.report.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.report.domain.HwReportTyphoon;

public interface IHwReportTyphoonService extends IService<HwReportTyphoon> {

    boolean report(String[] reports);
}
