package com.dalvivik.project.core.framework.workflow.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfoDetail;

import org.apache.ibatis.annotations.Mapper;

/**
 * 工作流审视意见Mapper
 */
@Mapper
public interface WfCheckinfoDetailMapper extends BaseMapper<WfCheckinfoDetail> {
}
