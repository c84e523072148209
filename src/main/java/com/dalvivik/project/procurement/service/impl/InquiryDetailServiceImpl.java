package com.dalvivik.project.procurement.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.procurement.domain.InquiryDetail;
import com.dalvivik.project.procurement.mapper.InquiryDetailMapper;
import com.dalvivik.project.procurement.service.IInquiryDetailService;

import org.springframework.stereotype.Service;

/**
 * 采购询价明细Service业务层处理
 *
 */
@Service
public class InquiryDetailServiceImpl extends ServiceImpl<InquiryDetailMapper, InquiryDetail> implements IInquiryDetailService {
}
