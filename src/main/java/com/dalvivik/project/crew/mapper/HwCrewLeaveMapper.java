package com.dalvivik.project.crew.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.crew.domain.HwCrewLeave;

/**
 * 离职人员 Mapper 接口
 *
 **/
public interface HwCrewLeaveMapper extends BaseMapper<HwCrewLeave> {
}
