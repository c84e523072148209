/*
 * Serves /jw/repair/sparechange, the CRUD and Excel export for spare part and consumable change
 * records of a repair request. Each handler hands its work to IJwRepairSpareChangeService with no
 * extra logic. The list handler returns the records of one repair, newest first.
 */
package com.dalvivik.project.repair.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.repair.domain.JwRepairSpareChange;
import com.dalvivik.project.repair.service.IJwRepairSpareChangeService;

import java.util.Arrays;
import java.util.List;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 维修单 备件耗材更换记录
 */
@RestController
@RequestMapping("/jw/repair/sparechange")
public class JwRepairSpareChangeController extends BaseController {

    /**
     * The only collaborator; every handler calls it once.
     */
    private final IJwRepairSpareChangeService iJwRepairSpareChangeService;

    /**
     * 查询维修单 备件耗材更换记录列表
     */
    @GetMapping("/list")
    public TableDataInfo list(JwRepairSpareChange jwRepairSpareChange) {
        // Paging is started before the query so the page applies to the repair's records.
        startPage();
        LambdaQueryWrapper<JwRepairSpareChange> lqw = new LambdaQueryWrapper<JwRepairSpareChange>();
        // This condition has no blank check, so results are always tied to the given repairId;
        // with no repairId the SQL compares to null and matches no row.
        lqw.eq(JwRepairSpareChange::getRepairId, jwRepairSpareChange.getRepairId());
        lqw.orderByDesc(JwRepairSpareChange::getCreateTime);
        List<JwRepairSpareChange> list = iJwRepairSpareChangeService.list(lqw);
        return getDataTable(list);
    }

    /**
     * 导出维修单 备件耗材更换记录列表
     */
    @Log(title = "导出列表", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(JwRepairSpareChange jwRepairSpareChange) {
        // Wrapping the bound entity turns its set fields into equality conditions, and since no
        // paging is started every matching record is exported.
        LambdaQueryWrapper<JwRepairSpareChange> lqw = new LambdaQueryWrapper<JwRepairSpareChange>(jwRepairSpareChange);
        List<JwRepairSpareChange> list = iJwRepairSpareChangeService.list(lqw);
        ExcelUtil<JwRepairSpareChange> util = new ExcelUtil<JwRepairSpareChange>(JwRepairSpareChange.class);
        return util.exportExcel(list, "JwRepairSpareChange");
    }

    /**
     * 获取 备件耗材更换记录详细信息
     */
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        // The cast fixes the argument's static type as Object for the success call.
        return AjaxResult.success((Object) iJwRepairSpareChangeService.getById(id));
    }

    /**
     * 新增 备件耗材更换记录
     */
    @Log(title = "新增", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody JwRepairSpareChange jwRepairSpareChange) {
        // save's boolean is mapped to 1 or 0 because toAjax takes an int.
        return toAjax(iJwRepairSpareChangeService.save(jwRepairSpareChange) ? 1 : 0);
    }

    /**
     * 修改 维修单备件耗材更换记录
     */
    @Log(title = "修改", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody JwRepairSpareChange jwRepairSpareChange) {
        // updateById locates the row by the id in the request body.
        return toAjax(iJwRepairSpareChangeService.updateById(jwRepairSpareChange) ? 1 : 0);
    }

    /**
     * 删除
     */
    @Log(title = "删除", businessType = BusinessType.DELETE)
	@DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // Ids from the path are passed as a list in one call.
        return toAjax(iJwRepairSpareChangeService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }

    /**
     * Constructor injection sets the single final service field.
     */
    public JwRepairSpareChangeController(IJwRepairSpareChangeService iJwRepairSpareChangeService) {
        this.iJwRepairSpareChangeService = iJwRepairSpareChangeService;
    }
}
