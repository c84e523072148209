/*
 * Manages log-in tokens. createToken stores the LoginUser in Redis under Constants.LOGIN_TOKEN_KEY
 * plus a random token for 30 minutes. getLoginUser finds that entry from the Authorization header
 * and restarts the 30 minutes on every hit. As a result, a session ends only after 30 minutes
 * without a request.
 */
package com.dalvivik.project.core.framework.security.service;

import com.dalvivik.project.core.common.constant.Constants;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.security.LoginUser;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Opaque tokens: a random UUID whose LoginUser lives in Redis for 30 minutes, extended on each use.
 */
@Component
public class TokenService {

    private static final int EXPIRE_MINUTES = 30;

    @Autowired
    private RedisCache redisCache;

    public String createToken(LoginUser loginUser) {
        // A UUID with its dashes removed: 32 hex characters.
        String token = UUID.randomUUID().toString().replace("-", "");
        // Set before caching, so the stored LoginUser carries its own token.
        loginUser.setToken(token);
        redisCache.setCacheObject(tokenKey(token), loginUser, EXPIRE_MINUTES, TimeUnit.MINUTES);
        return token;
    }

    /** The LoginUser of the request's Bearer token (its lifetime extended), or null. */
    public LoginUser getLoginUser(HttpServletRequest request) {
        String token = getToken(request);
        if (token == null) {
            return null;
        }
        String key = tokenKey(token);
        LoginUser loginUser = redisCache.getCacheObject(key);
        if (loginUser != null) {
            // The expiry is renewed only for an existing entry. A missing or expired key returns
            // null and writes nothing.
            redisCache.redisTemplate.expire(key, EXPIRE_MINUTES, TimeUnit.MINUTES);
        }
        return loginUser;
    }

    public String getToken(HttpServletRequest request) {
        String header = request.getHeader("Authorization");
        if (header != null && header.startsWith(Constants.TOKEN_PREFIX)) {
            // Takes the text after the prefix and trims it. A header holding only the prefix plus
            // whitespace gives null, as does any header not starting with the exact,
            // case-sensitive prefix.
            String token = header.substring(Constants.TOKEN_PREFIX.length()).trim();
            return token.isEmpty() ? null : token;
        }
        return null;
    }

    private String tokenKey(String token) {
        return Constants.LOGIN_TOKEN_KEY + token;
    }
}
