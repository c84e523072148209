package com.dalvivik.project.maintenance.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.maintenance.domain.JwMaintenanceDetail;

/**
 * 维护项目内连拆表 Mapper 接口
 *
 */
public interface JwMaintenanceDetailMapper extends BaseMapper<JwMaintenanceDetail> {

}
