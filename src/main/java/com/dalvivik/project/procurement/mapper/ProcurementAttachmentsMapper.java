package com.dalvivik.project.procurement.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.procurement.domain.ProcurementAttachments;

/**
 * <p>
 * 附件表 Mapper 接口
 * </p>
 *
 */
public interface ProcurementAttachmentsMapper extends BaseMapper<ProcurementAttachments> {

}
