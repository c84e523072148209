package com.dalvivik.project.maintenance.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.maintenance.domain.JwMaintenance;

/**
 * 维护项目配置表 Mapper 接口
 *
 */
public interface JwMaintenanceMapper extends BaseMapper<JwMaintenance> {

}
