package com.dalvivik.project.zc.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.zc.domain.ZcFurniture;

/**
 * 家具mapper
 * */
public interface ZcFurnitureMapper extends BaseMapper<ZcFurniture> {
}
