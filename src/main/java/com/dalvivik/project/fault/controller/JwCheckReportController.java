/*
 * Exposes HTTP endpoints under /jw/check/report that list, export, read, add, edit and delete
 * check reports, each delegating to IJwCheckReportService. Lists return as TableDataInfo and
 * everything else as AjaxResult. Boolean service outcomes become 1 or 0 for toAjax. The
 * constructor Lombok generates through @AllArgsConstructor takes both the VoUtil and the service.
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
import com.dalvivik.project.fault.domain.JwCheckReport;
import com.dalvivik.project.fault.service.IJwCheckReportService;
import com.dalvivik.project.fault.vo.JwCheckReportVo;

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
 * 检验报告
 */
@RestController
@AllArgsConstructor
@RequestMapping("/jw/check/report")
public class JwCheckReportController extends BaseController {

    @Autowired
    private VoUtil voUtil;

    private final IJwCheckReportService iJwCheckReportService;

    /**
     * 检验报告列表
     */
    @GetMapping("/list")
    public TableDataInfo list(JwCheckReport jwCheckReport) {
        // Paging is started before querylist runs, and the returned list is handed to
        // getDataTableByList for the table response.
        startPage();
        List<JwCheckReport> list = iJwCheckReportService.querylist(jwCheckReport);
        return getDataTableByList(list);
    }

    /**
     * 导出检验报告列表
     */
    @Log(title = "检验报告", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(JwCheckReportVo jwCheckReport) {
        // The bound Vo is passed where a JwCheckReport is expected, so its set fields become the
        // query conditions of the entity wrapper.
        LambdaQueryWrapper<JwCheckReport> lqw = new LambdaQueryWrapper<>(jwCheckReport);
        List<JwCheckReport> list = iJwCheckReportService.list(lqw);
        ExcelUtil<JwCheckReport> util = new ExcelUtil<JwCheckReport>(JwCheckReport.class);
        // No paging is started here, so the whole matching list is exported under the name
        // "report".
        return util.exportExcel(list, "report");
    }

    /**
     * 获取检验报告详细信息
     *
     * @param id 主键
     */
    @GetMapping("/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        return AjaxResult.success(iJwCheckReportService.getCheckReportById(id));
    }

    /**
     * 新增检验报告
     */
    @Log(title = "检验报告", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody JwCheckReportVo jwCheckReportVo) {
        // saveCheckReport takes the whole Vo; its boolean becomes 1 or 0 for toAjax.
        return toAjax(iJwCheckReportService.saveCheckReport(jwCheckReportVo) ? 1 : 0);
    }

    /**
     * 修改检验报告
     */
    @Log(title = "检验报告", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody JwCheckReportVo jwCheckReportVo) {
        // Editing uses the generic updateById, writing only the report row by its primary key,
        // unlike add, which goes through saveCheckReport.
        return toAjax(iJwCheckReportService.updateById(jwCheckReportVo) ? 1 : 0);
    }

    /**
     * 删除检验报告
     *
     * @param ids 主键串
     */
    @Log(title = "检验报告", businessType = BusinessType.DELETE)
	@DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // Spring splits a comma-separated ids segment into the array, which is passed on as a list
        // to removeCheckReport.
        return toAjax(iJwCheckReportService.removeCheckReport(Arrays.asList(ids)) ? 1 : 0);
    }
}
