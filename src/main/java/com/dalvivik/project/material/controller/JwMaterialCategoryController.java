/*
 * REST endpoints for material categories, all going through the one injected service. list and
 * export read rows not marked deleted, add and edit run the sync default step before writing, and
 * remove deletes by id. treeselect returns whatever the service's treeSelect builds.
 */
package com.dalvivik.project.material.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.material.domain.JwMaterialCategory;
import com.dalvivik.project.material.service.IJwMaterialCategoryService;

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
 * 物料分类Controller
 */
@RestController
@RequestMapping("/material/category")
@RequiredArgsConstructor
public class JwMaterialCategoryController extends BaseController
{
    private final IJwMaterialCategoryService iJwMaterialCategoryService;

    /**
     * 查询物料分类列表
     */
    @GetMapping("/list")
    public TableDataInfo list(JwMaterialCategory jwMaterialCategory)
    {
        // Paging is started immediately before the list query, and getDataTable wraps that query's
        // result.
        startPage();
        LambdaQueryWrapper<JwMaterialCategory> lqw = new LambdaQueryWrapper();
        // Keeps rows whose delFlag is null or compares greater than "-1". The conditions are
        // grouped in brackets so the or cannot mix with other conditions, and a row with delFlag
        // "-1" is left out.
        lqw.and(wrapper -> wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag,"-1"));
        List<JwMaterialCategory> list = iJwMaterialCategoryService.list(lqw);
        return getDataTable(list);
    }

    /**
     * 导出物料分类列表
     */
    @Log(title = "物料分类", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(JwMaterialCategory jwMaterialCategory)
    {
        // Building the wrapper from the entity turns its non-null fields into equality conditions
        // before the same delete flag filter is added. Export therefore honours the request's
        // filters.
        LambdaQueryWrapper<JwMaterialCategory> lqw = new LambdaQueryWrapper<JwMaterialCategory>(jwMaterialCategory);
        lqw.and(wrapper -> wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag,"-1"));
        List<JwMaterialCategory> list = iJwMaterialCategoryService.list(lqw);
        ExcelUtil<JwMaterialCategory> util = new ExcelUtil<JwMaterialCategory>(JwMaterialCategory.class);
        return util.exportExcel(list, "category");
    }

    /**
     * 获取物料分类详细信息
     */
    @GetMapping(value = "/{categoryId}")
    public AjaxResult getInfo(@PathVariable("categoryId") String categoryId)
    {
        return AjaxResult.success(iJwMaterialCategoryService.getById(categoryId));
    }

    /**
     * 新增物料分类
     */
    @Log(title = "物料分类", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody JwMaterialCategory jwMaterialCategory)
    {
        // Sync defaults are filled on the incoming entity before saving, as edit also does.
        HandelSyncDefaultValue.setSyncDefaultValue(jwMaterialCategory);
        // On success the saved entity itself is returned, including any values filled in during
        // the save. On failure a CustomException with the message below is thrown.
        if(iJwMaterialCategoryService.save(jwMaterialCategory)) return AjaxResult.success(jwMaterialCategory);
        else throw new CustomException("新增物料分类异常，请联系管理员！");
    }

    /**
     * 修改物料分类
     */
    @Log(title = "物料分类", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody JwMaterialCategory jwMaterialCategory)
    {
        HandelSyncDefaultValue.setSyncDefaultValue(jwMaterialCategory);
        // The boolean from updateById is mapped to 1 or 0 for toAjax.
        return toAjax(iJwMaterialCategoryService.updateById(jwMaterialCategory) ? 1 : 0);
    }

    /**
     * 删除物料分类
     */
    @Log(title = "物料分类", businessType = BusinessType.DELETE)
	@DeleteMapping("/{categoryIds}")
    public AjaxResult remove(@PathVariable String[] categoryIds)
    {
        // Ids arrive in one path segment, e.g. /material/category/a,b binds {"a","b"}, and are
        // removed in one call. The flag passed on is 1 only when removeByIds reports true.
        return toAjax(iJwMaterialCategoryService.removeByIds(Arrays.asList(categoryIds)) ? 1 : 0);
    }

    @GetMapping("/treeselect")
    public AjaxResult getTreeSelect(){
        return AjaxResult.success(iJwMaterialCategoryService.treeSelect());
    }
}
