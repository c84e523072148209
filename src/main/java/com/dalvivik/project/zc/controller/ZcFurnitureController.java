/*
 * Serves furniture asset records through IZcFurnitureService: a filtered and paged list, Excel
 * export, fetch, add, edit, delete and a per-record sync. Every endpoint is guarded by an
 * @ss.hasPermi check, and sync reuses the edit permission. The list builds its conditions from
 * optional request fields, while export filters by equality on the bound entity. Each handler runs
 * in a Spring transaction because of the class-level @Transactional.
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
import com.dalvivik.project.zc.domain.ZcFurniture;
import com.dalvivik.project.zc.service.IZcFurnitureService;
import com.dalvivik.project.zc.vo.ZcFurnitureVo;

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
 * 家具Controller
 *
 */
@RestController
@Transactional
@AllArgsConstructor
@RequestMapping("/zc/furniture")
public class ZcFurnitureController extends BaseController {

    /**
     * This service performs all persistence; the controller only builds query conditions and wraps
     * results.
     */
    private final IZcFurnitureService iZcFurnitureService;

    /**
     * Used only in list, to map the result rows to ZcFurnitureVo.
     */
    @Autowired
    private VoUtil voUtil;

    /**
     * 查询家具列表
     */
    @PreAuthorize("@ss.hasPermi('zc:furniture:list')")
    @GetMapping("/list")
    public TableDataInfo list(ZcFurniture zcFurniture) {
        // This call must come before the query so that the paging applies to the list call below.
        startPage();
        LambdaQueryWrapper<ZcFurniture> lqw = new LambdaQueryWrapper<ZcFurniture>();
        // Each filter is added only when its field is non-blank; name, recipient and invoiceno use
        // substring matching.
        if(StringUtils.isNotBlank(zcFurniture.getName())){
            lqw.like(ZcFurniture::getName,zcFurniture.getName());
        }
        if(StringUtils.isNotBlank(zcFurniture.getRecipient())){
            lqw.like(ZcFurniture::getRecipient,zcFurniture.getRecipient());
        }
        if(StringUtils.isNotBlank(zcFurniture.getBeginTime())){
            // beginTime and endTime are parsed by Hutool and give inclusive bounds on
            // procurementdate, so the same date in both matches that instant. An unparseable
            // string makes the request throw.
            lqw.ge(ZcFurniture::getProcurementdate, DateUtil.parse(zcFurniture.getBeginTime()));
        }
        if(StringUtils.isNotBlank(zcFurniture.getEndTime())){
            lqw.le(ZcFurniture::getProcurementdate, DateUtil.parse(zcFurniture.getEndTime()));
        }
        if(StringUtils.isNotBlank(zcFurniture.getInvoiceno())){
            lqw.like(ZcFurniture::getInvoiceno,zcFurniture.getInvoiceno());
        }
        // Sorting by createTime descending puts the newest records first on each page.
        lqw.orderByDesc(ZcFurniture::getCreateTime);
        List<ZcFurniture> list = iZcFurnitureService.list(lqw);
        voUtil.copyList(list,ZcFurnitureVo.class);
        return getDataTable(list);
    }

    /**
     * 导出家具列表
     */
    @PreAuthorize("@ss.hasPermi('zc:furniture:export')")
    @Log(title = "资产-家具", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(ZcFurniture zcFurniture) {
        // Unlike list, export filters by equality on the entity's non-null fields and is not
        // paged, so every matching row goes into the sheet.
        LambdaQueryWrapper<ZcFurniture> lqw = new LambdaQueryWrapper<ZcFurniture>(zcFurniture);
        List<ZcFurniture> list = iZcFurnitureService.list(lqw);
        ExcelUtil<ZcFurniture> util = new ExcelUtil<ZcFurniture>(ZcFurniture.class);
        return util.exportExcel(list, "furniture");
    }

    /**
     * 获取家具详细信息
     */
    @PreAuthorize("@ss.hasPermi('zc:furniture:query')")
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        // An unknown id returns success with null data.
        return AjaxResult.success(iZcFurnitureService.getById(id));
    }

    /**
     * 新增家具
     */
    @RepeatSubmit
    @PreAuthorize("@ss.hasPermi('zc:furniture:add')")
    @Log(title = "资产-家具", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody ZcFurniture zcFurniture) {
        // @RepeatSubmit sits on this handler, and the boolean save result becomes 1 or 0 for
        // toAjax.
        return toAjax(iZcFurnitureService.save(zcFurniture) ? 1 : 0);
    }

    /**
     * 修改家具
     */
    @PreAuthorize("@ss.hasPermi('zc:furniture:edit')")
    @Log(title = "资产-家具", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody ZcFurniture zcFurniture) {
        return toAjax(iZcFurnitureService.updateById(zcFurniture) ? 1 : 0);
    }

    /**
     * 删除家具
     */
    @PreAuthorize("@ss.hasPermi('zc:furniture:remove')")
    @Log(title = "资产-家具", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // The ids arrive as a comma-separated path segment, e.g. /a,b deletes both records.
        return toAjax(iZcFurnitureService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }

    /**
     * 同步家具
     * @param id
     * @return
     */
    @PreAuthorize("@ss.hasPermi('zc:furniture:edit')")
    @GetMapping("/sync/{id}")
    public AjaxResult sync(@PathVariable("id") String id) {
        // The service's return value is sent back as the response data.
        return AjaxResult.success(iZcFurnitureService.sync(id));
    }


}
