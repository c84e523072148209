/*
 * Exposes HTTP endpoints under /cg/procurement for procurement orders, their line items,
 * attachments, inquiries and price comparisons, and passes nearly all work to IProcurementService,
 * with IProcurementInfoService used only for line items. The list endpoints build a QueryWrapper
 * from optional filter fields of a bound Procurement or ProcurementDTO. They add fixed dataSource,
 * workflow and soft-delete conditions that differ per endpoint, then hand the wrapper to the
 * service. Write endpoints turn the service's boolean outcome into a response through toAjax. The
 * class-level @Transactional annotation makes each handler run inside a Spring transaction, so the
 * service calls of one request share it.
 */
package com.dalvivik.project.procurement.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.file.FileHandleUtils;
import com.dalvivik.project.core.common.utils.vo.VoUtil;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.interceptor.annotation.RepeatSubmit;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.procurement.bo.ProcurementInfoBo;
import com.dalvivik.project.procurement.domain.Procurement;
import com.dalvivik.project.procurement.domain.ProcurementAttachments;
import com.dalvivik.project.procurement.domain.ProcurementInfo;
import com.dalvivik.project.procurement.dto.ProcurementDTO;
import com.dalvivik.project.procurement.qo.FileUploadParamQo;
import com.dalvivik.project.procurement.service.IProcurementInfoService;
import com.dalvivik.project.procurement.service.IProcurementService;
import com.dalvivik.project.procurement.vo.ComparePriceRemarkVo;
import com.dalvivik.project.procurement.vo.InquiryForOneProcurementVo;
import com.dalvivik.project.procurement.vo.ProcurementInfoVo;
import com.dalvivik.project.procurement.vo.ProcurementVo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 采购 操作处理 Controller
 *
 */
@RestController
@RequestMapping("/cg/procurement")
@Transactional
public class ProcurementController extends BaseController {

    /**
     * Final service fields are set only by the constructor at the end of the class; the controller
     * keeps no per-request state of its own.
     */
    private final IProcurementService iProcurementService;

    private final IProcurementInfoService iProcurementInfoService;

    /**
     * Marked for field injection and also assigned in the constructor below.
     */
    @Autowired
    private VoUtil voUtil;

    @Log(title = "上报", businessType = BusinessType.DELETE)
    @PutMapping("/report/{ids}")
    public AjaxResult report(@PathVariable String[] ids) throws Exception {
        // Spring splits a comma-separated path segment into the array, so /report/a,b yields ids a
        // and b. The service's AjaxResult is returned unchanged, so its code and message reach the
        // client as the service built them.
        return iProcurementService.report(Arrays.asList(ids));
    }

    @Log(title = "上报", businessType = BusinessType.DELETE)
    @PutMapping("/gm/report/{ids}")
    public AjaxResult gmreport(@PathVariable String[] ids) throws Exception {
        // Same id handling as report, routed to the service's gmReport instead.
        return iProcurementService.gmReport(Arrays.asList(ids));
    }

    /**
     * 查询订单列表
     */
    @GetMapping("/list")
    public TableDataInfo list(Procurement procurement) {
        // 设置分页信息
        startPage();
        // Conditions added to a QueryWrapper are combined with AND, so every filter below narrows
        // the same result set.
        QueryWrapper<Procurement> lqw = new QueryWrapper<>();
        // IFNULL maps a null del_flag to 1, so rows with null or 0 pass and rows with -1 or lower
        // are left out. For example, null becomes 1 > -1 and is kept, while -1 > -1 is false and
        // the row is dropped.
        lqw.gt("IFNULL(del_flag,1)",-1);
        List<String> dataSourceList = new ArrayList<>();
        dataSourceList.add("1");
        dataSourceList.add("2");
        dataSourceList.add("3");
        dataSourceList.add("5");
        // Restricts rows to the dataSource codes listed just above. Each list endpoint keeps its
        // own code set, so a new source must be added to every list that should show it.
        lqw.in("dataSource",dataSourceList);
        // A blank or null filter field adds no condition; a non-blank one becomes a LIKE match on
        // its column.
        if (StringUtils.isNotBlank(procurement.getContent())) {
            lqw.like("content", procurement.getContent());
        }
        if (StringUtils.isNotBlank(procurement.getBatchcontent())) {
            lqw.like("batchcontent", procurement.getBatchcontent());
        }
        if (StringUtils.isNotBlank(procurement.getApplyUserId())) {
            lqw.eq("apply_user_id", procurement.getApplyUserId());
        }
        // Any login user whose id is not 1 sees only rows they applied for. When an applyUserId
        // filter is also given, both equality conditions apply together, so user 7 filtering on 9
        // gets apply_user_id = 9 AND apply_user_id = 7 and receives no rows.
        if(!"1".equals(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()))) {
            lqw.eq("apply_user_id", String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
        }
        // Newest first, which also fixes the row order across pages.
        lqw.orderByDesc("create_time");
        List<Procurement> list = iProcurementService.list(lqw);
        // getDataTable wraps the list in the TableDataInfo page shape returned to the client.
        return getDataTable(list);
    }

