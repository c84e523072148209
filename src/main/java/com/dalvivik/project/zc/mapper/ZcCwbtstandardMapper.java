package com.dalvivik.project.zc.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.zc.domain.ZcCwbtstandard;

/**
 * 财务编码标准mapper
 * */
public interface ZcCwbtstandardMapper extends BaseMapper<ZcCwbtstandard> {
}
