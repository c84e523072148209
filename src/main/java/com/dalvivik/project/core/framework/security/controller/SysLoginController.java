/*
 * Handles log-in. The submitted username and password go to the Spring Security
 * AuthenticationManager. On success, the LoginUser principal goes to TokenService, and the token
 * it returns is put into an AjaxResult under Constants.TOKEN. A failed authentication never leaves
 * the method: it is logged at info level and answered with an AjaxResult error, which has code
 * 500.
 */
package com.dalvivik.project.core.framework.security.controller;

import com.dalvivik.project.core.common.constant.Constants;
import com.dalvivik.project.core.framework.security.LoginBody;
import com.dalvivik.project.core.framework.security.LoginUser;
import com.dalvivik.project.core.framework.security.service.TokenService;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.DisabledException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * POST /login {"username","password"} -> {"code":200,"msg":...,"token":...}.
 */
@RestController
public class SysLoginController {
    private static final Logger log = LoggerFactory.getLogger(SysLoginController.class);

    @Autowired
    private AuthenticationManager authenticationManager;

    @Autowired
    private TokenService tokenService;

    @PostMapping("/login")
    public AjaxResult login(@RequestBody LoginBody loginBody) {
        Authentication authentication;
        try {
            authentication = authenticationManager.authenticate(
                    new UsernamePasswordAuthenticationToken(loginBody.getUsername(), loginBody.getPassword()));
        } catch (AuthenticationException e) {
            log.info("login failed for {}: {}", loginBody.getUsername(), e.getMessage());
            // A disabled account gets its own message. Every other AuthenticationException,
            // whether the user is unknown or the password is wrong, gets the same shared message.
            return AjaxResult.error(e instanceof DisabledException ? "用户已停用" : "用户不存在/密码错误");
        }
        // The cast holds only while the principal is the LoginUser built by
        // UserDetailsServiceImpl.loadUserByUsername. createToken also writes the new token into
        // that same object.
        String token = tokenService.createToken((LoginUser) authentication.getPrincipal());
        AjaxResult ajax = AjaxResult.success();
        ajax.put(Constants.TOKEN, token);
        return ajax;
    }
}
