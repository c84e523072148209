/*
 * Serves REST endpoints for ship position report records: a paged list filtered by day, fetch by
 * id, add, edit, batch delete, and a report action that passes a set of ids to the service. Each
 * handler delegates to the injected IHwReportShipPositionService, which inherits the generic
 * MyBatis-Plus CRUD calls. Each handler wraps the result in TableDataInfo or AjaxResult. The write
 * handlers and report carry a @Log annotation; list and getInfo do not.
 */
package com.dalvivik.project.report.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.report.domain.HwReportShipPosition;
import com.dalvivik.project.report.service.IHwReportShipPositionService;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/hw/reprot/position")
@AllArgsConstructor
public class HwReportShipPositionController extends BaseController{
    private final IHwReportShipPositionService iHwReportShipPositionService;
    @GetMapping("/list")
    public TableDataInfo list(HwReportShipPosition hwReportShipPosition){
        // Called first, before the wrapper is built and the service list call runs.
        startPage();
        LambdaQueryWrapper<HwReportShipPosition> lqw=new LambdaQueryWrapper<>();
        // With no report time given, every row is returned, only sorted.
        if (null!=hwReportShipPosition.getReportTime()){
            SimpleDateFormat formatYYYY = new SimpleDateFormat("yyyy-MM-dd");
            // Both sides are cut to year-month-day, so a row matches when its Report_Time falls on
            // the same calendar day as the given time, whatever the hour. The day is formatted in
            // Java and written into the SQL text as a quoted literal.
            lqw.apply("DATE_FORMAT(" + "'"+formatYYYY.format(hwReportShipPosition.getReportTime())+"'" + ",'%Y-%m-%d') = " + " DATE_FORMAT(Report_Time,'%Y-%m-%d')");
        }
        // Newest report time comes first, whether or not the day filter was added.
        lqw.orderByDesc(HwReportShipPosition::getReportTime);
        List<HwReportShipPosition> list = iHwReportShipPositionService.list(lqw);
        return getDataTable(list);
    }
    @Log(title = "海务-动态日报-船位报",businessType = BusinessType.EXPORT)
    @GetMapping("report/{reports}")
    public AjaxResult report(@PathVariable String[] reports) {
        // This is logged with business type EXPORT, and the service's boolean becomes 1 or 0 for
        // toAjax.
        return toAjax(iHwReportShipPositionService.report(reports) ? 1 : 0);
    }
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        return AjaxResult.success(iHwReportShipPositionService.getById(id));
    }
    @Log(title = "海务-动态日报-船位报",businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody HwReportShipPosition hwReportShipPosition){
        return toAjax(iHwReportShipPositionService.save(hwReportShipPosition) ? 1 : 0);
    }
    @Log(title = "海务-动态日报-船位报",businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody HwReportShipPosition hwReportShipPosition){
        return toAjax(iHwReportShipPositionService.updateById(hwReportShipPosition) ? 1 : 0);
    }
    @Log(title = "海务-动态日报-船位报",businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // Spring splits the comma-separated path segment into the array, so /a,b removes two ids
        // in one call.
        return toAjax(iHwReportShipPositionService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }
}
