/*
 * Service contract for procurement records: generic MyBatis-Plus CRUD for Procurement, overloads
 * that take the ProcurementVo view type, and operations for inquiries, price comparison, orders,
 * reports, printing and attachments. Attachment content reaches FileUpload as an InputStream
 * beside a FileUploadParamQo that holds only its metadata.
 */
package com.dalvivik.project.procurement.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.project.system.domain.dto.ReportDTO;
import com.dalvivik.project.procurement.domain.Inquiry;
import com.dalvivik.project.procurement.domain.Procurement;
import com.dalvivik.project.procurement.domain.ProcurementAttachments;
import com.dalvivik.project.procurement.dto.ProcurementDTO;
import com.dalvivik.project.procurement.qo.FileUploadParamQo;
import com.dalvivik.project.procurement.vo.ComparePriceVo;
import com.dalvivik.project.procurement.vo.InquiryForOneProcurementVo;
import com.dalvivik.project.procurement.vo.ProcurementVo;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.springframework.web.bind.annotation.PathVariable;

public interface IProcurementService extends IService<Procurement> {

    /**
     * Declares throws Exception, so callers must handle any checked exception.
     */
    AjaxResult report(List<String> ids) throws Exception;

    /**
     * Overloads IService.save by parameter type: a ProcurementVo argument selects this method, a
     * Procurement entity the inherited one.
     */
    boolean save(ProcurementVo procurementVo);

    boolean updateById(ProcurementVo procurementVo);
    /**
     * 普通人员修改采购单
     */
    boolean editProcurUpdateById(ProcurementVo procurementVo);


    /**
     * Overloads the inherited removeByIds, which takes a Collection; passing a String array
     * selects this one.
     */
    boolean removeByIds(String[] ids);

    ProcurementVo getInfo(String id);

    ComparePriceVo getcomparePrice(String id);

    String createOrder(String id);

    boolean createInquiry(InquiryForOneProcurementVo inquiryForOneProcurementVo);

    boolean commTranGM(List<String> ids);

    boolean commTranxj(List<String> ids);

    AjaxResult gmReport(List<String> ids);

    boolean removeByIdsOnlyGM(String[] ids);

    /**
     * The parameter object carries no file content, only fields such as name, size, description
     * and inquiry id.
     */
    String FileUpload(FileUploadParamQo fileUploadParamQo, InputStream inputStream);

    boolean removeProFile(String[] ids);

    List<ProcurementAttachments> selectAttchList(QueryWrapper<ProcurementAttachments> procurementAttachmentsQueryWrapper);

    /**
     * Takes an id array, throws IOException and returns a String, the same shape as
     * viewPathAttach.
     */
    String downLoadAttach(String[] ids) throws IOException;

    boolean saveGM(ProcurementVo procurementVo);

    AjaxResult compeleteInquiry(List<String> ids);

    /***
     * 生成询比价单打印
     */
    ReportDTO print(String procurementId);

    /***
     *申请供货打印
     * */
    String downloadApplyConfirm(@PathVariable("id") String procurementId);

    /**
     * 直接建采购订单
     */
    boolean compareZf(String procurementId);

    /**
     * 重新发送电子邮件
     */
    String sendEmailAfterCreateOrder(String procurementId);

    /**
     * 根据采购单ID查找询比价
     *
    */
    Inquiry getInquiryByProcurement(String procurementId);

    boolean updateByIdSet(ProcurementVo procurementVo);

    boolean editProcurementAttachmentsUpdateById(ProcurementAttachments procurementAttachments);

    List<Procurement> queryProcurementList(QueryWrapper<Procurement> queryWrapper, ProcurementDTO procurementDTO);

    /**
     * 采购管理查看附件
     */
    String viewPathAttach(String[] procurementIds) throws IOException;


}
