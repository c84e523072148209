package com.dalvivik.project.core.framework.workflow.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.core.framework.workflow.domain.WfForm;

import org.apache.ibatis.annotations.Mapper;

/**
 * 工作流数据Mapper
 */
@Mapper
public interface WfFormMapper extends BaseMapper<WfForm> {
}
