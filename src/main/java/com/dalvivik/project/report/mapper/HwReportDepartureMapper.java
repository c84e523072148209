/*
 * Data-access interface whose CRUD operations on HwReportDeparture all come from MyBatis-Plus
 * BaseMapper.
 */
package com.dalvivik.project.report.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.report.domain.HwReportDeparture;

public interface HwReportDepartureMapper extends BaseMapper<HwReportDeparture> {

}
