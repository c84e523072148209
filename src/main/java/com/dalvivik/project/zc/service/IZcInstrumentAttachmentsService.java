package com.dalvivik.project.zc.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.zc.domain.ZcInstrumentAttachments;

/**
 * <p>
 * 仪器附件表 服务类
 * </p>
 */
public interface IZcInstrumentAttachmentsService extends IService<ZcInstrumentAttachments> {

}
