package com.dalvivik.project.core.project.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.core.project.system.domain.SysConfig;

/**
 * 参数配置 数据层.
 */
public interface SysConfigMapper extends BaseMapper<SysConfig> {
}
