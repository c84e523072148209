/*
 * Declares the drawing service, which offers MyBatis-Plus CRUD for JwDrawing plus save, update and
 * detail lookup that take or return JwDrawingVo.
 */
package com.dalvivik.project.drawing.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.drawing.domain.JwDrawing;
import com.dalvivik.project.drawing.vo.JwDrawingVo;

/**
 * 图纸信息Service接口
 */
public interface IJwDrawingService extends IService<JwDrawing> {

  boolean save(JwDrawingVo jwDrawing);

  boolean update(JwDrawingVo jwDrawingVo);

  JwDrawingVo getDetail(String id);

}
