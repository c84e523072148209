/*
 * Declares failure-report service operations on top of MyBatis-Plus IService: filtered listing,
 * saving from a VO, removal by a list of ids, and lookup of one report as a VO.
 */
package com.dalvivik.project.fault.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.fault.domain.JwFailureReport;
import com.dalvivik.project.fault.vo.JwFailureReportVo;

import java.util.List;

/**
 * 【故障报告】Service接口
 */

public interface IJwFailureReportService extends IService<JwFailureReport> {


    List<JwFailureReport> querylist(JwFailureReport jwFailureReport);

    boolean saveFailureReport(JwFailureReportVo jwFailureReport);

    boolean removeFailureReport(List<String> asList);

    JwFailureReportVo getFailureReportById(String id);

}
