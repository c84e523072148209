/*
 * Handles supplier price quotes for procurement inquiries, both from an uploaded Excel sheet and
 * from the detail form. importData finds the target inquiry from the file name through check(),
 * writes the header remark and each line's price and remark, then re-derives the parent
 * procurement's inquiry style and refreshes its amounts. updateVoById follows the same path for
 * form edits, after checking that every submitted detail belongs to the inquiry. Both writers
 * first require the procurement to be in one of two status codes, and both set the inquiry status
 * to "2" once prices arrive. updateProcurementStatus reads that status across sibling inquiries,
 * so it must run after the inquiry row is saved.
 */
package com.dalvivik.project.procurement.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.DateUtils;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.common.utils.vo.VoUtil;
import com.dalvivik.project.procurement.bo.InquiryDetailBo;
import com.dalvivik.project.procurement.bo.ProcurementBo;
import com.dalvivik.project.procurement.domain.Inquiry;
import com.dalvivik.project.procurement.domain.InquiryDetail;
import com.dalvivik.project.procurement.domain.Procurement;
import com.dalvivik.project.procurement.mapper.InquiryDetailMapper;
import com.dalvivik.project.procurement.mapper.InquiryMapper;
import com.dalvivik.project.procurement.mapper.ProcurementMapper;
import com.dalvivik.project.procurement.qo.CgUploadAttachQo;
import com.dalvivik.project.procurement.service.IInquiryService;
import com.dalvivik.project.procurement.service.utils.UploadCgAttach;
import com.dalvivik.project.procurement.vo.InquiryVo;
import com.dalvivik.project.pur.domain.PurSupplier;
import com.dalvivik.project.pur.mapper.PurSupplierMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

import lombok.AllArgsConstructor;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * 采购询价Service业务层处理
 */
@Service
@AllArgsConstructor
public class InquiryServiceImpl extends ServiceImpl<InquiryMapper, Inquiry> implements IInquiryService {

    @Autowired
    private UploadCgAttach uploadCgAttach;

    @Autowired
    private PurSupplierMapper purSupplierMapper;

    @Autowired
    InquiryMapper InquiryMapper;

    @Autowired
    InquiryDetailMapper InquiryDetailMapper;

    @Autowired
    ProcurementMapper procurementMapper;
    @Autowired
    private VoUtil voUtil;

    /**
     * Set through the Lombok-generated constructor; its fillAmountWithMinValueAfterInquiry is
     * called after every quote write, with the procurement id.
     */
    private final ProcurementBo procurementBo;




    /**
     * Resolves the uploaded file to its inquiry using only the file name, so the name must follow
     * a fixed pattern.
     */
    private Inquiry check(MultipartFile file) {
        String fileName = file.getOriginalFilename();
        // For example, "采购询价P001-SupplierA-x.xlsx" splits into three parts and gives the code
        // "P001" and the supplier "SupplierA". A supplier name that itself contains "-" yields
        // more than three parts and is rejected.
        String[] fileNameArr = fileName.split("-");
        if (fileNameArr.length != 3) {
            throw new CustomException("文件名格式错误,请检查导入文件名!");
        }
        String applycode = fileNameArr[0].replace("采购询价", "");
        String supplierName = fileNameArr[1];

        // Only suppliers whose delFlag is null or greater than "-1" are matched. If several share
        // the name, the first returned is used.
        LambdaQueryWrapper<PurSupplier> lqw = new LambdaQueryWrapper<PurSupplier>();
        lqw.eq(PurSupplier::getCnName, supplierName);
        lqw.and(wrapper -> wrapper
                .isNull(PurSupplier::getDelFlag)
                .or()
                .gt(PurSupplier::getDelFlag, "-1")
        );

        List<PurSupplier> purSupplierList = purSupplierMapper.selectList(lqw);
        if (CollectionUtil.isEmpty(purSupplierList)) {
            throw new CustomException("没有指定供应商，或供应商不存在,请检查导入文件名!");
        }

        LambdaQueryWrapper<Inquiry> inquiryLqw = new LambdaQueryWrapper<>();
        inquiryLqw.eq(Inquiry::getProcurementCode, applycode);
        inquiryLqw.eq(Inquiry::getSupplierId, purSupplierList.get(0).getSupplierId());
        inquiryLqw.and(wrapper -> wrapper
                .isNull(Inquiry::getDelFlag)
                .or()
                .gt(Inquiry::getDelFlag, "-1")
        );
        // Newest first, so a procurement with more than one live inquiry for this supplier
        // resolves to the latest one.
        inquiryLqw.orderByDesc(Inquiry::getCreateTime);
        List<Inquiry> inquiryList  = InquiryMapper.selectList(inquiryLqw);
        if (CollectionUtil.isEmpty(inquiryList)) {
            throw new CustomException("找不到报价单,请检查导入文件名!");
        }
        Inquiry inquiry = inquiryList.get(0);
        return inquiry;
    }

