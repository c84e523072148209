package com.dalvivik.project.common.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.common.domain.JwAttachments;

/**
 * 作业文件关联mapper接口
 *
 */
public interface JwAttachmentsMapper extends BaseMapper<JwAttachments> {
}
