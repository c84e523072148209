package com.dalvivik.project.checkmeter.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.checkmeter.domain.JwCheckMeterDetail;

/**
 * 核对明细Mapper接口
 *
 */
public interface JwCheckMeterDetailMapper extends BaseMapper<JwCheckMeterDetail> {
}
