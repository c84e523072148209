package com.dalvivik.project.instrument.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.instrument.domain.JWInstrumentGenre;

/**
 * (JwInstrumentGenre)表数据库访问层
 *
 */
public interface JWInstrumentGenreMapper extends BaseMapper<JWInstrumentGenre> {

}
