/*
 * Spring component that forwards to SecurityUtils' static lookups for the login user, username and
 * authentication, letting callers reach them through an injected bean.
 */
package com.dalvivik.project.core.common.utils;

import com.dalvivik.project.core.framework.security.LoginUser;

import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

@Component
public class SecurityUtilsSingleton{
    public LoginUser getLoginUser(){
        return SecurityUtils.getLoginUser();
    }

    public String getUsername(){
        return SecurityUtils.getUsername();
    }

    public Authentication getAuthentication(){
        return SecurityUtils.getAuthentication();
    }
}
