package com.dalvivik.project.fault.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.fault.domain.JwFaultReport;
import com.dalvivik.project.fault.vo.JwFaultReportVo;

import java.util.List;

/**
 * 【缺陷完工报告】Service接口
 */

public interface IJwFaultReportService extends IService<JwFaultReport> {

    /**
     * 保存或更新缺陷完工报告
     *
     * @param jwFaultReport 实体
     * @return boolean
     */
    boolean saveReport(JwFaultReportVo jwFaultReport);

    /**
     * 删除缺陷完工报告
     *
     * @param asList 缺陷报告IDs
     * @return boolean
     */
    boolean removeReport(List<String> asList);

    /**
     * Loads a report by id as a view object, used by the detail endpoint.
     */
    JwFaultReportVo getReportById(String reportId);


}
