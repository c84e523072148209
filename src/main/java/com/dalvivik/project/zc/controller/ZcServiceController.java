/*
 * Serves service-management records under /zc/service over REST with the same set of endpoints as
 * the materials controller, minus sync: list, export, read, add, edit and delete. Each endpoint is
 * permission-checked and hands persistence to the injected service. The list endpoint builds a
 * filtered, ordered MyBatis-Plus query, while export filters only by the fields of the bound
 * entity. @Transactional on the class runs each request in its own transaction.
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
import com.dalvivik.project.zc.domain.ZcService;
import com.dalvivik.project.zc.service.IZcServiceService;
import com.dalvivik.project.zc.vo.ZcServiceVo;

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
 * 资产-服务Controller
 *
 */
@AllArgsConstructor
@RestController
@Transactional
@RequestMapping("/zc/service")
public class ZcServiceController extends BaseController {

    /**
     * Injected by field, apart from the constructor-supplied service; list uses it to map results
     * onto ZcServiceVo.
     */
    @Autowired
    private VoUtil voUtil;

    /**
     * Supplied by the Lombok-generated constructor; every endpoint goes through it to the service
     * table.
     */
    private final IZcServiceService iZcServiceService;

    /**
     * 查询服务管理列表
     */
    @PreAuthorize("@ss.hasPermi('zc:service:list')")
    @GetMapping("/list")
    public TableDataInfo list(ZcService zcService) {
        // Paging is started before the only query in this method; getDataTable wraps that query's
        // result afterwards.
        startPage();
        // Non-blank request fields each add one condition, and blank ones add none. Name and
        // invoice number match as substrings, while position, manager, department, instrument id
        // and type must match exactly. Type is exact here, whereas the materials list matches it
        // as a substring.
        LambdaQueryWrapper < ZcService > lqw = new LambdaQueryWrapper < > ();
        if (StringUtils.isNotBlank(zcService.getName())) {
            lqw.like(ZcService::getName, zcService.getName());
        }
        if (StringUtils.isNotBlank(zcService.getPosition())) {
            lqw.eq(ZcService::getPosition, zcService.getPosition());
        }
        if (StringUtils.isNotBlank(zcService.getManager())) {
            lqw.eq(ZcService::getManager, zcService.getManager());
        }
        if (StringUtils.isNotBlank(zcService.getDepartment())) {
            lqw.eq(ZcService::getDepartment, zcService.getDepartment());
        }
        if (StringUtils.isNotBlank(zcService.getInstrumentid())) {
            lqw.eq(ZcService::getInstrumentid, zcService.getInstrumentid());
        }
        if (StringUtils.isNotBlank(zcService.getType())) {
            lqw.eq(ZcService::getType, zcService.getType());
        }
        // Procurement date bounds are inclusive on both ends, and one bound alone leaves the range
        // open on the other side. Hutool's DateUtil parses the strings and throws if it does not
        // recognize the format.
        if (StringUtils.isNotBlank(zcService.getBeginTime())) {
            lqw.ge(ZcService::getProcurementdate, DateUtil.parse(zcService.getBeginTime()));
        }
        if (StringUtils.isNotBlank(zcService.getEndTime())) {
            lqw.le(ZcService::getProcurementdate, DateUtil.parse(zcService.getEndTime()));
        }
        if (StringUtils.isNotBlank(zcService.getInvoiceno())) {
            lqw.like(ZcService::getInvoiceno, zcService.getInvoiceno());
        }
        // Newest records first, ordered by creation time.
        lqw.orderByDesc(ZcService::getCreateTime);
        List < ZcService > list = iZcServiceService.list(lqw);
        voUtil.copyList(list, ZcServiceVo.class);
        return getDataTable(list);
    }

    /**
     * 导出服务管理列表
     */
    @PreAuthorize("@ss.hasPermi('zc:service:export')")
    @Log(title = "服务管理", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(ZcService zcService) {
        // Conditions come only from the bound entity's fields through MyBatis-Plus's entity
        // constructor, so this export does not follow the LIKE matching, date range or ordering of
        // list.
        LambdaQueryWrapper < ZcService > lqw = new LambdaQueryWrapper < > (zcService);
        List < ZcService > list = iZcServiceService.list(lqw);
        ExcelUtil < ZcService > util = new ExcelUtil < ZcService > (ZcService.class);
        // Columns follow ZcService itself, not the view class; the sheet is named service.
        return util.exportExcel(list, "service");
    }

    /**
     * 获取服务管理详细信息
     */
    @PreAuthorize("@ss.hasPermi('zc:service:query')")
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        // When no row has the id, getById yields null and the success response carries that null.
        return AjaxResult.success(iZcServiceService.getById(id));
    }

    /**
     * 新增服务管理
     */
    @PreAuthorize("@ss.hasPermi('zc:service:add')")
    @RepeatSubmit
    @Log(title = "服务管理", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody ZcService zcService) {
        // save's boolean is mapped to 1 or 0 so toAjax can report success or failure.
        return toAjax(iZcServiceService.save(zcService) ? 1 : 0);
    }

    /**
     * 修改服务管理
     */
    @PreAuthorize("@ss.hasPermi('zc:service:edit')")
    @Log(title = "服务管理", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody ZcService zcService) {
        // updateById picks the row by the id inside the request body, since the path carries no
        // id.
        return toAjax(iZcServiceService.updateById(zcService) ? 1 : 0);
    }

    /**
     * 删除服务管理
     */
    @PreAuthorize("@ss.hasPermi('zc:service:remove')")
    @Log(title = "服务管理", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // A comma-separated path such as /zc/service/a,b binds to a two-element ids array, and
        // both rows are removed in one call.
        return toAjax(iZcServiceService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }
}
