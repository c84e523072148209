/*
 * Adds a batch report call on ids to the inherited MyBatis-Plus CRUD for HwReportOther.
 */
package com.dalvivik.project.report.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.report.domain.HwReportOther;

public interface IHwReportOtherService extends IService<HwReportOther> {

    boolean report(String[] reports);
}
