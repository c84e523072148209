/*
 * Data-access interface whose CRUD operations on HwReportArrival all come from MyBatis-Plus
 * BaseMapper.
 */
package com.dalvivik.project.report.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.report.domain.HwReportArrival;

public interface HwReportArrivalMapper extends BaseMapper<HwReportArrival> {

}
