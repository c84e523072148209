package com.dalvivik.project.core.project.system.service;

import com.dalvivik.project.core.project.system.domain.SysUser;

import java.util.List;

/**
 * 用户 服务层
 */
public interface ISysUserService {

    /** The user with roles, roleIds and dept loaded, or null. */
    SysUser selectUserById(Long userId);

    /** The not deleted users of a department. */
    List<SysUser> selectDeptUser(Long deptId);
}
