package com.dalvivik.project.zc.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.zc.domain.ZcService;

/**
 * <p>
 * 服务表 服务类
 * </p>
 */
public interface IZcServiceService extends IService<ZcService> {

}
