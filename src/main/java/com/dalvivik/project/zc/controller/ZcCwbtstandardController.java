/*
 * Manages CWBT code records through IZcCodeCwbtstandardService, offering list, export, fetch, add,
 * edit and delete endpoints guarded by @ss.hasPermi checks. Two more endpoints walk the code tree:
 * one lists top-level entries, and one lists the children of a given parent id. Neither of these
 * carries a permission annotation. Every handler runs inside a Spring transaction because of the
 * class-level @Transactional. Both tree listings exclude rows with del_flag -1 or lower and sort
 * numerically on sort_id.
 */
package com.dalvivik.project.zc.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.interceptor.annotation.RepeatSubmit;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.zc.domain.ZcCwbtstandard;
import com.dalvivik.project.zc.service.IZcCodeCwbtstandardService;

import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * CWBT编码Controller
 *
 */
@RestController
@Transactional
@AllArgsConstructor
@RequestMapping("/zc/instrument/cwbtstandard")
public class ZcCwbtstandardController extends BaseController {
    private final IZcCodeCwbtstandardService iZcCodeCwbtstandardService;

    /**
     * 查询CWBT编码列表
     */
    @PreAuthorize("@ss.hasPermi('instrument:cwbtstandard:list')")
    @GetMapping("/list")
    public TableDataInfo list(ZcCwbtstandard zcCwbtstandard) {
        // startPage must run right before the query so that the paging parameters it reads apply
        // to the list call that follows.
        startPage();
        // Building the wrapper from the bound entity turns its non-null fields into equality
        // conditions, so an empty request lists everything.
        LambdaQueryWrapper<ZcCwbtstandard> lqw = new LambdaQueryWrapper<ZcCwbtstandard>(zcCwbtstandard);
        List<ZcCwbtstandard> list = iZcCodeCwbtstandardService.list(lqw);
        return getDataTable(list);
    }

    /**
     * 导出CWBT编码列表
     */
    @PreAuthorize("@ss.hasPermi('instrument:cwbtstandard:export')")
    @Log(title = "CWBT编码", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(ZcCwbtstandard zcCwbtstandard) {
        // Uses the same entity-based filter as list but without paging, so every matching row is
        // exported.
        LambdaQueryWrapper<ZcCwbtstandard> lqw = new LambdaQueryWrapper<ZcCwbtstandard>(zcCwbtstandard);
        List<ZcCwbtstandard> list = iZcCodeCwbtstandardService.list(lqw);
        ExcelUtil<ZcCwbtstandard> util = new ExcelUtil<ZcCwbtstandard>(ZcCwbtstandard.class);
        return util.exportExcel(list, "cwbtstandard");
    }

    /**
     * 获取CWBT编码详细信息
     */
    @PreAuthorize("@ss.hasPermi('instrument:cwbtstandard:query')")
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        return AjaxResult.success(iZcCodeCwbtstandardService.getById(id));
    }

    /**
     * 新增CWBT编码
     */
    @PreAuthorize("@ss.hasPermi('instrument:cwbtstandard:add')")
    @Log(title = "CWBT编码", businessType = BusinessType.INSERT)
    @RepeatSubmit
    @PostMapping
    public AjaxResult add(@RequestBody ZcCwbtstandard zcCwbtstandard) {
        // The boolean save result is mapped to 1 or 0 for toAjax to turn into a success or error
        // response.
        return toAjax(iZcCodeCwbtstandardService.save(zcCwbtstandard) ? 1 : 0);
    }

    /**
     * 修改CWBT编码
     */
    @PreAuthorize("@ss.hasPermi('instrument:cwbtstandard:edit')")
    @Log(title = "CWBT编码", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody ZcCwbtstandard zcCwbtstandard) {
        return toAjax(iZcCodeCwbtstandardService.updateById(zcCwbtstandard) ? 1 : 0);
    }

    /**
     * 删除CWBT编码
     */
    @PreAuthorize("@ss.hasPermi('instrument:cwbtstandard:remove')")
    @Log(title = "CWBT编码", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // Spring splits a comma-separated path segment into the array, e.g. /1,2,3 deletes three
        // ids in one call.
        return toAjax(iZcCodeCwbtstandardService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }

    @GetMapping("/onelevel/list")
    public TableDataInfo listOneLevel(){
        // The plain QueryWrapper is used here because the conditions are raw SQL expressions
        // rather than entity getters.
        QueryWrapper<ZcCwbtstandard> lqw = new QueryWrapper<ZcCwbtstandard>();
        // IFNULL maps a null del_flag to 1 so that it passes the filter, while -1 excludes a row.
        // The top level is any parent_id that is null or empty. Adding 0 makes sort_id sort as a
        // number, so "10" comes after "9".
        lqw.gt("IFNULL(del_flag,1)", -1)
        .and(QueryWrapper -> QueryWrapper.isNull("parent_id").or().eq("parent_id","")
        ).orderByAsc("sort_id+0");
        List<ZcCwbtstandard> list = iZcCodeCwbtstandardService.list(lqw);
        return getDataTable(list);
    }

    @GetMapping("/childlevel/list/{parentId}")
    public TableDataInfo listChildLevel(@PathVariable String parentId){
        QueryWrapper<ZcCwbtstandard> lqw = new QueryWrapper<ZcCwbtstandard>();
        // This applies the same deleted-row filter and numeric ordering as the top-level list, but
        // keeps only the exact children of parentId.
        lqw.gt("IFNULL(del_flag,1)", -1)
                .eq( "parent_id",parentId)
        .orderByAsc("sort_id+0");

        List<ZcCwbtstandard> list = iZcCodeCwbtstandardService.list(lqw);
        return getDataTable(list);
    }
}
