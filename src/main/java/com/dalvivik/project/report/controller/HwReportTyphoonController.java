/*
 * Gives the same set of endpoints for typhoon report records: a day-filtered paged list, get by
 * id, add, edit, delete by ids, and a report action. Every call goes through
 * IHwReportTyphoonService, which supplies the inherited MyBatis-Plus CRUD methods plus report.
 * Results come back as TableDataInfo for the list and AjaxResult otherwise. Changes and report are
 * recorded through @Log, while reads are not.
 */
package com.dalvivik.project.report.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.report.domain.HwReportTyphoon;
import com.dalvivik.project.report.service.IHwReportTyphoonService;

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
@RequestMapping("/hw/reprot/typhoon")
@AllArgsConstructor
public class HwReportTyphoonController extends BaseController {
    private final IHwReportTyphoonService iHwReportTyphoonService;
    @GetMapping("/list")
    public TableDataInfo list(HwReportTyphoon hwReportTyphoon){
        // Runs before the query is assembled and sent to the service.
        startPage();
        LambdaQueryWrapper<HwReportTyphoon> lqw=new LambdaQueryWrapper<>();
        // When no report time is sent, the list is not filtered.
        if (null!=hwReportTyphoon.getReportTime()){
            SimpleDateFormat formatYYYY = new SimpleDateFormat("yyyy-MM-dd");
            // Matching is by calendar day only: the given time is formatted as yyyy-MM-dd and
            // spliced into the SQL as a literal. Report_Time is formatted the same way in the
            // database, so any record from that day matches, whatever its time.
            lqw.apply("DATE_FORMAT(" + "'"+formatYYYY.format(hwReportTyphoon.getReportTime())+"'" + ",'%Y-%m-%d') = " + " DATE_FORMAT(Report_Time,'%Y-%m-%d')");
        }
        // Descending report time applies in both the filtered and unfiltered cases.
        lqw.orderByDesc(HwReportTyphoon::getReportTime);
        List<HwReportTyphoon> list = iHwReportTyphoonService.list(lqw);
        return getDataTable(list);
    }
    @Log(title = "海务-动态日报-抗台报告",businessType = BusinessType.EXPORT)
    @GetMapping("report/{reports}")
    public AjaxResult report(@PathVariable String[] reports) {
        // This is logged as EXPORT. A true result maps to 1 and false to 0 before toAjax.
        return toAjax(iHwReportTyphoonService.report(reports) ? 1 : 0);
    }

    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        return AjaxResult.success(iHwReportTyphoonService.getById(id));
    }
    @Log(title = "海务-动态日报-抗台报告",businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody HwReportTyphoon hwReportTyphoon){
        return toAjax(iHwReportTyphoonService.save(hwReportTyphoon) ? 1 : 0);
    }
    @Log(title = "海务-动态日报-抗台报告",businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody HwReportTyphoon hwReportTyphoon){
        return toAjax(iHwReportTyphoonService.updateById(hwReportTyphoon) ? 1 : 0);
    }
    @Log(title = "海务-动态日报-抗台报告",businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // The ids come from one path segment split on commas and are deleted together.
        return toAjax(iHwReportTyphoonService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }
}
