/*
 * Role service that hands lookups straight to SysRoleMapper, with no caching or checks.
 */
package com.dalvivik.project.core.project.system.service.impl;

import com.dalvivik.project.core.project.system.domain.SysRole;
import com.dalvivik.project.core.project.system.mapper.SysRoleMapper;
import com.dalvivik.project.core.project.system.service.ISysRoleService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 角色 服务实现
 */
@Service
public class SysRoleServiceImpl implements ISysRoleService {

    @Autowired
    private SysRoleMapper roleMapper;

    @Override
    public SysRole selectRoleById(Long roleId) {
        // Returns what SysRoleMapper.selectRoleById loads, deleted roles included, or null when no
        // row has the id.
        return roleMapper.selectRoleById(roleId);
    }
}
