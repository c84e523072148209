/*
 * Runs once per request and resolves the bearer token to a LoginUser through TokenService. When a
 * user is found, it places an authenticated token into the SecurityContext, so later filters and
 * permission checks see that user. A request with no token, or with an unknown or expired token,
 * continues unauthenticated. Rejecting such a request is left to the rest of the chain.
 */
package com.dalvivik.project.core.framework.security.filter;

import com.dalvivik.project.core.framework.security.LoginUser;
import com.dalvivik.project.core.framework.security.service.TokenService;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.WebAuthenticationDetailsSource;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Authenticates a request from its `Authorization: Bearer <token>` header. Created inside the security
 * filter chain only (not a bean), so the servlet container does not register it a second time.
 */
public class TokenAuthenticationFilter extends OncePerRequestFilter {

    private final TokenService tokenService;

    public TokenAuthenticationFilter(TokenService tokenService) {
        this.tokenService = tokenService;
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        // getLoginUser also resets the token's Redis expiry, so each request carrying a valid
        // token keeps the session alive.
        LoginUser loginUser = tokenService.getLoginUser(request);
        // An authentication already present in the context is never replaced.
        if (loginUser != null && SecurityContextHolder.getContext().getAuthentication() == null) {
            // The three-argument constructor marks the token as authenticated. The credentials are
            // null because the password is not needed after log-in.
            UsernamePasswordAuthenticationToken authentication =
                    new UsernamePasswordAuthenticationToken(loginUser, null, loginUser.getAuthorities());
            authentication.setDetails(new WebAuthenticationDetailsSource().buildDetails(request));
            SecurityContextHolder.getContext().setAuthentication(authentication);
        }
        // Reached on every path, with or without a user, so the chain always continues.
        chain.doFilter(request, response);
    }
}
