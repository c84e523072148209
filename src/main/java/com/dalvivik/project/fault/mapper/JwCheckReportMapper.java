package com.dalvivik.project.fault.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.fault.domain.JwCheckReport;

/**
 * <p>
 * 设备点检 Mapper 接口
 * </p>
 */
public interface JwCheckReportMapper extends BaseMapper<JwCheckReport> {

}
