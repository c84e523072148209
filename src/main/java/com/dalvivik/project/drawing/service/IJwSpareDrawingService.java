package com.dalvivik.project.drawing.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.drawing.domain.JwSpareDrawing;

/**
 * 备件图纸Service接口
 */
public interface IJwSpareDrawingService extends IService<JwSpareDrawing> {

}
