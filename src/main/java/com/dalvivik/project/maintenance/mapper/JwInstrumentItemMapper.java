package com.dalvivik.project.maintenance.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.maintenance.domain.JwInstrumentItem;

/**
 * 维护项目设备关联表 Mapper 接口
 *
 */
public interface JwInstrumentItemMapper extends BaseMapper<JwInstrumentItem> {

}
