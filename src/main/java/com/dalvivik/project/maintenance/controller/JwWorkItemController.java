/*
 * Serves the REST endpoints for maintenance items under /jwmanage/maintenanceItem: paged listing,
 * export, detail, create, update, delete and listing by instrument. Each endpoint delegates to
 * IJwWorkItemService, and boolean results are mapped to 1 or 0 for toAjax.
 */
package com.dalvivik.project.maintenance.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.interceptor.annotation.RepeatSubmit;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.maintenance.domain.JwWorkItem;
import com.dalvivik.project.maintenance.service.IJwWorkItemService;
import com.dalvivik.project.maintenance.vo.JwWorkItemVo;

import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;
import org.apache.commons.lang.StringUtils;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 保养项目Controller
 */
@RestController
@AllArgsConstructor
@RequestMapping("/jwmanage/maintenanceItem")
public class JwWorkItemController extends BaseController {
    /**
     * The single service is injected through the Lombok-generated constructor.
     */
    private final IJwWorkItemService iJwWorkItemService;

    /**
     * 查询保养项目列表
     */
    @GetMapping("/list")
    public TableDataInfo list(JwWorkItemVo jwWorkItemVo) {
        startPage();
        // Filtering is done by the service's listVo from the VO fields, and paging comes from the
        // startPage call above.
        List<JwWorkItem> list = iJwWorkItemService.listVo(jwWorkItemVo);
        return getDataTable(list);
    }

    /**
     * 导出保养项目列表
     */
    @Log(title = "保养项目", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(JwWorkItem jwWorkItem) {
        // Non-null fields of the request entity become equality conditions. No paging is applied,
        // so every match is exported.
        LambdaQueryWrapper<JwWorkItem> lqw = new LambdaQueryWrapper<>(jwWorkItem);
        List<JwWorkItem> list = iJwWorkItemService.list(lqw);
        ExcelUtil<JwWorkItem> util = new ExcelUtil<JwWorkItem>(JwWorkItem.class);
        return util.exportExcel(list, "item");
    }

    /**
     * 获取保养项目详细信息
     */
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        return AjaxResult.success(iJwWorkItemService.getInfo(id));
    }

    /**
     * 新增保养项目
     */
    @Log(title = "保养项目", businessType = BusinessType.INSERT)
    @PostMapping
    @RepeatSubmit
    public AjaxResult add(@RequestBody JwWorkItemVo byWorkItemVo) {
        // Saving and updating take the VO form, so the service can handle more than the plain
        // entity fields.
        return toAjax(iJwWorkItemService.saveItem(byWorkItemVo) ? 1 : 0);
    }

    /**
     * 修改保养项目
     */
    @Log(title = "保养项目", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody JwWorkItemVo jwWorkItemVo) {
        return toAjax(iJwWorkItemService.updateItem(jwWorkItemVo) ? 1 : 0);
    }

    /**
     * 删除保养项目
     */
    @Log(title = "保养项目", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // Spring splits a comma-separated path such as /1,2 into the ids array, and every listed
        // item is removed in one call.
        return toAjax(iJwWorkItemService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }

    @GetMapping("/listByInstrument/{id}")
    public TableDataInfo listByInstrument(@PathVariable("id") String id) {
        startPage();
        // A blank id or the literal text "null" is treated as no instrument and returns all items,
        // still paged.
        if (StringUtils.isBlank(id) || "null".equals(id)) {
            return getDataTable(iJwWorkItemService.list());
        }
        List<JwWorkItem> list = iJwWorkItemService.listByInstrument(id);
        return getDataTable(list);
    }
}
