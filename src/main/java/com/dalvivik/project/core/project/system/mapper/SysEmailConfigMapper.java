package com.dalvivik.project.core.project.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.core.project.system.domain.SysEmailConfig;

/**
 * 邮件配置 数据层.
 */
public interface SysEmailConfigMapper extends BaseMapper<SysEmailConfig> {
}
