/*
 * REST endpoints under /spare/drawing handle the relations between spare parts and drawings. They
 * offer paged and Excel-exported lists that hide rows flagged "-1", lookup by id, save and update
 * with sync defaults applied first, and soft deletion that flags rows "-1". List and export build
 * the same query; export sets up no paging.
 */
package com.dalvivik.project.drawing.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.interceptor.annotation.RepeatSubmit;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.drawing.domain.JwSpareDrawing;
import com.dalvivik.project.drawing.service.IJwSpareDrawingService;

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

/**
 * 设备事故备件图纸关系Controller
 * 
 */
@RestController
@RequestMapping("/spare/drawing")
@AllArgsConstructor
public class JwSpareDrawingController extends BaseController
{

    private final IJwSpareDrawingService iJwSpareDrawingService;

    /**
     * 查询设备事故备件图纸关系列表
     */
    @GetMapping("/list")
    public TableDataInfo list(JwSpareDrawing jwSpareDrawing)
    {
        startPage();
        // Building the wrapper from the bound entity turns its non-null fields into equality
        // conditions, so request parameters act as filters and an empty entity matches all rows.
        LambdaQueryWrapper<JwSpareDrawing> lqw = new LambdaQueryWrapper<>(jwSpareDrawing);
        // Hides rows that remove has flagged "-1"; rows with a null flag count as live.
        lqw.and(wrapper -> wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1"));
        lqw.orderByDesc(BaseEntity::getCreateTime);
        List<JwSpareDrawing> list = iJwSpareDrawingService.list(lqw);
        return getDataTable(list);
    }


    /**
     * 导出设备事故备件图纸关系列表
     */
    @Log(title = "备件图纸关系" , businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(JwSpareDrawing jwSpareDrawing)
    {
        // Uses the same conditions as list, but with no paging set up, so every matching row is
        // exported.
        LambdaQueryWrapper<JwSpareDrawing> lqw = new LambdaQueryWrapper<>(jwSpareDrawing);
        lqw.and(wrapper -> wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1"));
        lqw.orderByDesc(BaseEntity::getCreateTime);
        List<JwSpareDrawing> list = iJwSpareDrawingService.list(lqw);
        ExcelUtil<JwSpareDrawing> util = new ExcelUtil<JwSpareDrawing>(JwSpareDrawing.class);
        // "drawing" is the name given to the export.
        return util.exportExcel(list, "drawing");
    }

    /**
     * 获取设备事故备件图纸关系详细信息
     */
    @GetMapping("/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id)
    {
        // The Object cast selects the success overload that takes an Object, so the row becomes
        // the response data; an unknown id gives null data.
        return AjaxResult.success((Object) iJwSpareDrawingService.getById(id));
    }

    /**
     * 新增设备事故备件图纸关系
     */
    @Log(title = "备件图纸关系", businessType = BusinessType.INSERT)
    @PostMapping
    @RepeatSubmit
    public AjaxResult add(@RequestBody JwSpareDrawing jwSpareDrawing)
    {
        // Sync default values are filled in before the save, and toAjax turns the boolean into 1
        // or 0.
        HandelSyncDefaultValue.setSyncDefaultValue(jwSpareDrawing);

        return toAjax(iJwSpareDrawingService.save(jwSpareDrawing) ? 1 : 0);
    }

    /**
     * 修改设备事故备件图纸关系
     */
    @Log(title = "备件图纸关系", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody JwSpareDrawing jwSpareDrawing)
    {
        // The sync defaults are refreshed before the update by id.
        HandelSyncDefaultValue.setSyncDefaultValue(jwSpareDrawing);
        return toAjax(iJwSpareDrawingService.updateById(jwSpareDrawing) ? 1 : 0);
    }

    /**
     * 删除设备事故备件图纸关系
     */
    @Log(title = "备件图纸关系", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids)
    {
        // This is a soft delete: unknown ids are skipped and found rows stay in the table with
        // delFlag "-1". res stays 0 if no id matches.
        int res = 0;
        for (String id : ids) {
            JwSpareDrawing jwSpareDrawing = iJwSpareDrawingService.getById(id);
            if (null == jwSpareDrawing) {
                continue;
            }
            HandelSyncDefaultValue.setSyncDefaultValue(jwSpareDrawing);
            jwSpareDrawing.setDelFlag("-1");
            boolean r = iJwSpareDrawingService.updateById(jwSpareDrawing);
            res = r ? 1 : 0;
        }
        return toAjax(res);

    }
}
