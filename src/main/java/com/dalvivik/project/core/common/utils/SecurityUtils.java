package com.dalvivik.project.core.common.utils;

import com.dalvivik.project.core.framework.security.LoginUser;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Static access to the logged-in user of the current request.
 */
public class SecurityUtils {

    /** The login user, or null when the request carries no valid token. */
    public static LoginUser getLoginUser() {
        Authentication authentication = getAuthentication();
        if (authentication != null && authentication.getPrincipal() instanceof LoginUser) {
            return (LoginUser) authentication.getPrincipal();
        }
        return null;
    }

    /** Login name of the current user, or null when not logged in. */
    public static String getUsername() {
        LoginUser loginUser = getLoginUser();
        return loginUser == null ? null : loginUser.getUsername();
    }

    public static Authentication getAuthentication() {
        return SecurityContextHolder.getContext().getAuthentication();
    }

    /** Password hash as stored in sys_user.password (deterministic, unsalted). */
    public static String encrypt(String password) {
        return DigestUtils.sha256Hex(password);
    }
}
