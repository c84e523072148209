package com.dalvivik.project.workflow.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.framework.workflow.domain.WfRoute;
import com.dalvivik.project.core.framework.workflow.mapper.WfRouteMapper;
import com.dalvivik.project.workflow.service.IWfRouteService;

import org.springframework.stereotype.Service;

/**
 * 流程实例路由(WfRoute)表服务实现类
 *
 */
@Service
public class WfRouteServiceImpl extends ServiceImpl<WfRouteMapper, WfRoute> implements IWfRouteService {

}
