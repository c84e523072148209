/*
 * Serves Spring Security's username lookup. It loads the SysUser, throws UsernameNotFoundException
 * when none exists, and wraps the user in a LoginUser with a permission set. Admins receive only
 * the wildcard, which PermissionService accepts for any permission. Other users receive the union
 * of their roles' permission strings.
 */
package com.dalvivik.project.core.framework.security.service;

import com.dalvivik.project.core.common.utils.UserUtils;
import com.dalvivik.project.core.framework.security.LoginUser;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.mapper.SysRoleMapper;
import com.dalvivik.project.core.project.system.mapper.SysUserMapper;

import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

/**
 * Loads the user (with roles and dept) and its permission strings for log-in.
 */
@Service
public class UserDetailsServiceImpl implements UserDetailsService {

    /**
     * PermissionService.hasPermi checks for this wildcard before the exact match.
     */
    public static final String ALL_PERMISSION = "*:*:*";

    @Autowired
    private SysUserMapper sysUserMapper;

    @Autowired
    private SysRoleMapper sysRoleMapper;

    @Override
    public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
        SysUser user = sysUserMapper.selectUserByUserName(username);
        if (user == null) {
            throw new UsernameNotFoundException("用户不存在: " + username);
        }
        return new LoginUser(user, getPermissions(user));
    }

    private Set<String> getPermissions(SysUser user) {
        Set<String> perms = new HashSet<>();
        if (isAdmin(user)) {
            perms.add(ALL_PERMISSION);
            // For admins, the role permissions are never queried.
            return perms;
        }
        // Each row may hold several comma-separated permissions. Null rows are skipped, blank
        // entries dropped, and duplicates merge in the set. Example: "a:b, c:d,,a:b" gives
        // {"a:b","c:d"}.
        for (String perm : sysRoleMapper.selectPermsByUserId(user.getUserId())) {
            if (perm == null) {
                continue;
            }
            for (String p : perm.split(",")) {
                if (!p.trim().isEmpty()) {
                    perms.add(p.trim());
                }
            }
        }
        return perms;
    }

    /** Root: user id 1 or a holder of role 1. */
    public static boolean isAdmin(SysUser user) {
        // Comparing through Long.valueOf(1L).equals avoids unboxing a null userId.
        // UserUtils.isRootUser is called only when the roles list is non-null.
        return Long.valueOf(1L).equals(user.getUserId()) || (user.getRoles() != null && UserUtils.isRootUser(user));
    }
}
