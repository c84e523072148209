package com.dalvivik.project.workflow.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.framework.workflow.domain.WfNodecond;
import com.dalvivik.project.core.framework.workflow.mapper.WfNodecondMapper;
import com.dalvivik.project.workflow.service.IWfNodecondService;

import org.springframework.stereotype.Service;

/**
 * 流程结点条件(WfNodecond)表服务实现类
 *
 */
@Service
public class WfNodecondServiceImpl extends ServiceImpl<WfNodecondMapper, WfNodecond> implements IWfNodecondService {

}
