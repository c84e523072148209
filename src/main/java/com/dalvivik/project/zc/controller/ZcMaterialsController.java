/*
 * Serves the material records under /zc/materials over REST: listing, export, reading, creating,
 * updating, deleting and syncing, with each endpoint checked against a permission through the ss
 * bean. Every handler passes storage work to the injected materials service, and the list and
 * export endpoints build MyBatis-Plus query wrappers to filter. The class-level @Transactional
 * runs each request in one transaction, so a runtime exception from the service rolls back that
 * request's writes.
 */
package com.dalvivik.project.zc.controller;

import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.common.utils.vo.VoUtil;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.interceptor.annotation.RepeatSubmit;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.zc.domain.ZcMaterials;
import com.dalvivik.project.zc.service.IZcMaterialsService;
import com.dalvivik.project.zc.vo.ZcMaterialsVo;

import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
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
 * 资产-材料Controller
 *
 */
@AllArgsConstructor
@RestController
@Transactional
@RequestMapping("/zc/materials")
public class ZcMaterialsController extends BaseController {

    /**
     * Injected by field, apart from the constructor-supplied service; list uses it to map results
     * onto ZcMaterialsVo.
     */
    @Autowired
    private VoUtil voUtil;

    /**
     * Set through the Lombok-generated constructor; every endpoint reaches the materials table
     * through this service.
     */
    private final IZcMaterialsService iZcMaterialsService;

    /**
     * 查询资产-材料列表
     */
    @PreAuthorize("@ss.hasPermi('zc:materials:list')")
    @GetMapping("/list")
    public TableDataInfo list(ZcMaterials zcMaterials) {
        // Paging is started first, ahead of the single list query below; getDataTable wraps that
        // query's result for the table response.
        startPage();
        // Each filter is added only when its request field is non-blank, so an empty form returns
        // every row, newest first. Name, type and invoice number use substring LIKE matching,
        // while recipient, department and instrument id must match exactly.
        LambdaQueryWrapper < ZcMaterials > lqw = new LambdaQueryWrapper < > ();
        if (StringUtils.isNotBlank(zcMaterials.getName())) {
            lqw.like(ZcMaterials::getName, zcMaterials.getName());
        }
        if (StringUtils.isNotBlank(zcMaterials.getRecipient())) {
            lqw.eq(ZcMaterials::getRecipient, zcMaterials.getRecipient());
        }
        if (StringUtils.isNotBlank(zcMaterials.getDepartment())) {
            lqw.eq(ZcMaterials::getDepartment, zcMaterials.getDepartment());
        }
        if (StringUtils.isNotBlank(zcMaterials.getInstrumentid())) {
            lqw.eq(ZcMaterials::getInstrumentid, zcMaterials.getInstrumentid());
        }
        if (StringUtils.isNotBlank(zcMaterials.getType())) {
            lqw.like(ZcMaterials::getType, zcMaterials.getType());
        }
        // Begin and end times bound the procurement date inclusively (>= and <=), and either may
        // be given alone to leave the other side open. Hutool's DateUtil parses the strings and
        // throws if it does not recognize the format.
        if (StringUtils.isNotBlank(zcMaterials.getBeginTime())) {
            lqw.ge(ZcMaterials::getProcurementdate, DateUtil.parse(zcMaterials.getBeginTime()));
        }
        if (StringUtils.isNotBlank(zcMaterials.getEndTime())) {
            lqw.le(ZcMaterials::getProcurementdate, DateUtil.parse(zcMaterials.getEndTime()));
        }
        if (StringUtils.isNotBlank(zcMaterials.getInvoiceno())) {
            lqw.like(ZcMaterials::getInvoiceno, zcMaterials.getInvoiceno());
        }
        // Newest records first, ordered by creation time.
        lqw.orderByDesc(ZcMaterials::getCreateTime);
        List < ZcMaterials > list = iZcMaterialsService.list(lqw);
        voUtil.copyList(list, ZcMaterialsVo.class);
        return getDataTable(list);
    }

    /**
     * 导出资产-材料列表
     */
    @PreAuthorize("@ss.hasPermi('zc:materials:export')")
    @Log(title = "材料", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(ZcMaterials zcMaterials) {
        // Unlike list, the conditions come from the bound entity object itself through
        // MyBatis-Plus's entity constructor, so the LIKE, date-range and ordering rules above do
        // not apply to the export.
        LambdaQueryWrapper < ZcMaterials > lqw = new LambdaQueryWrapper < > (zcMaterials);
        List < ZcMaterials > list = iZcMaterialsService.list(lqw);
        ExcelUtil < ZcMaterials > util = new ExcelUtil < ZcMaterials > (ZcMaterials.class);
        // The sheet is built from the ZcMaterials columns, not from the view class, under the name
        // materials.
        return util.exportExcel(list, "materials");
    }

    /**
     * 获取资产-材料详细信息
     */
    @PreAuthorize("@ss.hasPermi('zc:materials:query')")
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        // getById gives null when no row has this id, and that null is passed to the success
        // response as is.
        return AjaxResult.success(iZcMaterialsService.getById(id));
    }

    /**
     * 新增资产-材料
     */
    @PreAuthorize("@ss.hasPermi('zc:materials:add')")
    @RepeatSubmit
    @Log(title = "材料", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody ZcMaterials zcMaterials) {
        // The boolean from save becomes a row count of 1 or 0 so toAjax can report success or
        // failure.
        return toAjax(iZcMaterialsService.save(zcMaterials) ? 1 : 0);
    }

    /**
     * 修改资产-材料
     */
    @PreAuthorize("@ss.hasPermi('zc:materials:edit')")
    @Log(title = "材料", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody ZcMaterials zcMaterials) {
        // The row to change is found by the id carried in the request body, since this mapping has
        // no path variable.
        return toAjax(iZcMaterialsService.updateById(zcMaterials) ? 1 : 0);
    }

    /**
     * 删除资产-材料
     */
    @PreAuthorize("@ss.hasPermi('zc:materials:remove')")
    @Log(title = "材料", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // Spring splits a comma-separated path segment into the ids array, so DELETE
        // /zc/materials/a,b removes both rows in one call.
        return toAjax(iZcMaterialsService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }

    /**
     * 同步指定资产-材料
     */
    @PreAuthorize("@ss.hasPermi('zc:materials:edit')")
    @GetMapping(value = "/sync/{id}")
    public AjaxResult sync(@PathVariable("id") String id) {
        // Guarded by the edit permission rather than a sync-specific one and exposed as GET;
        // whatever the service's sync returns is sent back as the response data.
        return AjaxResult.success(iZcMaterialsService.sync(id));
    }

}
