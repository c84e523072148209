/*
 * Exposes REST endpoints under /jwmanage/maintenancePackage for maintenance work packages, and
 * each handler delegates to the injected work-package service. The list endpoint builds a
 * LambdaQueryWrapper from optional code and name filters. It then either passes that wrapper to
 * the service's instrument-scoped query or runs it directly, and wraps the result as a paged
 * table. Insert, update and delete call service methods whose boolean result is turned into 1 or 0
 * for toAjax, and the handlers annotated with Log record their business type. Two lookup endpoints
 * return the instruments and the maintenance items linked to one package id.
 */
package com.dalvivik.project.maintenance.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.interceptor.annotation.RepeatSubmit;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.maintenance.domain.JwWorkPackage;
import com.dalvivik.project.maintenance.service.IJwWorkPackageService;
import com.dalvivik.project.maintenance.vo.JwWorkPackageVo;

import java.util.Arrays;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 保养工作包控制器
 */
@RestController
@RequestMapping("/jwmanage/maintenancePackage")
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class JwWorkPackageController extends BaseController {

    /**
     * Injected through the Lombok-generated constructor marked with Autowired; every endpoint goes
     * through this one service.
     */
    private final IJwWorkPackageService iJwWorkPackageService;

    /**
     * 查询工作包列表,指定仪器时只返回该仪器的工作包
     */
    @GetMapping("/list")
    public TableDataInfo list(JwWorkPackageVo jwWorkPackage) {
        // Paging is set up first, before the wrapper is built and the list query below runs.
        startPage();
        LambdaQueryWrapper<JwWorkPackage> lqw = new LambdaQueryWrapper<>();
        lqw.orderByDesc(JwWorkPackage::getCreateTime);

        // Code and name are matched with like, so each acts as a contains-match. A filter rejected
        // by isNotEmpty adds no condition, and with neither filter set every package is returned,
        // newest first.
        if (StringUtils.isNotEmpty(jwWorkPackage.getCode())) {
            lqw.like(JwWorkPackage::getCode, jwWorkPackage.getCode());
        }
        if (StringUtils.isNotEmpty(jwWorkPackage.getName())) {
            lqw.like(JwWorkPackage::getName, jwWorkPackage.getName());
        }
        lqw.orderByDesc(JwWorkPackage::getCreateTime);

        // With an instrument id, the same wrapper, filters and ordering included, goes to the
        // service so only packages of that instrument are fetched; otherwise the plain list query
        // runs.
        if (StringUtils.isNotEmpty(jwWorkPackage.getInstrumentId())) {
            List<JwWorkPackage> list = iJwWorkPackageService.listByinstrumentId(jwWorkPackage.getInstrumentId(), lqw);
            return getDataTable(list);
        }

        List<JwWorkPackage> list = iJwWorkPackageService.list(lqw);
        return getDataTable(list);
    }

    /**
     * 导出工作包列表
     */
    @Log(title = "保养工作包", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(JwWorkPackage jwWorkPackage) {
        // Unlike list, this wrapper is built from the bound entity itself, so its non-null
        // properties become MyBatis-Plus entity conditions, equality by default, with no paging or
        // ordering applied.
        LambdaQueryWrapper<JwWorkPackage> lqw = new LambdaQueryWrapper<>(jwWorkPackage);
        List<JwWorkPackage> list = iJwWorkPackageService.list(lqw);
        ExcelUtil<JwWorkPackage> util = new ExcelUtil<>(JwWorkPackage.class);
        // The whole filtered result goes to ExcelUtil under the name "package".
        return util.exportExcel(list, "package");
    }

    /**
     * 获取工作包详细信息
     */
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        return AjaxResult.success(iJwWorkPackageService.getById(id));
    }

    /**
     * 新增工作包
     */
    @Log(title = "保养工作包", businessType = BusinessType.INSERT)
    @PostMapping
    @RepeatSubmit
    public AjaxResult add(@RequestBody JwWorkPackageVo jwWorkPackageVo) {
        // True from savePackage maps to 1 and false to 0, the value toAjax turns into the
        // response.
        return toAjax(iJwWorkPackageService.savePackage(jwWorkPackageVo) ? 1 : 0);
    }

    /**
     * 修改工作包
     */
    @Log(title = "保养工作包", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody JwWorkPackageVo jwWorkPackageVo) {
        return toAjax(iJwWorkPackageService.updatePackage(jwWorkPackageVo) ? 1 : 0);
    }

    /**
     * 删除工作包
     */
    @Log(title = "保养工作包", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // Spring splits a comma-separated ids segment into the array, one element per id, which
        // Arrays.asList wraps for the batch delete.
        return toAjax(iJwWorkPackageService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }

    /**
     * 返回包含的仪器列表
     *
     * @param id 工作包Id
     * @return 仪器列表
     */
    @GetMapping("/listInstrumentByPackage/{id}")
    public AjaxResult listInstrumentByPackage(@PathVariable("id") String id) {
        return AjaxResult.success(iJwWorkPackageService.listInstrumentByPackage(id));
    }

    /**
     * 返回包含的保养内容列表
     *
     * @param id 工作包Id
     * @return 保养内容列表
     */
    @GetMapping("/listItemByPackage/{id}")
    public AjaxResult listItemByPackage(@PathVariable("id") String id) {
        return AjaxResult.success(iJwWorkPackageService.listItemByPackage(id));
    }
}
