package com.dalvivik.project.crew.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.crew.domain.HwCrewLeaveDetail;

/**
 * 离职人员类型明细 Mapper 接口
 *
 **/
public interface HwCrewLeaveDetailMapper extends BaseMapper<HwCrewLeaveDetail> {
}
