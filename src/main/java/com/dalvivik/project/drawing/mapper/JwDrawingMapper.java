package com.dalvivik.project.drawing.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.drawing.domain.JwDrawing;

/**
 * 图纸Mapper 接口
 */
public interface JwDrawingMapper extends BaseMapper<JwDrawing> {


}
