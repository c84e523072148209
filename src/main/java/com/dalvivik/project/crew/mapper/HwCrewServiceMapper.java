package com.dalvivik.project.crew.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.crew.domain.HwCrewService;

/**
 * 任职记录 Mapper 接口
 *
 **/
public interface HwCrewServiceMapper extends BaseMapper<HwCrewService> {
}
