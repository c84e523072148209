/*
 * Exposes HTTP endpoints under /jw/failure/report that list, export, read, add, edit and delete
 * failure reports, delegating to IJwFailureReportService. Lists return as TableDataInfo and other
 * calls as AjaxResult, with boolean outcomes mapped to 1 or 0 for toAjax. Lombok's
 * @AllArgsConstructor builds a constructor taking both the VoUtil and the final service.
 */
package com.dalvivik.project.fault.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.common.utils.vo.VoUtil;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.fault.domain.JwFailureReport;
import com.dalvivik.project.fault.service.IJwFailureReportService;
import com.dalvivik.project.fault.vo.JwFailureReportVo;

import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 故障报告
 */
@RestController
@AllArgsConstructor
@RequestMapping("/jw/failure/report")
public class JwFailureReportController extends BaseController {

    @Autowired
    private VoUtil voUtil;

    private final IJwFailureReportService iJwFailureReportService;

    /**
     * 查询故障报告列表
     */
    @GetMapping("/list")
    public TableDataInfo list(JwFailureReport jwFailureReport) {
        // Paging is started right before querylist so that it governs this query; the entity list
        // then goes to getDataTable.
        startPage();
        List<JwFailureReport> list = iJwFailureReportService.querylist(jwFailureReport);
        voUtil.copyList(list,JwFailureReportVo.class);
        return getDataTable(list);
    }

    /**
     * 导出故障报告列表
     */
    @Log(title = "故障报告", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(JwFailureReportVo jwFailureReport) {
        // The Vo is accepted as a JwFailureReport, so the entity wrapper turns its set fields into
        // query conditions.
        LambdaQueryWrapper<JwFailureReport> lqw = new LambdaQueryWrapper<>(jwFailureReport);
        List<JwFailureReport> list = iJwFailureReportService.list(lqw);
        ExcelUtil<JwFailureReport> util = new ExcelUtil<JwFailureReport>(JwFailureReport.class);
        // Without a startPage call the full matching list is exported under the name "report".
        return util.exportExcel(list, "report");
    }

    /**
     * 获取故障报告详细信息
     *
     * @param id 主键
     */
    @GetMapping("/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        // getFailureReportById's result is returned as the success data.
        return AjaxResult.success(iJwFailureReportService.getFailureReportById(id));
    }

    /**
     * 新增故障报告
     */
    @Log(title = "故障报告", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody JwFailureReportVo jwFailureReportVo) {

        // Saving goes through saveFailureReport with the whole Vo; true maps to 1 and false to 0.
        return toAjax(iJwFailureReportService.saveFailureReport(jwFailureReportVo)? 1 : 0);
    }

    /**
     * 修改故障报告
     */
    @Log(title = "故障报告", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody JwFailureReportVo jwFailureReportVo) {

        // Edits use the generic updateById, which writes only the report row matched by its
        // primary key.
        return toAjax(iJwFailureReportService.updateById(jwFailureReportVo) ? 1 : 0);
    }

    /**
     * 删除故障报告
     *
     * @param ids 主键串
     */
    @Log(title = "故障报告", businessType = BusinessType.DELETE)
	@DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // A comma-separated ids segment arrives as an array and is passed on as a list to
        // removeFailureReport.
        return toAjax(iJwFailureReportService.removeFailureReport(Arrays.asList(ids)) ? 1 : 0);
    }
}
