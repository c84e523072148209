package com.dalvivik.project.crew.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.crew.domain.HwCrewDispatchDetail;

/**
 * 船员派遣明细 Mapper 接口
 *
 **/
public interface HwCrewDispatchDetailMapper extends BaseMapper<HwCrewDispatchDetail> {
}
