/*
 * Declares a MyBatis-Plus service for WfCheckinfoDetail rows, adding one lookup that turns a
 * string parameter into WFCheckinfoDTO records.
 */
package com.dalvivik.project.workflow.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.core.framework.workflow.domain.DTO.WFCheckinfoDTO;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfoDetail;

import java.util.List;

public interface IWfCheckinfoDetailService extends IService<WfCheckinfoDetail> {
  List<WFCheckinfoDTO> getCheckedDetailList(String param);
}