    /**
     * Sets the procurement's inquiry style to "10" when every live inquiry under it has status
     * "2", and to "9" otherwise. With no live inquiries the procurement is left unchanged.
     */
    private void updateProcurementStatus( Inquiry inquiry){

        Procurement procurement = procurementMapper.selectById(inquiry.getProcurementId());
        LambdaQueryWrapper<Inquiry> lqw = new LambdaQueryWrapper<Inquiry>();
        lqw.eq(Inquiry::getProcurementId, inquiry.getProcurementId());
        lqw.and(wrapper -> wrapper
                .isNull(Inquiry::getDelFlag)
                .or()
                .gt(Inquiry::getDelFlag, "-1")
        );

        List<Inquiry> inquiryList = InquiryMapper.selectList(lqw);
        if (CollectionUtil.isNotEmpty(inquiryList)){
            Boolean flag = true;
            for(Inquiry inquiryTmp:inquiryList){
                if (!"2".equals(inquiryTmp.getStatus())){
                    flag =false;
                }
            }

            if (flag) {
                procurement.setInquiryStyle("10");
            }else{
                procurement.setInquiryStyle("9");
            }
            procurementMapper.updateById(procurement);
        }

    }

    /**
     * Rollback covers every exception, so a bad price on any row undoes the header update and the
     * row updates already made in this call.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public  String importData(MultipartFile file) throws IOException, InvalidFormatException {
        try (InputStream inputStream = file.getInputStream()) {
        Inquiry inquiry = check(file);
        Procurement procurement = procurementMapper.selectById(inquiry.getProcurementId());
        // Quotes are accepted only while the procurement status is "1000000" or "1000999".
        if(!"1000000".equals(procurement.getStatus())&&!"1000999".equals(procurement.getStatus())){
            throw new CustomException("采购单已上报,无法报价！");
        }

        ExcelUtil<Inquiry> util = new ExcelUtil<Inquiry>(Inquiry.class);
        // The workbook is read from the stream opened above. The attachment step later receives
        // the MultipartFile itself, not this stream.
        try (Workbook wb = WorkbookFactory.create(inputStream)) {
        Sheet sheet = null;
        sheet = wb.getSheetAt(0);
        if (sheet == null) {
            throw new IOException("文件sheet不存在");
        }
        int rows = sheet.getPhysicalNumberOfRows();

        if (rows > 0) {
            // Fixed template layout: zero-based row 21, column 1 holds the supplier's overall
            // quote remark.
            Row row = sheet.getRow(21);
            inquiry.setQuoteRemark(util.getCellValue(row, 1).toString());
            inquiry.setUpdateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
            inquiry.setUpdateTime(DateUtils.getNowTime());
            // The inquiry is marked "2" before the detail rows are read. This is safe inside the
            // transaction, because a later failure rolls the status change back as well.
            inquiry.setStatus("2");
            InquiryMapper.updateById(inquiry);

            // 采购单更新
            updateProcurementStatus(inquiry);

            QueryWrapper<InquiryDetail> qw = new QueryWrapper<>();
            qw.eq("inquiry_id", inquiry.getId());
            // IFNULL maps a null del_flag to 1, so rows that are not flagged are counted. The
            // count decides how many sheet rows are read.
            qw.gt("IFNULL(del_flag,1)", -1);
            int inquiryDetailNumber = InquiryDetailMapper.selectCount(qw);
            // Detail rows start at zero-based row 29, one per counted detail. With 3 details, rows
            // 29, 30 and 31 are read.
            for (int i = 0; i < inquiryDetailNumber; i++) {
                Row tempRow = sheet.getRow(29 + i);
                // Column 9 carries the procurement detail id that links the sheet row back to its
                // stored inquiry detail.
                String procurementInfoId = util.getCellValue(tempRow, 9).toString();
                if(StringUtils.isBlank(procurementInfoId)){
                    throw new CustomException("采购项ID丢失,无法导入!");
                }
                LambdaQueryWrapper<InquiryDetail> detailLqw = new LambdaQueryWrapper<>();
                detailLqw.eq(InquiryDetail::getInquiryId, inquiry.getId());
                detailLqw.eq(InquiryDetail::getProcurementDetailId, procurementInfoId);
                detailLqw.orderByDesc(InquiryDetail::getCreateTime);
                detailLqw.and(wrapper -> wrapper
                        .isNull(InquiryDetail::getDelFlag)
                        .or()
                        .gt(InquiryDetail::getDelFlag, "-1")
                );
                List<InquiryDetail> inquiryDetailList = InquiryDetailMapper.selectList(detailLqw);
                // A row whose id matches no live detail of this inquiry is skipped without an
                // error.
                if (CollectionUtil.isNotEmpty(inquiryDetailList)) {
                    InquiryDetail inquiryDetail = inquiryDetailList.get(0);
                    String price = util.getCellValue(tempRow, 6).toString();
                    // The numeric check runs before any field of this detail is set, so a bad
                    // value aborts the import and leaves the row unwritten.
                    if (!StringUtils.isNumber(price)){
                        throw new CustomException("导入失败，价格必须是数字!");
                    }
                    inquiryDetail.setPrice(util.getCellValue(tempRow, 6).toString());
                    inquiryDetail.setRemark(util.getCellValue(tempRow, 7).toString());
                    inquiryDetail.setUpdateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
                    inquiryDetail.setUpdateTime(DateUtils.getNowTime());
                    InquiryDetailMapper.updateById(inquiryDetail);
                }
            }
        }
        // Runs after all detail prices are stored, so it sees this supplier's new prices.
        procurementBo.fillAmountWithMinValueAfterInquiry(procurement.getId());
        CgUploadAttachQo cgUploadAttachQo = new CgUploadAttachQo(file, inquiry.getProcurementId(), inquiry.getId());
        // Any earlier attachment for this inquiry is removed before the new file is stored.
        uploadCgAttach.deleteOldAttach(cgUploadAttachQo);
        uploadCgAttach.upload(cgUploadAttachQo);
        return "导入成功";
        }
        }
    }

    /**
     * Passes the caller's wrapper straight to the mapper's view query.
     */
    @Override
    public List<InquiryVo> volist(LambdaQueryWrapper<Inquiry> lqw) {


        return InquiryMapper.volist(lqw);
    }

