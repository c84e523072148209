package com.dalvivik.project.core.framework.workflow.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.core.framework.workflow.domain.WfNodecond;

import org.apache.ibatis.annotations.Mapper;

/**
 * 工作流节点条件Mapper
 */
@Mapper
public interface WfNodecondMapper extends BaseMapper<WfNodecond> {
}
