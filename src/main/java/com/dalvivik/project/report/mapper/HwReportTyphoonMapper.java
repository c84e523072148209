/*
 * Data-access interface whose CRUD operations on HwReportTyphoon all come from MyBatis-Plus
 * BaseMapper.
 */
package com.dalvivik.project.report.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.report.domain.HwReportTyphoon;

public interface HwReportTyphoonMapper extends BaseMapper<HwReportTyphoon> {

}
