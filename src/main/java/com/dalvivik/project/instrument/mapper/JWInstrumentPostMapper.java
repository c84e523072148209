package com.dalvivik.project.instrument.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.instrument.domain.JWInstrumentPost;

/**
 * (JwInstrumentPost)表数据库访问层
 *
 */
public interface JWInstrumentPostMapper extends BaseMapper<JWInstrumentPost> {

}
