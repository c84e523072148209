/*
 * REST endpoints under /hw/reprot/departure for departure daily reports. They provide a paged list
 * filtered by calendar day, export of chosen reports, lookup by id, and create, update and delete.
 * Every handler delegates to the departure service. Write and export calls carry the Log
 * annotation, and their boolean outcomes are converted by toAjax.
 */
package com.dalvivik.project.report.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.report.domain.HwReportDeparture;
import com.dalvivik.project.report.service.IHwReportDepartureService;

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
 * 动态日报-离港报 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/hw/reprot/departure")
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class HwReportDepartureController extends BaseController {

    private final IHwReportDepartureService iHwReportDepartureService;

    /**
     * 查询动态日报-离港报列表
     */
    @GetMapping("/list")
    public TableDataInfo list(HwReportDeparture hwReportDeparture) {
        // Paging is prepared before the one query this method runs.
        startPage();
        LambdaQueryWrapper<HwReportDeparture> lqw = new LambdaQueryWrapper<>();
        if(null!=hwReportDeparture.getReportTime()){
            // A fresh SimpleDateFormat is made per call, since instances are not thread-safe.
            SimpleDateFormat formatYYYY = new SimpleDateFormat("yyyy-MM-dd");
            // The filter compares calendar days, not timestamps. A request time in the afternoon
            // still matches reports made that morning.
            lqw.apply("DATE_FORMAT('"+formatYYYY.format(hwReportDeparture.getReportTime())+"','%Y-%m-%d') =  DATE_FORMAT(Report_Time,'%Y-%m-%d')");
        }
        // Sorted by report time, newest first, with or without the day filter.
        lqw.orderByDesc(HwReportDeparture::getReportTime);
        List<HwReportDeparture> list = iHwReportDepartureService.list(lqw);
        return getDataTable(list);
    }

    /**
     * 动态日报-离港报
     */
    @Log(title = "海务-动态日报-离港报", businessType = BusinessType.EXPORT)
    @GetMapping("report/{reports}")
    public AjaxResult report(@PathVariable String[] reports) {
        // The path segment may hold several comma-separated ids, which Spring turns into this
        // array.
        return toAjax(iHwReportDepartureService.report(reports) ? 1 : 0);
    }


    /**
     * 获取动态日报-离港报详细信息
     */
    @GetMapping("/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        // Casting to Object selects the success overload that takes data; when no row has the id,
        // null is passed.
        return AjaxResult.success((Object) iHwReportDepartureService.getById(id));
    }

    /**
     * 新增动态日报-离港报
     */
    @Log(title = "海务-动态日报-离港报", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody HwReportDeparture hwReportDeparture) {
        // Maps the service's true or false to 1 or 0 for toAjax.
        return toAjax(iHwReportDepartureService.save(hwReportDeparture) ? 1 : 0);
    }

    /**
     * 修改动态日报-离港报
     */
    @Log(title = "海务-动态日报-离港报", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody HwReportDeparture hwReportDeparture) {
        // The row is chosen by the id in the request body; when none matches, updateById yields
        // false.
        return toAjax(iHwReportDepartureService.updateById(hwReportDeparture) ? 1 : 0);
    }

    /**
     * 删除动态日报-离港报
     */
    @Log(title = "海务-动态日报-离港报", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // Splits the path into ids and removes them together; if nothing is deleted, the result is
        // false.
        return toAjax(iHwReportDepartureService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }
}
