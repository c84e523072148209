package com.dalvivik.project.zc.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.zc.domain.ZcService;

/**
 * 厂商服务数据访问层
 */
public interface ZcServiceMapper extends BaseMapper<ZcService> {
}
