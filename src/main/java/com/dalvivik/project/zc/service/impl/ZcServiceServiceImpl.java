package com.dalvivik.project.zc.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.zc.domain.ZcService;
import com.dalvivik.project.zc.mapper.ZcServiceMapper;
import com.dalvivik.project.zc.service.IZcServiceService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 运维维护信息表 服务实现类
 * </p>
 *
 */
@Service
public class ZcServiceServiceImpl extends ServiceImpl<ZcServiceMapper, ZcService> implements IZcServiceService {

}
