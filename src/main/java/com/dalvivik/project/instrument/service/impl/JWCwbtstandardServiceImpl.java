package com.dalvivik.project.instrument.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.instrument.domain.JWCwbtstandard;
import com.dalvivik.project.instrument.mapper.JWCwbtstandardMapper;
import com.dalvivik.project.instrument.service.IJWCodeCwbtstandardService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务标准代码表 服务实现类
 * </p>
 *
 */
@Service
public class JWCwbtstandardServiceImpl extends ServiceImpl<JWCwbtstandardMapper, JWCwbtstandard> implements IJWCodeCwbtstandardService {

}
