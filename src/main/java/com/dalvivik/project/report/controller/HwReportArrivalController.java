/*
 * REST endpoints under /hw/reprot/arrival for arrival daily reports. They cover a paged list that
 * can be narrowed to one calendar day, plus export, detail, add, edit and delete. Each handler
 * passes straight through to the service. Write and export handlers carry the Log annotation and
 * turn the service's boolean into a result through toAjax.
 */
package com.dalvivik.project.report.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.report.domain.HwReportArrival;
import com.dalvivik.project.report.service.IHwReportArrivalService;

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
 * 动态日报-抵港报 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/hw/reprot/arrival")
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class HwReportArrivalController extends BaseController {

    private final IHwReportArrivalService iHwReportArrivalService;

    /**
     * 查询动态日报-抵港报列表
     */
    @GetMapping("/list")
    public TableDataInfo list(HwReportArrival hwReportArrival) {
        // Paging set-up comes first, ahead of the single list query built below.
        startPage();
        LambdaQueryWrapper<HwReportArrival> lqw = new LambdaQueryWrapper<>();
        if(null!=hwReportArrival.getReportTime()){
            // A new formatter is made per request because SimpleDateFormat is not thread-safe.
            SimpleDateFormat formatYYYY = new SimpleDateFormat("yyyy-MM-dd");
            // Only the day is compared. The request's time of day is dropped, so every row whose
            // Report_Time falls on that calendar day matches, whatever its hour.
            lqw.apply("DATE_FORMAT('"+formatYYYY.format(hwReportArrival.getReportTime())+"','%Y-%m-%d') =  DATE_FORMAT(Report_Time,'%Y-%m-%d')");
        }
        // Newest reports come first; without a date, all reports are listed in this order.
        lqw.orderByDesc(HwReportArrival::getReportTime);
        List<HwReportArrival> list = iHwReportArrivalService.list(lqw);
        return getDataTable(list);
    }

    /**
     * 动态日报-抵港报
     */
    @Log(title = "海务-动态日报-抵港报", businessType = BusinessType.EXPORT)
    @GetMapping("report/{reports}")
    public AjaxResult report(@PathVariable String[] reports) {
        // Spring splits a comma-separated path segment into the array, so one request can export
        // several reports.
        return toAjax(iHwReportArrivalService.report(reports) ? 1 : 0);
    }


    /**
     * 获取动态日报-抵港报详细信息
     */
    @GetMapping("/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        // The cast binds the call to the Object overload of success; an unknown id passes null as
        // the data.
        return AjaxResult.success((Object) iHwReportArrivalService.getById(id));
    }

    /**
     * 新增动态日报-抵港报
     */
    @Log(title = "海务-动态日报-抵港报", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody HwReportArrival hwReportArrival) {
        // The service's boolean becomes 1 or 0 for toAjax.
        return toAjax(iHwReportArrivalService.save(hwReportArrival) ? 1 : 0);
    }

    /**
     * 修改动态日报-抵港报
     */
    @Log(title = "海务-动态日报-抵港报", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody HwReportArrival hwReportArrival) {
        // updateById matches on the id inside the body; if no row matches, the service returns
        // false and the result is 0.
        return toAjax(iHwReportArrivalService.updateById(hwReportArrival) ? 1 : 0);
    }

    /**
     * 删除动态日报-抵港报
     */
    @Log(title = "海务-动态日报-抵港报", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // The ids come comma-separated in the path and are deleted in one call; if no row is
        // removed, the result is false.
        return toAjax(iHwReportArrivalService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }
}
