package com.dalvivik.project.instrument.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.instrument.domain.JwInstrumentPosition;

/**
 * (JwInstrumentPosition)表数据库访问层
 *
 */
public interface JwInstrumentPositionMapper extends BaseMapper<JwInstrumentPosition> {

}
