/*
 * Backs permission checks. It reads the current LoginUser through SecurityUtils and grants access
 * when the user's set holds ALL_PERMISSION or the trimmed permission. A null or empty permission,
 * no user, or a null set all deny.
 */
package com.dalvivik.project.core.framework.security.service;

import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.framework.security.LoginUser;

import org.springframework.stereotype.Service;

/**
 * Bean "ss" for @PreAuthorize("@ss.hasPermi('...')").
 */
@Service("ss")
public class PermissionService {

    public boolean hasPermi(String permission) {
        LoginUser loginUser = SecurityUtils.getLoginUser();
        if (permission == null || permission.isEmpty() || loginUser == null || loginUser.getPermissions() == null) {
            return false;
        }
        // Example: the set {"system:user:list"} and the argument "system:user:list " gives true
        // after trim.
        return loginUser.getPermissions().contains(UserDetailsServiceImpl.ALL_PERMISSION)
                || loginUser.getPermissions().contains(permission.trim());
    }
}
