/*
 * Serves REST endpoints under /jw/fault/report that list, export, read, save and delete fault
 * completion reports, and hands every operation to IJwFaultReportService. List and export use the
 * request's entity as a query template, so only its non-null fields narrow the result. Add and
 * edit both pass a VO to the same saveReport call, and its boolean is turned into 1 or 0 for
 * toAjax.
 */
package com.dalvivik.project.fault.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.fault.domain.JwFaultReport;
import com.dalvivik.project.fault.service.IJwFaultReportService;
import com.dalvivik.project.fault.vo.JwFaultReportVo;

import java.util.Arrays;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 【缺陷完工报告】列表
 */
@RestController
@RequestMapping("/jw/fault/report")
@RequiredArgsConstructor
public class JwFaultReportController extends BaseController {

    /**
     * Injected through the Lombok-generated constructor; it is the only collaborator, so every
     * read and write goes through it.
     */
    private final IJwFaultReportService iJwFaultReportService;

    /**
     * 查询【缺陷完工报告】列表
     */
    @GetMapping("/list")
    public TableDataInfo list(JwFaultReport jwFaultReport) {
        // Built from the entity, so its non-null fields become equality conditions; the result
        // is paged by getDataTableByList.
        LambdaQueryWrapper<JwFaultReport> lqw = new LambdaQueryWrapper<>(jwFaultReport);
        List<JwFaultReport> list = iJwFaultReportService.list(lqw);
        return getDataTableByList(list);
    }

    /**
     * 导出【缺陷完工报告】列表
     */
    @Log(title = "【缺陷完工报告】列表", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(JwFaultReport jwFaultReport) {
        // Same template query as list, but the whole unpaged result is written to an Excel sheet
        // named report.
        LambdaQueryWrapper<JwFaultReport> lqw = new LambdaQueryWrapper<>(jwFaultReport);
        List<JwFaultReport> list = iJwFaultReportService.list(lqw);
        ExcelUtil<JwFaultReport> util = new ExcelUtil<>(JwFaultReport.class);
        return util.exportExcel(list, "report");
    }

    /**
     * 获取【缺陷完工报告】详细信息
     */
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        // Wraps the VO from getReportById in a success result without checking it first.
        return AjaxResult.success(iJwFaultReportService.getReportById(id));
    }

    /**
     * 新增【缺陷完工报告】
     */
    @Log(title = "新增【缺陷完工报告】", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody JwFaultReportVo jwFaultReport) {
        // The boolean from saveReport becomes 1 or 0 so that toAjax can treat it like an
        // affected-row count.
        return toAjax(iJwFaultReportService.saveReport(jwFaultReport) ? 1 : 0);
    }

    /**
     * 修改【缺陷完工报告】
     */
    @Log(title = "修改【缺陷完工报告】", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody JwFaultReportVo jwFaultReport) {
        // Identical to add: the controller leaves the choice between insert and update to
        // saveReport.
        return toAjax(iJwFaultReportService.saveReport(jwFaultReport) ? 1 : 0);
    }

    /**
     * 删除【缺陷完工报告】
     */
    @Log(title = "删除【缺陷完工报告】", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // The path segment is bound as a String array, so comma-separated ids arrive as separate
        // entries and all of them go to removeReport in one call.
        return toAjax(iJwFaultReportService.removeReport(Arrays.asList(ids)) ? 1 : 0);
    }

    /**
     * 上报【缺陷完工报告】
     */
    @Log(title = "上报【缺陷完工报告】", businessType = BusinessType.DELETE)
    @DeleteMapping("handle/report/{ids}")
    public AjaxResult report(@PathVariable String[] ids) {
        // Unlike remove, this deletes the rows by id through the inherited removeByIds rather than
        // removeReport, under a DELETE mapping and a DELETE log type.
        return toAjax(iJwFaultReportService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }
}