    /**
     * 询比议价已审核列表
     */
    @GetMapping("/status/list")
    public TableDataInfo statusList(Procurement procurement) {
        // 设置分页信息
        startPage();
        QueryWrapper<Procurement> lqw = new QueryWrapper<>();
        lqw.gt("IFNULL(del_flag,1)",-1);
        List<String> dataSourceList = new ArrayList<>();
        dataSourceList.add("1");
        dataSourceList.add("5");
        // Only dataSource 1 and 5 and rows with is_wfpass 1 are kept; unlike list, this endpoint
        // adds no per-user restriction.
        lqw.in("dataSource",dataSourceList);
        lqw.eq("is_wfpass","1");
        if (StringUtils.isNotBlank(procurement.getContent())) {
            lqw.like("content", procurement.getContent());
        }
        if (StringUtils.isNotBlank(procurement.getBatchcontent())) {
            lqw.like("batchcontent", procurement.getBatchcontent());
        }
        if (StringUtils.isNotBlank(procurement.getApplyUserId())) {
            lqw.eq("apply_user_id", procurement.getApplyUserId());
        }
        // Only orders with an amount of at least 50000 appear: an order of 49999.99 is left out,
        // while 50000 itself is kept.
        lqw.ge("amount",50000);
        lqw.orderByDesc("create_time");
        List<Procurement> list = iProcurementService.list(lqw);
        return getDataTable(list);
    }

    /**
     * 入库管理已审核列表
     */
    @GetMapping("/rk/list")
    public TableDataInfo rkList(Procurement procurement) {
        // 设置分页信息
        startPage();
        QueryWrapper<Procurement> lqw = new QueryWrapper<>();
        lqw.gt("IFNULL(del_flag,1)",-1);
        List<String> dataSourceList = new ArrayList<>();
        dataSourceList.add("1");
        dataSourceList.add("3");
        dataSourceList.add("4");
        // dataSource 1, 3 and 4 with is_wfpass 1, with no amount or user restriction.
        lqw.in("dataSource",dataSourceList);
        lqw.eq("is_wfpass","1");
        if (StringUtils.isNotBlank(procurement.getContent())) {
            lqw.like("content", procurement.getContent());
        }
        if (StringUtils.isNotBlank(procurement.getBatchcontent())) {
            lqw.like("batchcontent", procurement.getBatchcontent());
        }
        if (StringUtils.isNotBlank(procurement.getApplyUserId())) {
            lqw.eq("apply_user_id", procurement.getApplyUserId());
        }
        lqw.orderByDesc("create_time");
        List<Procurement> list = iProcurementService.list(lqw);
        return getDataTable(list);
    }


    /**
     * GM查询订单列表
     */
    @GetMapping("/gmlist")
    public TableDataInfo gmList(Procurement procurement) {
        // 设置分页信息
        startPage();
        QueryWrapper<Procurement> lqw = new QueryWrapper<>();
        List<String> dataSourceList = new ArrayList<>();
        dataSourceList.add("2");
        dataSourceList.add("3");
        dataSourceList.add("4");
        dataSourceList.add("6");
        // This set of dataSource codes overlaps the one in list only at 2 and 3.
        lqw.in("dataSource",dataSourceList);
        lqw.gt("IFNULL(del_flag,1)",-1);
        if (StringUtils.isNotBlank(procurement.getContent())) {
            lqw.like("content", procurement.getContent());
        }
        if (StringUtils.isNotBlank(procurement.getBatchcontent())) {
            lqw.like("batchcontent", procurement.getBatchcontent());
        }
        if (StringUtils.isNotBlank(procurement.getApplyUserId())) {
            lqw.eq("apply_user_id", procurement.getApplyUserId());
        }
        // For ids other than 1 the restriction uses the create_By column rather than apply_user_id
        // as in list, so the rows are those the user created.
        if(!"1".equals(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()))) {
            // 非管理员只查看自己创建的订单
            lqw.eq("create_By", String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
        }
        lqw.orderByDesc("create_time");
        List<Procurement> list = iProcurementService.list(lqw);
        return getDataTable(list);
    }

