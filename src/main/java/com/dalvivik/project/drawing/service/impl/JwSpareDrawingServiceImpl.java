package com.dalvivik.project.drawing.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.drawing.domain.JwSpareDrawing;
import com.dalvivik.project.drawing.mapper.JwSpareDrawingMapper;
import com.dalvivik.project.drawing.service.IJwSpareDrawingService;

import org.springframework.stereotype.Service;

/**
 * 备件图纸Service实现类
 */
@Service
public class JwSpareDrawingServiceImpl extends ServiceImpl<JwSpareDrawingMapper, JwSpareDrawing> implements IJwSpareDrawingService {

}
