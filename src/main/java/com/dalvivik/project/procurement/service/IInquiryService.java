/*
 * Service contract for Inquiry entities: generic MyBatis-Plus CRUD plus import, listing, reading,
 * updating and saving through the InquiryVo view type.
 */
package com.dalvivik.project.procurement.service;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.procurement.domain.Inquiry;
import com.dalvivik.project.procurement.vo.InquiryVo;

import java.io.IOException;
import java.util.List;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.springframework.web.multipart.MultipartFile;

public interface IInquiryService extends IService<Inquiry> {

    /**
     * Declares POI's InvalidFormatException next to IOException, so callers must handle a
     * malformed Office file as well as read failures.
     */
    String importData(MultipartFile file) throws IOException, InvalidFormatException;

    List<InquiryVo> volist(LambdaQueryWrapper<Inquiry> inquiryQueryWrapper);

    InquiryVo getVoById(String id);

    boolean updateVoById(InquiryVo inquiryVo);

    boolean saveVo(InquiryVo inquiryVo);

}
