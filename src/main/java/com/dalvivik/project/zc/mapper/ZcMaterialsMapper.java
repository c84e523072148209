package com.dalvivik.project.zc.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.zc.domain.ZcMaterials;

/**
 * 物料信息数据访问层
 */
public interface ZcMaterialsMapper extends BaseMapper<ZcMaterials> {
}
