/*
 * Spring Security calls commence when an unauthenticated request hits a protected resource. The
 * reply is an AjaxResult with code 401, serialized to JSON by fastjson. Its message includes the
 * request URI.
 */
package com.dalvivik.project.core.framework.security.handle;

import com.alibaba.fastjson.JSON;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.stereotype.Component;

/**
 * Answers unauthenticated requests with AjaxResult code 401 as JSON (HTTP status 200, like every AjaxResult).
 */
@Component
public class AuthenticationEntryPointImpl implements AuthenticationEntryPoint {

    @Override
    public void commence(HttpServletRequest request, HttpServletResponse response, AuthenticationException e)
            throws IOException {
        String msg = "请求访问：" + request.getRequestURI() + "，认证失败，无法访问系统资源";
        // The HTTP status stays 200, so clients must read the code field in the body to detect the
        // failure.
        response.setStatus(200);
        response.setContentType("application/json");
        response.setCharacterEncoding("utf-8");
        response.getWriter().print(JSON.toJSONString(AjaxResult.error(401, msg)));
    }
}
