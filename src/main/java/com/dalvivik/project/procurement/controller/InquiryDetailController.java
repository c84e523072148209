/*
 * Serves create, read, update, delete and Excel export endpoints under /procurement/inquiryDetail
 * for inquiry detail rows, and hands all persistence to IInquiryDetailService. Each endpoint
 * requires a procurement:inquiryDetail permission checked through @PreAuthorize. The class-level
 * @Transactional wraps each call in a transaction. These endpoints apply no filtering by the
 * creator of the row.
 */
package com.dalvivik.project.procurement.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.procurement.domain.InquiryDetail;
import com.dalvivik.project.procurement.service.IInquiryDetailService;

import java.util.Arrays;
import java.util.List;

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
 * 供应商询价单明细Controller
 *
 */
@RestController
@RequestMapping("/procurement/inquiryDetail")
@Transactional
public class InquiryDetailController extends BaseController {

    /**
     * Every endpoint delegates its reads and writes to this service.
     */
    private final IInquiryDetailService iInquiryDetailService;

    /**
     * 查询供应商询价单明细列表
     */
    @PreAuthorize("@ss.hasPermi('procurement:inquiryDetail:list')")
    @GetMapping("/list")
    public TableDataInfo list(InquiryDetail inquiryDetail)
    {
        startPage();
        // Handing the request entity to the wrapper turns its non-null fields into equality
        // conditions. For example, ?inquiryId=5 returns only the detail lines of inquiry 5, and a
        // request with no fields set lists all rows.
        LambdaQueryWrapper<InquiryDetail> lqw = new LambdaQueryWrapper<InquiryDetail>(inquiryDetail);
        List<InquiryDetail> list = iInquiryDetailService.list(lqw);
        return getDataTable(list);
    }

    /**
     * 导出供应商询价单明细列表
     */
    @PreAuthorize("@ss.hasPermi('procurement:inquiryDetail:export')")
    @Log(title = "供应商询价单明细", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(InquiryDetail inquiryDetail)
    {
        // Filters the same way as list but without a startPage call, so every matching row goes
        // into the export.
        LambdaQueryWrapper<InquiryDetail> lqw = new LambdaQueryWrapper<InquiryDetail>(inquiryDetail);
        List<InquiryDetail> list = iInquiryDetailService.list(lqw);
        ExcelUtil<InquiryDetail> util = new ExcelUtil<InquiryDetail>(InquiryDetail.class);
        return util.exportExcel(list, "inquiryDetail");
    }

    /**
     * 获取供应商询价单明细详细信息
     */
    @PreAuthorize("@ss.hasPermi('procurement:inquiryDetail:query')")
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id)
    {
        // Returns the detail row as stored, with no check against its parent inquiry.
        return AjaxResult.success(iInquiryDetailService.getById(id));
    }

    /**
     * 新增供应商询价单明细
     */
    @PreAuthorize("@ss.hasPermi('procurement:inquiryDetail:add')")
    @Log(title = "供应商询价单明细", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody InquiryDetail inquiryDetail)
    {
        // The request body is saved as given, and the service's boolean result becomes 1 or 0 for
        // toAjax.
        return toAjax(iInquiryDetailService.save(inquiryDetail) ? 1 : 0);
    }

    /**
     * 修改供应商询价单明细
     */
    @PreAuthorize("@ss.hasPermi('procurement:inquiryDetail:edit')")
    @Log(title = "供应商询价单明细", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody InquiryDetail inquiryDetail)
    {
        // updateById matches rows on the entity's primary key, so the request body must carry the
        // id of the row to change.
        return toAjax(iInquiryDetailService.updateById(inquiryDetail) ? 1 : 0);
    }

    /**
     * 删除供应商询价单明细
     */
    @PreAuthorize("@ss.hasPermi('procurement:inquiryDetail:remove')")
    @Log(title = "供应商询价单明细", businessType = BusinessType.DELETE)
	@DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids)
    {
        // 删除
        return toAjax(iInquiryDetailService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }

    /**
     * Spring injects the service through this constructor into the final field.
     */
    public InquiryDetailController(IInquiryDetailService iInquiryDetailService) {
        this.iInquiryDetailService = iInquiryDetailService;
    }
}
