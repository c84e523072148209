package com.dalvivik.project.checkmeter.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.checkmeter.domain.JwCheckMeter;

/**
 * 核对表Mapper接口
 *
 */
public interface JwCheckMeterMapper extends BaseMapper<JwCheckMeter> {
}
