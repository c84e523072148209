/*
 * Declares the repair report service: two list queries that take the report as criteria plus a
 * prepared query wrapper, and an update that saves a report together with its detail rows.
 */
package com.dalvivik.project.repair.service;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.repair.domain.JwRepairReport;
import com.dalvivik.project.repair.vo.JwRepairReportTreeVo;

import java.util.List;

/**
 * 试运行维修上报service接口
 */
public interface IJwRepairReportService extends IService<JwRepairReport> {

    public List<JwRepairReport> listWithScope(JwRepairReport jwRepairReport, LambdaQueryWrapper<JwRepairReport> lqw);

    List<JwRepairReport> listZh(JwRepairReport jwRepairReport, LambdaQueryWrapper<JwRepairReport> lqw);

    /**
     * Saves a report built from the tree form and replaces its detail rows.
     */
    public boolean updateVo(JwRepairReportTreeVo jwRepairReportTreeVo);
}
