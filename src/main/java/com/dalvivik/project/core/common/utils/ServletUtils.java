/*
 * Gives static access to the HTTP request bound to the current thread and its parameters.
 */
package com.dalvivik.project.core.common.utils;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 客户端工具类
 */
public class ServletUtils
{
    /**
     * Parameter of the current request (query string or form).
     */
    public static String getParameter(String name)
    {
        return getRequest().getParameter(name);
    }

    public static HttpServletRequest getRequest()
    {
        // Throws IllegalStateException when no request is bound to the thread, as in background
        // tasks.
        return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
    }
}
