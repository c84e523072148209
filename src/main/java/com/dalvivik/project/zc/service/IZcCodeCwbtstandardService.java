package com.dalvivik.project.zc.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.zc.domain.ZcCwbtstandard;

/**
 * <p>
 * 资产编码分类表 服务类
 * </p>
 */
public interface IZcCodeCwbtstandardService extends IService<ZcCwbtstandard> {

}
