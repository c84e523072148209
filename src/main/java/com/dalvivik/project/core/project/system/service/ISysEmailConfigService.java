package com.dalvivik.project.core.project.system.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.core.project.system.domain.SysEmailConfig;

/**
 * <p>
 * 邮件配置 服务类
 * </p>
 */
public interface ISysEmailConfigService extends IService<SysEmailConfig> {

}
