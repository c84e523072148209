/*
 * Replaces a JSON request with a RepeatedlyRequestWrapper before the rest of the chain runs, so
 * each later reader gets the full body. Other content types pass through unchanged.
 */
package com.dalvivik.project.core.framework.interceptor;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.MediaType;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Wraps JSON requests so their body can be read more than once. Registered in InterceptorConfig.
 */
public class RepeatableFilter extends OncePerRequestFilter {

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        String contentType = request.getContentType();
        // Lower-casing lets "Application/JSON" match, and startsWith accepts trailing parameters
        // such as "; charset=UTF-8".
        if (contentType != null && contentType.toLowerCase().startsWith(MediaType.APPLICATION_JSON_VALUE)) {
            request = new RepeatedlyRequestWrapper(request);
        }
        chain.doFilter(request, response);
    }
}
