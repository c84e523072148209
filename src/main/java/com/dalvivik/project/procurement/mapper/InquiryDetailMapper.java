package com.dalvivik.project.procurement.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.procurement.domain.InquiryDetail;

/**
 * <p>
 * 询价详情表 Mapper 接口
 * </p>
 *
 */
public interface InquiryDetailMapper extends BaseMapper<InquiryDetail> {

}
