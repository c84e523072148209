/*
 * Exposes REST endpoints for CWBT code records: filtered listing, Excel export, lookup, create,
 * update and delete by id, and browsing the codes as a tree by parent_id. Each handler delegates
 * to the service's MyBatis-Plus methods and wraps the result in a TableDataInfo or AjaxResult. The
 * list and level endpoints hide rows whose del_flag is -1 or lower, treating a null del_flag as 1.
 */
package com.dalvivik.project.instrument.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.interceptor.annotation.RepeatSubmit;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.instrument.domain.JWCwbtstandard;
import com.dalvivik.project.instrument.service.IJWCodeCwbtstandardService;

import java.util.Arrays;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * CWBT编码
 * 
 *
 **/
@RestController
@RequestMapping("/instrument/cwbtstandard")
@RequiredArgsConstructor
public class JWCwbtstandardController extends BaseController
{
    private final IJWCodeCwbtstandardService iJWCodeCwbtstandardService;

    /**
     * 查询CWBT编码列表
     */
    @GetMapping("/list")
    public TableDataInfo list(JWCwbtstandard jWCwbtstandard) {
        startPage();
        // Passing the entity makes its non-null fields equality conditions, so an empty request
        // lists every row not hidden by del_flag.
        LambdaQueryWrapper<JWCwbtstandard> lqw = new LambdaQueryWrapper<>(jWCwbtstandard);
        // Uses the same del_flag rule as the level lists.
        lqw.apply("IFNULL(del_flag,1) > -1");
        List<JWCwbtstandard> list = iJWCodeCwbtstandardService.list(lqw);
        return getDataTable(list);
    }

    /**
     * 导出CWBT编码列表
     */
    @Log(title = "CWBT编码", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(JWCwbtstandard jWCwbtstandard) {
        // Export uses only the entity's conditions, without the del_flag filter or the startPage
        // call used by list.
        LambdaQueryWrapper<JWCwbtstandard> lqw = new LambdaQueryWrapper(jWCwbtstandard);
        List<JWCwbtstandard> list = iJWCodeCwbtstandardService.list(lqw);
        ExcelUtil<JWCwbtstandard> util = new ExcelUtil<JWCwbtstandard>(JWCwbtstandard.class);
        return util.exportExcel(list, "cwbtstandard");
    }

    /**
     * 获取CWBT编码详细信息
     */
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        // When no row has the id, getById returns null and that null is passed to success.
        return AjaxResult.success(iJWCodeCwbtstandardService.getById(id));
    }

    /**
     * 新增CWBT编码
     */
    @Log(title = "CWBT编码", businessType = BusinessType.INSERT)
    @PostMapping
    @RepeatSubmit
    public AjaxResult add(@RequestBody JWCwbtstandard jWCwbtstandard) {
        // The boolean save result is mapped to 1 or 0 for toAjax; of these handlers only this one
        // carries @RepeatSubmit.
        return toAjax(iJWCodeCwbtstandardService.save(jWCwbtstandard) ? 1 : 0);
    }

    /**
     * 修改CWBT编码
     */
    @Log(title = "CWBT编码", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody JWCwbtstandard jWCwbtstandard) {
        return toAjax(iJWCodeCwbtstandardService.updateById(jWCwbtstandard) ? 1 : 0);
    }

    /**
     * 删除CWBT编码
     */
    @Log(title = "CWBT编码", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // Spring splits a comma-separated path segment into the ids array, and all of them are
        // removed in one removeByIds call.
        return toAjax(iJWCodeCwbtstandardService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }

    /**
     * 查询一级CWBT编码列表
     */
    @GetMapping("/onelevel/list")
    public TableDataInfo listOneLevel() {
        QueryWrapper<JWCwbtstandard> lqw = new QueryWrapper<>();
        lqw.gt("IFNULL(del_flag,1)", -1);
        // A top-level code has a null or empty parent_id; and() wraps the OR in parentheses so it
        // cannot bypass the del_flag condition.
        lqw.and(wrapper -> wrapper.isNull("parent_id").or().eq("parent_id", ""));
        // sort_id+0 makes MySQL compare sort_id as a number, so "10" sorts after "9" rather than
        // before "2".
        lqw.orderByAsc("sort_id+0");
        List<JWCwbtstandard> list = iJWCodeCwbtstandardService.list(lqw);
        return getDataTable(list);
    }

    /**
     * 查询子级CWBT编码列表
     */
    @GetMapping("/childlevel/list/{parentId}")
    public TableDataInfo listChildLevel(@PathVariable String parentId) {
        QueryWrapper<JWCwbtstandard> lqw = new QueryWrapper<>();
        lqw.gt("IFNULL(del_flag,1)", -1);
        // Only direct children of parentId match, returned in the same numeric sort_id order.
        lqw.eq("parent_id", parentId);
        lqw.orderByAsc("sort_id+0");
        List<JWCwbtstandard> list = iJWCodeCwbtstandardService.list(lqw);
        return getDataTable(list);
    }

}
