package com.dalvivik.project.zc.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.zc.domain.ZcInstrumentAttachments;

/**
 * zc_instrument_attachments数据访问层
 */
public interface ZcInstrumentAttachmentsMapper extends BaseMapper<ZcInstrumentAttachments> {
}
