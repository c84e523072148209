package com.dalvivik.project.maintenance.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.maintenance.domain.JwPackageItem;

/**
 * 项目包与维护关联表 Mapper 接口
 *
 */
public interface JwPackageItemMapper extends BaseMapper<JwPackageItem> {

}
