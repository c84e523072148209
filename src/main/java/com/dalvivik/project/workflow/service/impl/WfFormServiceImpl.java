package com.dalvivik.project.workflow.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.framework.workflow.domain.WfForm;
import com.dalvivik.project.core.framework.workflow.mapper.WfFormMapper;
import com.dalvivik.project.workflow.service.IWfFormService;

import org.springframework.stereotype.Service;

/**
 * 流程实例表单(WfForm)表服务实现类
 *
 */
@Service
public class WfFormServiceImpl extends ServiceImpl<WfFormMapper, WfForm> implements IWfFormService {

}
