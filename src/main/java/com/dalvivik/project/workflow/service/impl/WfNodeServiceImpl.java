package com.dalvivik.project.workflow.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.framework.workflow.domain.WfNode;
import com.dalvivik.project.core.framework.workflow.mapper.WfNodeMapper;
import com.dalvivik.project.workflow.service.IWfNodeService;

import org.springframework.stereotype.Service;

/**
 * 流程实例结点(WfNode)表服务实现类
 *
 */
@Service
public class WfNodeServiceImpl extends ServiceImpl<WfNodeMapper, WfNode> implements IWfNodeService {

}
