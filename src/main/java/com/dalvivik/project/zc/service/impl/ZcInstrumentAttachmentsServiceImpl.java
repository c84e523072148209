/*
 * Spring service for ZcInstrumentAttachments rows with no methods of its own; all of its behaviour
 * is generic MyBatis-Plus ServiceImpl CRUD over ZcInstrumentAttachmentsMapper, exposed through
 * IZcInstrumentAttachmentsService.
 */
package com.dalvivik.project.zc.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.zc.domain.ZcInstrumentAttachments;
import com.dalvivik.project.zc.mapper.ZcInstrumentAttachmentsMapper;
import com.dalvivik.project.zc.service.IZcInstrumentAttachmentsService;

import org.springframework.stereotype.Service;

@Service
public class ZcInstrumentAttachmentsServiceImpl extends ServiceImpl<ZcInstrumentAttachmentsMapper, ZcInstrumentAttachments> implements IZcInstrumentAttachmentsService {

}
