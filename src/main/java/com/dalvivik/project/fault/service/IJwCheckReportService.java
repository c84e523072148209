/*
 * Declares check-report service operations on top of MyBatis-Plus IService: filtered listing,
 * fetching one report with its linked items, saving from a VO, and removing by id list.
 */
package com.dalvivik.project.fault.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.fault.domain.JwCheckReport;
import com.dalvivik.project.fault.vo.JwCheckReportVo;

import java.util.List;

/**
 * 维修 - 故障报告Service接口
 */

public interface IJwCheckReportService extends IService<JwCheckReport> {


    List<JwCheckReport> querylist(JwCheckReport jwCheckReport);

    JwCheckReportVo getCheckReportById(String id);

    boolean saveCheckReport(JwCheckReportVo jwCheckReport);

    boolean removeCheckReport(List<String> asList);

}
