/*
 * Provides two procurement attachment operations. deleteOldAttach removes existing attachment rows
 * for the given procurement id and inquiry id, skipping rows filtered out by delFlag. upload
 * streams the multipart file to IProcurementService.FileUpload. Neither method calls the other, so
 * the caller chooses the order.
 */
package com.dalvivik.project.procurement.service.utils;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.procurement.domain.ProcurementAttachments;
import com.dalvivik.project.procurement.mapper.ProcurementAttachmentsMapper;
import com.dalvivik.project.procurement.qo.CgUploadAttachQo;
import com.dalvivik.project.procurement.service.IProcurementService;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 采购附件上传
 */
@Component
public class UploadCgAttach {
    @Autowired
    private IProcurementService iProcurementService;

    public void deleteOldAttach(CgUploadAttachQo cgUploadAttachQo){
        // The mapper is fetched from the Spring context on each call rather than injected.
        ProcurementAttachmentsMapper procurementAttachmentsMapper = SpringUtils.getBean(ProcurementAttachmentsMapper.class);
        LambdaQueryWrapper<ProcurementAttachments> lqw = new LambdaQueryWrapper<>();
        lqw.eq(ProcurementAttachments::getProcurementid,cgUploadAttachQo.getId())
                .eq(ProcurementAttachments::getInquiryId, cgUploadAttachQo.getInquiryId());
        // The delFlag null-or-greater-than-"-1" test is grouped in its own and(...), so its or
        // does not bypass the two id equalities.
        lqw.and(x->{
            x.isNull(ProcurementAttachments::getDelFlag).or().gt(ProcurementAttachments::getDelFlag,"-1");
        });
        List<ProcurementAttachments> list = procurementAttachmentsMapper.selectList(lqw);
        if(CollectionUtil.isNotEmpty(list)){
            // Matching rows are deleted one by one through deleteById on each entity; an empty
            // result deletes nothing.
            list.forEach(procurementAttachmentsMapper::deleteById);
        }
    }

    public void upload(CgUploadAttachQo cgUploadAttachQo){
        InputStream input = null;
        try {
            // The stream is passed to FileUpload together with the converted query object, and is
            // closed in finally even if FileUpload throws. An IOException becomes a
            // CustomException with a file-data error message, while a failure on close is only
            // printed.
            input = cgUploadAttachQo.getMultipartFile().getInputStream();
            iProcurementService.FileUpload(cgUploadAttachQo.toFileUploadParamQo(), input);
        } catch (IOException e) {
            e.printStackTrace();
            throw new CustomException("文件数据异常!");
        } finally {
            if(input!=null){
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
