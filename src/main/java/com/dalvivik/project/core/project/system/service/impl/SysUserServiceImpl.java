/*
 * Spring service for user lookups. Each method hands its argument straight to the injected
 * SysUserMapper and returns the mapper's result unchanged, adding no checks, caching or
 * transactions.
 */
package com.dalvivik.project.core.project.system.service.impl;

import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.mapper.SysUserMapper;
import com.dalvivik.project.core.project.system.service.ISysUserService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户 服务实现
 */
@Service
public class SysUserServiceImpl implements ISysUserService {

    @Autowired
    private SysUserMapper userMapper;

    @Override
    public SysUser selectUserById(Long userId) {
        return userMapper.selectUserById(userId);
    }

    /**
     * Lists the users whose department id matches, as the mapper's query decides.
     */
    @Override
    public List<SysUser> selectDeptUser(Long deptId) {
        return userMapper.selectDeptUser(deptId);
    }
}
