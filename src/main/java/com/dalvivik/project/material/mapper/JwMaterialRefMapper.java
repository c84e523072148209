package com.dalvivik.project.material.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.material.domain.JwMaterialRef;

/**
 * <p>
 *  Mapper 接口
 * </p>
 */
public interface JwMaterialRefMapper extends BaseMapper<JwMaterialRef> {

}
