package com.dalvivik.project.core.framework.workflow.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.core.framework.workflow.domain.WfNode;

import org.apache.ibatis.annotations.Mapper;

/**
 * 工作流节点Mapper
 */
@Mapper
public interface WfNodeMapper extends BaseMapper<WfNode> {
}
