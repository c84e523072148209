/*
 * Rejects a repeated call to a @RepeatSubmit handler by claiming a Redis key built from the URL,
 * the Authorization header and the request data, with a 5-second expiry. The first request in the
 * window claims the key and proceeds, and any equal request before the key expires gets a JSON
 * error instead. Depends on RepeatableFilter having wrapped JSON requests, so the body can be read
 * here and again by the controller.
 */
package com.dalvivik.project.core.framework.interceptor;

import com.alibaba.fastjson.JSON;
import com.dalvivik.project.core.framework.interceptor.annotation.RepeatSubmit;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;

import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.util.WebUtils;

/**
 * @RepeatSubmit: turns away a request equal to one seen within the last 5 seconds
 * (same URL, same body or parameters, same Authorization token).
 */
@Component
public class RepeatSubmitInterceptor implements HandlerInterceptor {
    private static final String REPEAT_SUBMIT_KEY = "repeat_submit:";
    private static final int INTERVAL_SECONDS = 5;

    @Autowired
    private RedisCache redisCache;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        if (!(handler instanceof HandlerMethod) || ((HandlerMethod) handler).getMethodAnnotation(RepeatSubmit.class) == null) {
            return true;
        }
        RepeatedlyRequestWrapper wrapper = WebUtils.getNativeRequest(request, RepeatedlyRequestWrapper.class);
        // Requests that are not wrapped, meaning non-JSON ones, are compared by their parameter
        // map instead.
        String data = wrapper != null ? wrapper.getBodyString() : JSON.toJSONString(request.getParameterMap());
        // A missing header becomes the text "null", so all calls without a token share one key for
        // the same URL and data.
        String token = String.valueOf(request.getHeader("Authorization"));
        // Hashing token and data together keeps the key a fixed length whatever the body size; the
        // URI stays readable in front.
        String key = REPEAT_SUBMIT_KEY + request.getRequestURI() + ":" + DigestUtils.md5Hex(token + "\n" + data);
        // setIfAbsent runs atomically in Redis, so of two concurrent equal requests only one gets
        // true. A null reply is treated as a repeat.
        Boolean first = redisCache.redisTemplate.opsForValue().setIfAbsent(key, "1", INTERVAL_SECONDS, TimeUnit.SECONDS);
        if (Boolean.TRUE.equals(first)) {
            return true;
        }
        response.setContentType("application/json");
        response.setCharacterEncoding("utf-8");
        response.getWriter().print(JSON.toJSONString(AjaxResult.error("不允许重复提交，请稍后再试")));
        // Returning false stops the chain, so the handler never runs.
        return false;
    }
}
