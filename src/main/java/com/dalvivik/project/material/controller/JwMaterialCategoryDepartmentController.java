/*
 * REST endpoints for links between material categories and departments, each guarded by a
 * @PreAuthorize check on a material:department permission for its action. Every read and write
 * goes straight to the injected service. Unlike the category endpoints, no delete flag filter or
 * sync default step is applied.
 */
package com.dalvivik.project.material.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.material.domain.JwMaterialCategoryDepartment;
import com.dalvivik.project.material.service.IJwMaterialCategoryDepartmentService;

import java.util.Arrays;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 物料分类与部门关系Controller
 */
@RestController
@RequestMapping("/material/department")
@RequiredArgsConstructor
public class JwMaterialCategoryDepartmentController extends BaseController
{
    private final IJwMaterialCategoryDepartmentService iJwMaterialCategoryDepartmentService;

    /**
     * 查询物料分类与部门关系列表
     */
    @PreAuthorize("@ss.hasPermi('material:department:list')")
    @GetMapping("/list")
    public TableDataInfo list(JwMaterialCategoryDepartment jwMaterialCategoryDepartment)
    {
        // Paging starts right before the list query, and the empty wrapper returns all rows, one
        // page at a time.
        startPage();
        LambdaQueryWrapper<JwMaterialCategoryDepartment> lqw = new LambdaQueryWrapper();
        List<JwMaterialCategoryDepartment> list = iJwMaterialCategoryDepartmentService.list(lqw);
        return getDataTable(list);
    }

    /**
     * 导出物料分类与部门关系列表
     */
    @PreAuthorize("@ss.hasPermi('material:department:export')")
    @Log(title = "物料分类与部门关系", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(JwMaterialCategoryDepartment jwMaterialCategoryDepartment)
    {
        // The entity-based wrapper makes every non-null field of the request object an equality
        // condition, so an empty request exports every row.
        LambdaQueryWrapper<JwMaterialCategoryDepartment> lqw = new LambdaQueryWrapper<JwMaterialCategoryDepartment>(jwMaterialCategoryDepartment);
        List<JwMaterialCategoryDepartment> list = iJwMaterialCategoryDepartmentService.list(lqw);
        ExcelUtil<JwMaterialCategoryDepartment> util = new ExcelUtil<JwMaterialCategoryDepartment>(JwMaterialCategoryDepartment.class);
        return util.exportExcel(list, "department");
    }

    /**
     * 获取物料分类与部门关系详细信息
     */
    @PreAuthorize("@ss.hasPermi('material:department:query')")
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id)
    {
        // A missing id gives null from getById. That null is still passed to AjaxResult.success
        // rather than checked here.
        return AjaxResult.success(iJwMaterialCategoryDepartmentService.getById(id));
    }

    /**
     * 新增物料分类与部门关系
     */
    @PreAuthorize("@ss.hasPermi('material:department:add')")
    @Log(title = "物料分类与部门关系", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody JwMaterialCategoryDepartment jwMaterialCategoryDepartment)
    {
        // The request body is saved as sent, without the sync default step the category controller
        // runs first. The save result is mapped to 1 or 0 for toAjax.
        return toAjax(iJwMaterialCategoryDepartmentService.save(jwMaterialCategoryDepartment) ? 1 : 0);
    }

    /**
     * 修改物料分类与部门关系
     */
    @PreAuthorize("@ss.hasPermi('material:department:edit')")
    @Log(title = "物料分类与部门关系", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody JwMaterialCategoryDepartment jwMaterialCategoryDepartment)
    {
        // Updates by the id carried in the body. A false result from updateById becomes 0 for
        // toAjax.
        return toAjax(iJwMaterialCategoryDepartmentService.updateById(jwMaterialCategoryDepartment) ? 1 : 0);
    }

    /**
     * 删除物料分类与部门关系
     */
    @PreAuthorize("@ss.hasPermi('material:department:remove')")
    @Log(title = "物料分类与部门关系", businessType = BusinessType.DELETE)
	@DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids)
    {
        // Comma-separated ids in the path bind to the array, e.g. /material/department/1,2 gives
        // {"1","2"}. All of them are removed in one removeByIds call.
        return toAjax(iJwMaterialCategoryDepartmentService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }
}
