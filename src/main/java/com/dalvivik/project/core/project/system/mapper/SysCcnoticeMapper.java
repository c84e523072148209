package com.dalvivik.project.core.project.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.core.project.system.domain.SysCcnotice;

/**
 * 抄送通知 数据层.
 */
public interface SysCcnoticeMapper extends BaseMapper<SysCcnotice> {
}
