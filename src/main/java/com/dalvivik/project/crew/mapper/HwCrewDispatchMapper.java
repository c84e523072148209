package com.dalvivik.project.crew.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.crew.domain.HwCrewDispatch;

/**
 * 船员派遣 Mapper 接口
 *
 **/
public interface HwCrewDispatchMapper extends BaseMapper<HwCrewDispatch> {
}
