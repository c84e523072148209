/*
 * Serves the REST endpoints under /procurement/inquiry for listing, exporting, reading, creating,
 * editing, deleting and importing inquiries, and for listing an inquiry's quotation attachments.
 * Persistence goes through IInquiryService, and attachments are read through
 * ProcurementAttachmentsMapper. The list, attachment-list and view-object endpoints narrow what a
 * caller sees: the user whose id is "1" sees everything, and any other user sees only inquiries
 * whose createBy equals their own user id. canView does that check for a single inquiry. The
 * class-level @Transactional runs each public endpoint in a transaction.
 */
package com.dalvivik.project.procurement.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.SecurityUtilsSingleton;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.interceptor.annotation.RepeatSubmit;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.procurement.domain.Inquiry;
import com.dalvivik.project.procurement.domain.ProcurementAttachments;
import com.dalvivik.project.procurement.mapper.ProcurementAttachmentsMapper;
import com.dalvivik.project.procurement.qo.AttachQo;
import com.dalvivik.project.procurement.service.IInquiryService;
import com.dalvivik.project.procurement.vo.InquiryVo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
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
import org.springframework.web.multipart.MultipartFile;

/**
 * 报价单Controller
 *
 */
@RestController
@RequestMapping("/procurement/inquiry")
@Transactional
public class InquiryController extends BaseController {

    /**
     * Queried directly for attachment rows instead of going through the service.
     */
    private final ProcurementAttachmentsMapper procurementAttachmentsMapper;

    private final IInquiryService iInquiryService;

    /**
     * Used in list to read the current user's id for the createBy filter.
     */
    private final SecurityUtilsSingleton securityUtilsSingleton;

