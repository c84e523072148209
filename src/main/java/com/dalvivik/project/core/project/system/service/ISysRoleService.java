/*
 * Service contract for looking up one role by its numeric id.
 */
package com.dalvivik.project.core.project.system.service;

import com.dalvivik.project.core.project.system.domain.SysRole;

/**
 * 角色 服务层
 */
public interface ISysRoleService {

    SysRole selectRoleById(Long roleId);
}
