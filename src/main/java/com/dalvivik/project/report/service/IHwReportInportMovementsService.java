/*
 * Adds a batch report call on ids to the generic MyBatis-Plus CRUD for HwReportInportMovements
 * records.
 */
package com.dalvivik.project.report.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.report.domain.HwReportInportMovements;

public interface IHwReportInportMovementsService extends IService<HwReportInportMovements> {

    boolean report(String[] reports);
}
