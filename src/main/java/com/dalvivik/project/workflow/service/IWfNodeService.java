/*
 * Gives WfNode entities the standard MyBatis-Plus service operations, with no additions.
 */
package com.dalvivik.project.workflow.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.core.framework.workflow.domain.WfNode;

public interface IWfNodeService extends IService<WfNode> {
}
