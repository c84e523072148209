package com.dalvivik.project.core.project.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.core.project.system.domain.SysEmailSequence;

/**
 * 待发邮件 数据层.
 */
public interface SysEmailSequenceMapper extends BaseMapper<SysEmailSequence> {
}
