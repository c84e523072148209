package com.dalvivik.project.core.project.system.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.project.system.domain.SysEmailConfig;
import com.dalvivik.project.core.project.system.mapper.SysEmailConfigMapper;
import com.dalvivik.project.core.project.system.service.ISysEmailConfigService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 邮件配置 服务实现类
 * </p>
 */
@Service
public class SysEmailConfigServiceImpl extends ServiceImpl<SysEmailConfigMapper, SysEmailConfig> implements ISysEmailConfigService {

}
