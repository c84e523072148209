package com.dalvivik.project.crew.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.crew.domain.HwCrewTraining;

/**
 * 船员培训 Mapper 接口
 *
 */
public interface HwCrewTrainingMapper extends BaseMapper<HwCrewTraining> {
}
