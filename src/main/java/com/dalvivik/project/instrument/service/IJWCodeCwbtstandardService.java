package com.dalvivik.project.instrument.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.instrument.domain.JWCwbtstandard;

/**
 * <p>
 * 服务标准代码表 服务类
 * </p>
 *
 */
public interface IJWCodeCwbtstandardService extends IService<JWCwbtstandard> {

}
