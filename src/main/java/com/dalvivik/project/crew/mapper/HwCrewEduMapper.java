package com.dalvivik.project.crew.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.crew.domain.HwCrewEdu;

/**
 * 船员教育 Mapper 接口
 *
 **/
public interface HwCrewEduMapper extends BaseMapper<HwCrewEdu> {
}
