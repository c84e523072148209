/*
 * REST endpoints under /hw/reprot/other for miscellaneous daily reports. They provide a paged
 * list, optionally for one calendar day, plus export, detail lookup, creation, editing and
 * deletion. The handlers delegate straight to the service. Exports and writes carry the Log
 * annotation and reduce the service's boolean to a result through toAjax.
 */
package com.dalvivik.project.report.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.report.domain.HwReportOther;
import com.dalvivik.project.report.service.IHwReportOtherService;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import lombok.RequiredArgsConstructor;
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
 * <p>
 * 动态日报-其他 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/hw/reprot/other")
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class HwReportOtherController extends BaseController {

    private final IHwReportOtherService iHwReportOtherService;

    /**
     * 查询动态日报-其他列表
     */
    @GetMapping("/list")
    public TableDataInfo list(HwReportOther hwReportOther) {
        // Paging is applied before the query built below, the only query in this method.
        startPage();
        LambdaQueryWrapper<HwReportOther> lqw = new LambdaQueryWrapper<>();
        if(null!=hwReportOther.getReportTime()){
            // The formatter is created per request, as SimpleDateFormat is not thread-safe.
            SimpleDateFormat formatYYYY = new SimpleDateFormat("yyyy-MM-dd");
            // Matching is by calendar day only, so the time part of the requested value has no
            // effect on which rows match.
            lqw.apply("DATE_FORMAT('"+formatYYYY.format(hwReportOther.getReportTime())+"','%Y-%m-%d') =  DATE_FORMAT(Report_Time,'%Y-%m-%d')");
        }
        // Newest report time first in every case.
        lqw.orderByDesc(HwReportOther::getReportTime);
        List<HwReportOther> list = iHwReportOtherService.list(lqw);
        return getDataTable(list);
    }

    /**
     * 动态日报-其他
     */
    @Log(title = "海务-动态日报-其他", businessType = BusinessType.EXPORT)
    @GetMapping("report/{reports}")
    public AjaxResult report(@PathVariable String[] reports) {
        // Spring splits a comma-separated path into this array, so several reports can be exported
        // at once.
        return toAjax(iHwReportOtherService.report(reports) ? 1 : 0);
    }


    /**
     * 获取动态日报-其他详细信息
     */
    @GetMapping("/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        // The Object cast selects the data-carrying success overload; an unknown id passes null.
        return AjaxResult.success((Object) iHwReportOtherService.getById(id));
    }

    /**
     * 新增动态日报-其他
     */
    @Log(title = "海务-动态日报-其他", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody HwReportOther hwReportOther) {
        // true becomes 1 and false becomes 0 for toAjax.
        return toAjax(iHwReportOtherService.save(hwReportOther) ? 1 : 0);
    }

    /**
     * 修改动态日报-其他
     */
    @Log(title = "海务-动态日报-其他", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody HwReportOther hwReportOther) {
        // The target row comes from the body's id; when no row has it, the service returns false.
        return toAjax(iHwReportOtherService.updateById(hwReportOther) ? 1 : 0);
    }

    /**
     * 删除动态日报-其他
     */
    @Log(title = "海务-动态日报-其他", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // All comma-separated ids are deleted in one call; if none is deleted, the result is
        // false.
        return toAjax(iHwReportOtherService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }
}
