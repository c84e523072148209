/*
 * Data-access interface whose CRUD operations on HwReportInportMovements all come from
 * MyBatis-Plus BaseMapper.
 */
package com.dalvivik.project.report.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.report.domain.HwReportInportMovements;

public interface HwReportInportMovementsMapper extends BaseMapper<HwReportInportMovements> {

}
