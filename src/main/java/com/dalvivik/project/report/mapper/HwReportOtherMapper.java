/*
 * Data-access interface whose CRUD operations on HwReportOther all come from MyBatis-Plus
 * BaseMapper.
 */
package com.dalvivik.project.report.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.report.domain.HwReportOther;

public interface HwReportOtherMapper extends BaseMapper<HwReportOther> {

}
