package com.dalvivik.project.common.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.common.domain.JwPhotoDesc;

/**
 * 作业现场照片描述Mapper接口
 *
 */
public interface JwPhotoDescMapper extends BaseMapper<JwPhotoDesc> {
}
