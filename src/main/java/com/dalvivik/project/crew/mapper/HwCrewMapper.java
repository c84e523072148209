package com.dalvivik.project.crew.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.crew.domain.HwCrew;

/**
 * 船员信息 Mapper 接口
 *
 */
public interface HwCrewMapper extends BaseMapper<HwCrew> {
}
