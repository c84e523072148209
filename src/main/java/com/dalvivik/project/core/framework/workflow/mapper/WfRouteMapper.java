package com.dalvivik.project.core.framework.workflow.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.core.framework.workflow.domain.WfRoute;

import org.apache.ibatis.annotations.Mapper;

/**
 * 工作流节点路由Mapper
 */
@Mapper
public interface WfRouteMapper extends BaseMapper<WfRoute> {
}