    /**
     * Builds the view from the stored header and attaches its live details, ordered by sort_id in
     * descending order.
     */
    @Override
    public InquiryVo getVoById(String id){

        Inquiry inquiry = InquiryMapper.selectById(id);

        InquiryVo inquiryVo = new InquiryVo();
        BeanUtils.copyProperties(inquiry, inquiryVo);
        inquiryVo.autoFill();

        QueryWrapper<InquiryDetail> lqw = new QueryWrapper<>();
        lqw.eq("inquiry_id", inquiryVo.getId());
        // The "+0" turns sort_id into a number in SQL, so "10" sorts after "9" rather than by
        // string order.
        lqw.orderByDesc("sort_id+0");
        lqw.gt("IFNULL(del_flag,1)",-1);
        List<InquiryDetail> inquiryDetailList = InquiryDetailMapper.selectList(lqw);
        voUtil.copyList(inquiryDetailList,InquiryDetailBo.class);
        inquiryVo.setInquiryDetailList(inquiryDetailList);
        return  inquiryVo;

    }

    /**
     * Saves form edits to an inquiry and its details. Every detail is verified before it is
     * updated, and a mismatch rolls back all changes made in the call.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updateVoById(InquiryVo inquiryVo){
        Procurement procurement = procurementMapper.selectById(inquiryVo.getProcurementId());

        if(!"1000000".equals(procurement.getStatus())&&!"1000999".equals(procurement.getStatus())){
            throw new CustomException("采购单已上报,无法报价！");
        }
        // Becomes true if any submitted detail has a non-blank price. Only then is the inquiry
        // moved to status "2", and otherwise its status is saved as submitted.
        Boolean flag =false;
        if (inquiryVo != null &&  !CollectionUtils.isEmpty(inquiryVo.getInquiryDetailList())) {
            for(InquiryDetail inquiryDetail:  inquiryVo.getInquiryDetailList()){
                if (!belongsToInquiry(inquiryDetail, inquiryVo)) {
                    throw new CustomException("询价明细与询价单不匹配,无法保存!");
                }
                if (StringUtils.isNotBlank(inquiryDetail.getPrice())){
                    flag =true;
                }
                inquiryDetail.setUpdateBy(String.valueOf (SecurityUtils.getLoginUser().getUser().getUserId()));
                inquiryDetail.setUpdateTime(DateUtils.getNowTime());
                InquiryDetailMapper.updateById(inquiryDetail);
            }
        }
        if(flag){
            inquiryVo.setStatus("2");
        }

        inquiryVo.setUpdateBy(String.valueOf (SecurityUtils.getLoginUser().getUser().getUserId()));
        inquiryVo.setUpdateTime(DateUtils.getNowTime());

        InquiryMapper.updateById(inquiryVo);

        // Runs after the header update, so the status just written is included when sibling
        // inquiries are checked.
        updateProcurementStatus(inquiryVo);
        procurementBo.fillAmountWithMinValueAfterInquiry(procurement.getId());

        return true;
    }

    /**
     * A detail counts as part of the inquiry only if both ids are present and the stored row's
     * inquiryId equals the inquiry's id. The submitted inquiryId may be null; if set, it must
     * match too. Ids are compared as strings, so numeric and text ids with the same digits are
     * equal.
     */
    private boolean belongsToInquiry(InquiryDetail inquiryDetail, InquiryVo inquiryVo) {
        if (inquiryDetail.getId() == null || inquiryVo.getId() == null) {
            return false;
        }
        InquiryDetail stored = InquiryDetailMapper.selectById(inquiryDetail.getId());
        if (stored == null || !Objects.equals(String.valueOf(stored.getInquiryId()), String.valueOf(inquiryVo.getId()))) {
            return false;
        }
        return inquiryDetail.getInquiryId() == null
                || Objects.equals(String.valueOf(inquiryDetail.getInquiryId()), String.valueOf(inquiryVo.getId()));
    }

    /**
     * The header is inserted first so that its id, set on the object by the insert, can be copied
     * onto each detail. An empty detail list stores only the header.
     */
    @Override
    public boolean saveVo (InquiryVo inquiryVo){

        inquiryVo.setCreateBy(String.valueOf (SecurityUtils.getLoginUser().getUser().getUserId()));
        inquiryVo.setCreateTime(DateUtils.getNowTime());
        InquiryMapper.insert(inquiryVo);

        if (inquiryVo != null && !CollectionUtils.isEmpty(inquiryVo.getInquiryDetailList())) {
            for(InquiryDetail inquiryDetail: inquiryVo.getInquiryDetailList()){
                inquiryDetail.setInquiryId(inquiryVo.getId());
                inquiryDetail.setCreateBy(String.valueOf (SecurityUtils.getLoginUser().getUser().getUserId()));
                inquiryDetail.setCreateTime(DateUtils.getNowTime());
                InquiryDetailMapper.insert(inquiryDetail);
            }
        }

        return true;
    }
}
