/*
 * Spring service for ZcCwbtstandard records with no code of its own, so every operation is a
 * generic MyBatis-Plus ServiceImpl CRUD method over ZcCwbtstandardMapper.
 */
package com.dalvivik.project.zc.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.zc.domain.ZcCwbtstandard;
import com.dalvivik.project.zc.mapper.ZcCwbtstandardMapper;
import com.dalvivik.project.zc.service.IZcCodeCwbtstandardService;

import org.springframework.stereotype.Service;

@Service
public class ZcCwbtstandardServiceImpl extends ServiceImpl<ZcCwbtstandardMapper, ZcCwbtstandard> implements IZcCodeCwbtstandardService {

}
