package com.dalvivik.project.instrument.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.instrument.domain.JwInstrumentAttachments;

/**
 * (JwInstrumentAttachments)表数据库访问层
 *
 */
public interface JwInstrumentAttachmentsMapper extends BaseMapper<JwInstrumentAttachments> {

}
