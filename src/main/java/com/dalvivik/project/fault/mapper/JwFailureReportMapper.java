package com.dalvivik.project.fault.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.fault.domain.JwFailureReport;

/**
 * <p>
 * 故障单 Mapper 接口
 * </p>
 */
public interface JwFailureReportMapper extends BaseMapper<JwFailureReport> {

}