    /**
     * 比价分析列表
     */
    @GetMapping("/compriceCompare/list")
    public TableDataInfo compriceCompareList(Procurement procurement) {
        // 设置分页信息
        startPage();
        QueryWrapper<Procurement> lqw = new QueryWrapper<>();
        List<String> dataSourceList = new ArrayList<>();
        dataSourceList.add("2");
        dataSourceList.add("3");
        dataSourceList.add("4");
        // Both IN conditions must hold, so a row needs dataSource 2, 3 or 4 and also inquiry_style
        // 9, 10 or 11.
        lqw.in("dataSource",dataSourceList);
        List<String> inquiryStyleList = new ArrayList<>();
        inquiryStyleList.add("10");
        inquiryStyleList.add("11");
        inquiryStyleList.add("9");
        lqw.in("inquiry_style",inquiryStyleList);
        lqw.gt("IFNULL(del_flag,1)",-1);
        if (StringUtils.isNotBlank(procurement.getContent())) {
            lqw.like("content", procurement.getContent());
        }
        if (StringUtils.isNotBlank(procurement.getBatchcontent())) {
            lqw.like("batchcontent", procurement.getBatchcontent());
        }
        if (StringUtils.isNotBlank(procurement.getApplyUserId())) {
            lqw.eq("apply_user_id", procurement.getApplyUserId());
        }
        lqw.orderByDesc("create_time");
        List<Procurement> list = iProcurementService.list(lqw);
        return getDataTable(list);
    }

    /**
     * 条件编辑采购申请列表查询
     */
    @GetMapping("/editlist")
    public TableDataInfo editlist(ProcurementDTO procurementDTO) {
        // Any exception thrown while building or running the query, including a failed number
        // parse, is replaced by a CustomException carrying a fixed message.
        try {
            QueryWrapper<Procurement> lqw = new QueryWrapper<>();
            List<String> isWfendList = new ArrayList<>();
            // These codes are matched against isWFend once the other filters are in place.
            isWfendList.add("9001002");
            isWfendList.add("9001003");
            isWfendList.add("9001005");
            // No startPage call is made in this method; rows come from queryProcurementList, which
            // also receives the whole DTO.
            lqw.gt("IFNULL(del_flag,1)",-1);
            if (StringUtils.isNotBlank(procurementDTO.getContent())) {
                lqw.like("content", procurementDTO.getContent());
            }
            if (StringUtils.isNotBlank(procurementDTO.getBatchcontent())) {
                lqw.like("batchcontent", procurementDTO.getBatchcontent());
            }
            if (StringUtils.isNotBlank(procurementDTO.getApplyUserId())) {
                lqw.eq("apply_user_id", procurementDTO.getApplyUserId());
            }
            if (StringUtils.isNotBlank(procurementDTO.getSupplier())) {
                lqw.like("supplier", procurementDTO.getSupplier());
            }
            // Amount range filter. With both bounds numeric it is an inclusive BETWEEN, a start
            // alone gives >=, and an end alone gives <=. For example, start 100 and end 500 give
            // amount between 100.0 and 500.0. Start 100 with end "abc" adds no amount condition at
            // all, since the nested check needs both to be numbers.
            if (StringUtils.isNotBlank(procurementDTO.getStartnum())) {
                if (StringUtils.isNotBlank(procurementDTO.getEndnum())) {
                    if (StringUtils.isNumber(procurementDTO.getStartnum()) && StringUtils.isNumber(procurementDTO.getEndnum())) {
                        lqw.between("amount", Double.valueOf(procurementDTO.getStartnum()), Double.valueOf(procurementDTO.getEndnum()));
                    }
                } else {
                    // A start alone, e.g. "100" with a blank end, gives amount >= 100.0; a
                    // non-numeric start adds nothing.
                    if  (StringUtils.isNumber(procurementDTO.getStartnum())) {
                        lqw.ge("amount", Double.valueOf(procurementDTO.getStartnum()));
                    }
                }
            } else {
                // An end alone, e.g. "500" with a blank start, gives amount <= 500.0.
                if (StringUtils.isNotBlank(procurementDTO.getEndnum()) && StringUtils.isNumber(procurementDTO.getEndnum())) {
                    lqw.le("amount", Double.valueOf(procurementDTO.getEndnum()));
                }
            }
            // Added after the other filters; since all conditions are ANDed, their position in the
            // wrapper does not change which rows match.
            lqw.in("isWFend",isWfendList);
            List<Procurement> list = iProcurementService.queryProcurementList(lqw, procurementDTO);
            // The result goes through getDataTableByList rather than the getDataTable used by the
            // paged lists.
            return getDataTableByList(list);
        } catch (Exception e) {
            throw new CustomException("请输入正确的数据,进行查询！");
        }
    }