    /**
     * 查询报价单列表
     */
    @GetMapping("/list")
    public TableDataInfo list(Inquiry inquiry)
    {
        startPage();
        LambdaQueryWrapper<Inquiry> lqw = new LambdaQueryWrapper<>();
        // Blank filter fields are skipped. procurementCode matches as a substring through like,
        // while applyTarget and supplierId must match exactly.
        if (StringUtils.isNotBlank(inquiry.getProcurementCode())) {
            lqw.like(Inquiry::getProcurementCode, inquiry.getProcurementCode());
        }
        if (StringUtils.isNotBlank(inquiry.getApplyTarget())) {
            lqw.eq(Inquiry::getApplyTarget, inquiry.getApplyTarget());
        }
        if (StringUtils.isNotBlank(inquiry.getSupplierId())) {
            lqw.eq(Inquiry::getSupplierId, inquiry.getSupplierId());
        }
        // 如果不是admin，那么就只能看到自己创建的
        if (!"1".equals(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()))){
            // Example: user 42 gets the condition createBy = "42", so only inquiries that user
            // created come back. User "1" gets no such condition.
            lqw.eq(Inquiry::getCreateBy,String.valueOf(securityUtilsSingleton.getLoginUser().getUser().getUserId()));
        }
        // 创建时间降序
        lqw.orderByDesc(Inquiry::getCreateTime);
        // The service returns InquiryVo objects rather than raw Inquiry rows, and the table is
        // built from that list.
        List<InquiryVo> list = iInquiryService.volist(lqw);
        return getDataTable(list);
    }

    /**
     * 查询报价单附件列表
     */
    @GetMapping("/attach/list")
    public TableDataInfo listAttach(AttachQo attachqo)
    {
        // A caller who may not view the inquiry, or who sent no inquiryId, gets an empty table
        // instead of an error. The result then looks the same as an inquiry with no attachments.
        if (!canView(attachqo.getInquiryId())) {
            return getDataTable(Collections.emptyList());
        }
        startPage();
        LambdaQueryWrapper<ProcurementAttachments> lqw = new LambdaQueryWrapper<>();
        lqw.eq(ProcurementAttachments::getInquiryId,attachqo.getInquiryId());
        // 附件属于询价单
        lqw.eq(ProcurementAttachments::getStatus,"xj");
        // 属于报价附件
        lqw.eq(ProcurementAttachments::getDataType,"3");
        //若delFlag为null或者大于-1的正常
        lqw.and(wrapper -> wrapper.isNull(ProcurementAttachments::getDelFlag).or().gt(ProcurementAttachments::getDelFlag,"-1"));
        List<ProcurementAttachments> list = procurementAttachmentsMapper.selectList(lqw);
        return getDataTable(list);
    }

    /**
     * 导出报价单列表
     */
    @PreAuthorize("@ss.hasPermi('procurement:inquiry:export')")
    @Log(title = "报价单", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(Inquiry inquiry)
    {
        // Passing the request entity to the wrapper makes MyBatis-Plus use its non-null fields as
        // equality conditions. The export is therefore filtered by whatever fields the request
        // set, and no paging is applied.
        LambdaQueryWrapper<Inquiry> lqw = new LambdaQueryWrapper<Inquiry>(inquiry);
        List<Inquiry> list = iInquiryService.list(lqw);
        ExcelUtil<Inquiry> util = new ExcelUtil<Inquiry>(Inquiry.class);
        return util.exportExcel(list, "inquiry");
    }

    /**
     * 获取报价单详细信息
     */
    @PreAuthorize("@ss.hasPermi('procurement:inquiry:query')")
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id)
    {
        // Guarded by the procurement:inquiry:query permission rather than by canView, and returns
        // the stored Inquiry row.
        return AjaxResult.success(iInquiryService.getById(id));
    }
    /**
     * 获取报价单详细信息
     */
    @GetMapping(value = "/vo/{id}")
    public AjaxResult getVoInfo(@PathVariable("id") String id)
    {
        // Checks ownership through canView and answers with an error message when that fails,
        // including when the id matches no inquiry.
        if (!canView(id)) {
            return AjaxResult.error("没有权限");
        }
        return AjaxResult.success(iInquiryService.getVoById(id));
    }

    /**
     * 新增报价单
     */
    @PreAuthorize("@ss.hasPermi('procurement:inquiry:add')")
    @Log(title = "报价单", businessType = BusinessType.INSERT)
    @RepeatSubmit
    @PostMapping
    public AjaxResult add(@RequestBody InquiryVo inquiryVo)
    {
        // The service's boolean result is turned into 1 or 0 for toAjax.
        return toAjax(iInquiryService.saveVo(inquiryVo) ? 1 : 0);
    }

    /**
     * 修改报价单
     */
    @PreAuthorize("@ss.hasPermi('procurement:inquiry:edit')")
    @Log(title = "报价单", businessType = BusinessType.UPDATE)
    @PutMapping
    @Transactional
    public AjaxResult edit(@RequestBody InquiryVo inquiryVo)
    {
        // Carries its own @Transactional with default settings, which here has the same effect as
        // the class-level one.
        return toAjax(iInquiryService.updateVoById(inquiryVo) ? 1 : 0);
    }

    /**
     * 删除报价单
     */
    @PreAuthorize("@ss.hasPermi('procurement:inquiry:remove')")
    @Log(title = "报价单", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // 删除
        return toAjax(iInquiryService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }

    /**
     * 导入报价单
     */
    @PreAuthorize("@ss.hasPermi('procurement:inquiry:edit')")
    @Log(title = "询价管理", businessType = BusinessType.IMPORT)
    @PostMapping("/importData")
    @Transactional(rollbackFor = Exception.class)
    public AjaxResult importData(MultipartFile file) throws Exception {
        // rollbackFor = Exception.class makes checked exceptions thrown during the import roll
        // back the transaction too, which Spring does not do by default. On success the service's
        // message string is returned to the caller.
        String msg = iInquiryService.importData(file);
        return AjaxResult.success(msg);
    }

    // 如果不是admin，那么就只能看到自己创建的
    private boolean canView(Serializable inquiryId) {
        // The user id is compared as a string, so only id "1" bypasses the creator check.
        String userId = String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId());
        if ("1".equals(userId)) {
            return true;
        }
        // A null id skips the lookup. For every user except "1", a null id or an id with no
        // matching row gives false, and so does a createBy that differs from the caller's id.
        Inquiry inquiry = inquiryId == null ? null : iInquiryService.getById(inquiryId);
        return inquiry != null && userId.equals(String.valueOf(inquiry.getCreateBy()));
    }

    /**
     * Spring injects the mapper, the service and the security helper through this constructor into
     * the final fields.
     */
    public InquiryController(ProcurementAttachmentsMapper procurementAttachmentsMapper, IInquiryService iInquiryService, SecurityUtilsSingleton securityUtilsSingleton) {
        this.procurementAttachmentsMapper = procurementAttachmentsMapper;
        this.iInquiryService = iInquiryService;
        this.securityUtilsSingleton = securityUtilsSingleton;
    }
}
