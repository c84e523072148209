package com.dalvivik.project.core.framework.workflow.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfo;

import org.apache.ibatis.annotations.Mapper;

/**
 * 工作流意见Mapper
 */
@Mapper
public interface WfCheckinfoMapper extends BaseMapper<WfCheckinfo> {
}
