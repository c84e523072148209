/*
 * Builds one sys_oper_log row for each call of a @Log method. The two advices hand either the
 * thrown exception or the return value to handleLog, which gathers the annotation's title and
 * business type, the caller's user name, the HTTP method, URI and parameters, and the outcome,
 * then passes the row to ISysOperLogService. Text fields are cut to MAX_LENGTH characters. A
 * failure while building or saving the row is only logged, so logging never changes what the
 * annotated method returned or threw.
 */
package com.dalvivik.project.core.framework.aspectj;

import com.alibaba.fastjson.JSON;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.framework.enums.BusinessStatus;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.security.LoginUser;
import com.dalvivik.project.core.project.monitor.domain.SysOperLog;
import com.dalvivik.project.core.project.monitor.service.ISysOperLogService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.validation.BindingResult;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartFile;

/**
 * @Log: records each call of an annotated method in sys_oper_log, after it returns or throws.
 */
@Aspect
@Component
public class LogAspect {
    private static final Logger log = LoggerFactory.getLogger(LogAspect.class);
    /**
     * Longest text kept in operParam, errorMsg and jsonResult; for example, a 5000-character JSON
     * result is stored as its first 2000 characters.
     */
    private static final int MAX_LENGTH = 2000;

    @Autowired
    private ISysOperLogService operLogService;

    /**
     * Runs only when the method returns normally, and the return value becomes the logged result.
     */
    @AfterReturning(pointcut = "@annotation(controllerLog)", returning = "jsonResult")
    public void doAfterReturning(JoinPoint joinPoint, Log controllerLog, Object jsonResult) {
        handleLog(joinPoint, controllerLog, null, jsonResult);
    }

    /**
     * Binding to Exception means Errors are not logged. The advice does not swallow the exception,
     * so it still reaches the caller after the row is written.
     */
    @AfterThrowing(pointcut = "@annotation(controllerLog)", throwing = "e")
    public void doAfterThrowing(JoinPoint joinPoint, Log controllerLog, Exception e) {
        handleLog(joinPoint, controllerLog, e, null);
    }

    private void handleLog(JoinPoint joinPoint, Log controllerLog, Exception e, Object jsonResult) {
        try {
            SysOperLog operLog = new SysOperLog();
            operLog.setTitle(controllerLog.title());
            // Stores the enum's ordinal, so reordering BusinessType constants would change what
            // the numbers in existing rows mean.
            operLog.setBusinessType(controllerLog.businessType().ordinal());
            operLog.setMethod(joinPoint.getSignature().getDeclaringTypeName() + "." + joinPoint.getSignature().getName() + "()");
            LoginUser loginUser = SecurityUtils.getLoginUser();
            if (loginUser != null) {
                operLog.setOperName(loginUser.getUsername());
            }
            // Outside a web request, for example in a scheduled job, no attributes are bound, so
            // the request fields stay empty.
            ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
            HttpServletRequest request = attributes == null ? null : attributes.getRequest();
            if (request != null) {
                operLog.setRequestMethod(request.getMethod());
                operLog.setOperUrl(request.getRequestURI());
                // GET calls log their query parameters, and other methods log the handler's
                // arguments, which hold the bound body.
                operLog.setOperParam(truncate("GET".equals(request.getMethod())
                        ? JSON.toJSONString(request.getParameterMap()) : argsToString(joinPoint.getArgs())));
            }
            if (e != null) {
                operLog.setStatus(BusinessStatus.FAIL.ordinal());
                operLog.setErrorMsg(truncate(e.getMessage()));
            } else {
                operLog.setStatus(BusinessStatus.SUCCESS.ordinal());
                operLog.setJsonResult(truncate(JSON.toJSONString(jsonResult)));
            }
            operLog.setOperTime(new Date());
            operLogService.insertOperlog(operLog);
        } catch (Exception ex) {
            // Catching everything here keeps a database or serialization failure from turning the
            // annotated call into an error.
            log.error("operation log not written: {}", ex.getMessage());
        }
    }

    /**
     * Skips null, servlet, upload and binding arguments, which do not make meaningful JSON. If
     * serializing the rest still throws, it falls back to the list's toString form.
     */
    private String argsToString(Object[] args) {
        List<Object> kept = new ArrayList<>();
        if (args != null) {
            for (Object arg : args) {
                if (arg == null || arg instanceof ServletRequest || arg instanceof ServletResponse
                        || arg instanceof MultipartFile || arg instanceof MultipartFile[] || arg instanceof BindingResult) {
                    continue;
                }
                kept.add(arg);
            }
        }
        try {
            return JSON.toJSONString(kept);
        } catch (Exception ex) {
            return String.valueOf(kept);
        }
    }

    /**
     * Returns null and strings of at most MAX_LENGTH characters unchanged.
     */
    private String truncate(String s) {
        return s != null && s.length() > MAX_LENGTH ? s.substring(0, MAX_LENGTH) : s;
    }
}
