package com.dalvivik.project.maintenance.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.maintenance.domain.JwMaintenanceWarn;

/**
 * 设备维护保养提醒 Mapper 接口
 *
 */
public interface JwMaintenanceWarnMapper extends BaseMapper<JwMaintenanceWarn> {

}