    /**
     * 根据订单编号获取详细信息
     */
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        // Whatever the service returns for the id is sent as the success payload.
        return AjaxResult.success(iProcurementService.getInfo(id));
    }

    /**
     * 新增订单
     */
    @Log(title = "新增订单", businessType = BusinessType.INSERT)
    @RepeatSubmit
    @PostMapping()
    public AjaxResult add(@RequestBody ProcurementVo procurementVo) {
        // toAjax takes a row count, so the boolean from save is mapped to 1 for success and 0 for
        // failure.
        return toAjax(iProcurementService.save(procurementVo) ? 1 : 0);
    }

    /**
     * 新增国贸岸端订单
     */
    @Log(title = "新增国贸岸端订单", businessType = BusinessType.INSERT)
    @RepeatSubmit
    @PostMapping("/addGMProcurement")
    public AjaxResult addGM(@RequestBody ProcurementVo procurementVo) {
        // Same boolean-to-count mapping, with saveGM doing the insert.
        return toAjax(iProcurementService.saveGM(procurementVo) ? 1 : 0);
    }

    /**
     * 修改订单
     */
    @Log(title = "修改订单", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody ProcurementVo procurementVo) {
        return toAjax(iProcurementService.updateById(procurementVo) ? 1 : 0);
    }

    /**
     * 修改订单
     */
    @Log(title = "修改订单", businessType = BusinessType.UPDATE)
    @PutMapping("/status/set")
    public AjaxResult setStatus(@RequestBody ProcurementVo procurementVo) {
        return toAjax(iProcurementService.updateByIdSet(procurementVo) ? 1 : 0);
    }

    /**
     * 采购编辑修改订单
     */
    @Log(title = "修改订单", businessType = BusinessType.UPDATE)
    @PutMapping("/eidtPro/edit")
    public AjaxResult editProcure(@RequestBody ProcurementVo procurementVo) {
        return toAjax(iProcurementService.editProcurUpdateById(procurementVo) ? 1 : 0);
    }

    /**
     * 修改订单附件
     */
    @Log(title = "修改订单", businessType = BusinessType.UPDATE)
    @PutMapping("/attach/edit")
    public AjaxResult editProcure(@RequestBody ProcurementAttachments procurementAttachments) {
        // Overloads editProcure by parameter type; the mapping path, not the method name, decides
        // which one Spring calls.
        return toAjax(iProcurementService.editProcurementAttachmentsUpdateById(procurementAttachments) ? 1 : 0);
    }

    /**
     * 删除订单
     */
    @Log(title = "删除订单", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        return toAjax(iProcurementService.removeByIds(ids) ? 1 : 0);
    }

    /**
     * 询价作废
     */
    @Log(title = "询价作废", businessType = BusinessType.DELETE)
    @DeleteMapping("/compare/zf/{id}")
    public AjaxResult compareZf(@PathVariable String id) {
        return toAjax(iProcurementService.compareZf(id) ? 1 : 0);
    }

    /**
     * 删除订单(国贸岸端)
     */
    @Log(title = "删除订单", businessType = BusinessType.DELETE)
    @DeleteMapping("/gm/delete/{ids}")
    public AjaxResult removeGm(@PathVariable String[] ids) {
        return toAjax(iProcurementService.removeByIdsOnlyGM(ids) ? 1 : 0);
    }

    @Log(title = "", businessType = BusinessType.DELETE)
    @DeleteMapping("/gm/{ids}")
    public AjaxResult commTranGM(@PathVariable String[] ids) {
        // The id array becomes a fixed-size list view before the service call.
        return toAjax(iProcurementService.commTranGM(Arrays.asList(ids)) ? 1 : 0);
    }

    @Log(title = "", businessType = BusinessType.DELETE)
    @DeleteMapping("/xj/{ids}")
    public AjaxResult commTranxj(@PathVariable String[] ids) {
        return toAjax(iProcurementService.commTranxj(Arrays.asList(ids)) ? 1 : 0);
    }
    /**
     * 根据订单编号获取比价信息
     */
    @GetMapping(value = "/comparePrice/{id}")
    public AjaxResult getcomparePrice(@PathVariable("id") String id) {
        return AjaxResult.success(iProcurementService.getcomparePrice(id));
    }

    /**
     * 生成确认单
     */
    @GetMapping(value = "/order/create/{inquiryId}")
    public AjaxResult createOrder(@PathVariable("inquiryId") String inquiryId) {
        return AjaxResult.success(iProcurementService.createOrder(inquiryId));
    }

    /**
     * 发邮件
     */
    @PostMapping(value = "/order/email")
    public AjaxResult sendEmailAfterCreateOrder(String inquiryId) {
        // With no binding annotation, inquiryId is read from a request parameter of that name and
        // is null when that parameter is absent.
        return AjaxResult.success(iProcurementService.sendEmailAfterCreateOrder(inquiryId));
    }

    /**
     * 查询订单明细列表
     */
    @GetMapping("/procurementinfo/list/{procurementid}")
    public TableDataInfo getProcurementinfoList(@PathVariable("procurementid") String procurementid) {
        // Line items of one procurement, filtered with the same soft-delete rule as the order
        // lists; no paging is started here.
        QueryWrapper<ProcurementInfo> qw = new QueryWrapper<>();
        qw.eq("procurementid", procurementid);
        qw.gt("IFNULL(del_flag,1)",-1);
        List<ProcurementInfoVo> procurementInfoVoList= iProcurementInfoService.listVo(qw);
        voUtil.copyList(procurementInfoVoList, ProcurementInfoBo.class);
        return getDataTable(procurementInfoVoList);
    }

    /**
     * 生成询价单
     */
    @Transactional
    @Log(title = "生成询价单", businessType = BusinessType.INSERT)
    @PostMapping(value = "/inquiry/create")
    public AjaxResult createInquiry(@RequestBody InquiryForOneProcurementVo inquiryForOneProcurementVo) {
        return toAjax(iProcurementService.createInquiry(inquiryForOneProcurementVo) ? 1 : 0);
    }

    /**
     * 上传附件
     */
    @Log(title = "上传附件", businessType = BusinessType.IMPORT)
    @PostMapping("/attach/upload")
    public AjaxResult importData(@RequestParam("file") MultipartFile[] fileList, FileUploadParamQo fileUploadParamQo) throws Exception {
        // Holds the value from the most recent upload, so the response carries the last file's
        // result; with an empty file array the loop does nothing and the response carries null.
        String result = null;
        for (MultipartFile multipartFile : fileList) {

            String sourceName = multipartFile.getOriginalFilename();
            // The raw byte size is converted to a readable form by FileHandleUtils before it is
            // stored on the parameter object.
            String fileSize = FileHandleUtils.convertFileSize(multipartFile.getSize());
            multipartFile.getSize();
            // Try-with-resources closes each file's stream after the service call returns or
            // throws.
            try (InputStream input = multipartFile.getInputStream()) {
            // The same FileUploadParamQo instance is reused and overwritten for every file, so
            // each service call sees only the current file's name and size.
            fileUploadParamQo.setFileSize(fileSize);
            fileUploadParamQo.setUserId(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
            // The record id is taken from the procurement id bound from the request.
            fileUploadParamQo.setId(fileUploadParamQo.getProcurementid());
            fileUploadParamQo.setFileName(sourceName);
            // An exception from one file ends the loop, so later files in the array are not sent.
            result = iProcurementService.FileUpload(fileUploadParamQo, input);
            }
        }
        return AjaxResult.success(result);
    }

    /**
     * 下载附件
     */
    @Log(title = "下载附件", businessType = BusinessType.IMPORT)
    @GetMapping("/attach/downLoad/{ids}")
    public AjaxResult downLoadAttach(@PathVariable String[] ids) throws Exception {
        String msg = iProcurementService.downLoadAttach(ids);
        return AjaxResult.success(msg);
    }

    /**
     * 附件展示
     */
    @Log(title = "附件路径", businessType = BusinessType.IMPORT)
    @GetMapping("/attach/viewPath/{ids}")
    public AjaxResult viewPathAttach(@PathVariable String[] ids) throws Exception {
        String msg = iProcurementService.viewPathAttach(ids);
        return AjaxResult.success(msg);
    }

    /**
     * 删除附件
     */
    @Log(title = "删除附件", businessType = BusinessType.DELETE)
    @GetMapping("/attach/delete/{ids}")
    public AjaxResult deleteAttachFile(@PathVariable String[] ids) throws Exception {
        return toAjax(iProcurementService.removeProFile(ids) ? 1 : 0);
    }

    /**
     * 查询订单附件列表
     */
    @GetMapping("/attach/list/{ids}")
    public TableDataInfo attachList(@PathVariable String[] ids) {
        // 设置分页信息
        startPage();
        QueryWrapper<ProcurementAttachments> lqw = new QueryWrapper<>();
        // The id array expands as varargs into an IN list, so attachments of several procurements
        // come back together, newest first.
        lqw.in("procurementid",ids);
        lqw.gt("IFNULL(del_flag,1)",-1);
        lqw.orderByDesc("create_time");
        List<ProcurementAttachments> list = iProcurementService.selectAttchList(lqw);
        return getDataTable(list);
    }

    @Log(title = "完成询价", businessType = BusinessType.UPDATE)
    @GetMapping("/compeleteinquiry/{ids}")
    public AjaxResult compeleteInquiry(@PathVariable String[] ids) throws Exception {
        // The service's AjaxResult is returned as is.
        return iProcurementService.compeleteInquiry(Arrays.asList(ids));
    }

    /**
     * 根据采购编号获取打印详细信息
     */
    @GetMapping("print/{id}")
    public AjaxResult getPrintInfo(@PathVariable("id") String id) {
        return AjaxResult.success(iProcurementService.print(id));
    }

    /**
     * 添加比价备注
     */
    @Log(title = "添加比价备注", businessType = BusinessType.UPDATE)
    @PutMapping("/compriceCompare/comparepriceremark/add")
    public AjaxResult addComparePriceRemark(@RequestBody ComparePriceRemarkVo comparePriceRemarkVo) {
        // Loads the stored order first so that only the remark changes. The whole entity, with its
        // other columns as loaded, is then written back through updateById.
        Procurement procurement = iProcurementService.getById(comparePriceRemarkVo.getId());
        procurement.setComparePriceRemark(comparePriceRemarkVo.getComparePriceRemark());
        return toAjax(iProcurementService.updateById(procurement) ? 1 : 0);
    }

    @GetMapping(value = "/downloadApplyConfirm/{id}")
    public AjaxResult downloadApplyConfirm(@PathVariable("id") String id) {
        return AjaxResult.success(iProcurementService.downloadApplyConfirm(id));
    }

    @GetMapping(value = "/inquiry/byprocurementid/{procurementId}")
    public AjaxResult getInquiryByProcurement(@PathVariable("procurementId") String procurementId) {
        return AjaxResult.success(iProcurementService.getInquiryByProcurement(procurementId));
    }

    /**
     * Spring builds the controller through this constructor, supplying the two services and
     * VoUtil.
     */
    public ProcurementController(IProcurementService iProcurementService, IProcurementInfoService iProcurementInfoService, VoUtil voUtil) {
        this.iProcurementService = iProcurementService;
        this.iProcurementInfoService = iProcurementInfoService;
        this.voUtil = voUtil;
    }
}
