package com.dalvivik.project.maintenance.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.maintenance.domain.JwInstrumentPackage;

/**
 * 维护项目包关联设备表 Mapper 接口
 *
 */
public interface JwInstrumentPackageMapper extends BaseMapper<JwInstrumentPackage> {

}
