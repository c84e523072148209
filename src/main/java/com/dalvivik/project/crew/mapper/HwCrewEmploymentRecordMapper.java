package com.dalvivik.project.crew.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.crew.domain.HwCrewEmploymentRecord;

/**
 * 在职记录 Mapper 接口
 *
 */
public interface HwCrewEmploymentRecordMapper extends BaseMapper<HwCrewEmploymentRecord> {
}
