package com.dalvivik.project.instrument.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.instrument.domain.JwInstrumentFuel;

/**
 * (JwInstrumentFuel)表数据库访问层
 *
 */
public interface JwInstrumentFuelMapper extends BaseMapper<JwInstrumentFuel> {

}
