/*
 * REST endpoints under /hw/reprot/movements for in-port movement reports. They offer a paged list
 * that can be limited to a single calendar day, plus export, detail, add, edit and delete. Each
 * handler only forwards to the movements service. Handlers that write or export carry the Log
 * annotation and pass the service's boolean to toAjax to build the response.
 */
package com.dalvivik.project.report.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.report.domain.HwReportInportMovements;
import com.dalvivik.project.report.service.IHwReportInportMovementsService;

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
 * 在港动态报 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/hw/reprot/movements")
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class HwReportInportMovementsController extends BaseController {

    private final IHwReportInportMovementsService iHwReportInportMovementsService;

    /**
     * 查询在港动态报列表
     */
    @GetMapping("/list")
    public TableDataInfo list(HwReportInportMovements hwReportInportMovements) {
        // Sets up paging before the list query that follows, which is the only query here.
        startPage();
        LambdaQueryWrapper<HwReportInportMovements> lqw = new LambdaQueryWrapper<>();
        if(null!=hwReportInportMovements.getReportTime()){
            // A new formatter is created per request because SimpleDateFormat holds mutable state
            // and is not thread-safe.
            SimpleDateFormat formatYYYY = new SimpleDateFormat("yyyy-MM-dd");
            // Both sides are cut down to year, month and day. Any movement report on the same
            // calendar day as the requested time is returned, regardless of the hour given.
            lqw.apply("DATE_FORMAT('"+formatYYYY.format(hwReportInportMovements.getReportTime())+"','%Y-%m-%d') =  DATE_FORMAT(Report_Time,'%Y-%m-%d')");
        }
        // The latest report time comes first, whether or not a day was given.
        lqw.orderByDesc(HwReportInportMovements::getReportTime);
        List<HwReportInportMovements> list = iHwReportInportMovementsService.list(lqw);
        return getDataTable(list);
    }

    /**
     * 在港动态报
     */
    @Log(title = "海务-动态日报-在港动态报", businessType = BusinessType.EXPORT)
    @GetMapping("report/{reports}")
    public AjaxResult report(@PathVariable String[] reports) {
        // One request can name several reports, since Spring turns a comma-separated path segment
        // into this array.
        return toAjax(iHwReportInportMovementsService.report(reports) ? 1 : 0);
    }


    /**
     * 获取在港动态报详细信息
     */
    @GetMapping("/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        // The cast makes the call resolve to the success variant taking an Object; a missing row
        // gives null data.
        return AjaxResult.success((Object) iHwReportInportMovementsService.getById(id));
    }

    /**
     * 新增在港动态报
     */
    @Log(title = "海务-动态日报-在港动态报", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody HwReportInportMovements hwReportInportMovements) {
        // Converts the service's boolean into 1 or 0 so toAjax can report success or failure.
        return toAjax(iHwReportInportMovementsService.save(hwReportInportMovements) ? 1 : 0);
    }

    /**
     * 修改在港动态报
     */
    @Log(title = "海务-动态日报-在港动态报", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody HwReportInportMovements hwReportInportMovements) {
        // Which row is updated depends only on the id inside the JSON body; with no match,
        // updateById returns false.
        return toAjax(iHwReportInportMovementsService.updateById(hwReportInportMovements) ? 1 : 0);
    }

    /**
     * 删除在港动态报
     */
    @Log(title = "海务-动态日报-在港动态报", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // Removes every id from the comma-separated path in a single call; when no row is removed,
        // the result is false.
        return toAjax(iHwReportInportMovementsService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }
}
