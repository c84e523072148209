/*
 * Converts controller exceptions into AjaxResult bodies. CustomException becomes code 500 with its
 * message. AccessDeniedException becomes code 403 with a fixed message. Any other Exception is
 * logged with its URI and stack trace, then returned as code 500 with its message. Spring picks
 * the most specific handler, so the Exception handler only receives what the other two do not
 * match.
 */
package com.dalvivik.project.core.framework.web.exception;

import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Turns exceptions thrown by controllers into AjaxResult errors.
 */
@RestControllerAdvice
public class GlobalExceptionHandler {
    private static final Logger log = LoggerFactory.getLogger(GlobalExceptionHandler.class);

    @ExceptionHandler(CustomException.class)
    public AjaxResult handleCustomException(CustomException e) {
        return AjaxResult.error(e.getMessage());
    }

    @ExceptionHandler(AccessDeniedException.class)
    public AjaxResult handleAccessDenied(AccessDeniedException e, HttpServletRequest request) {
        // Logged at warn level, with only the URI and no stack trace.
        log.warn("access denied: {}", request.getRequestURI());
        return AjaxResult.error(403, "没有权限，请联系管理员授权");
    }

    @ExceptionHandler(Exception.class)
    public AjaxResult handleException(Exception e, HttpServletRequest request) {
        log.error("request {} failed", request.getRequestURI(), e);
        // getMessage() can be null, which leaves msg null in the reply.
        return AjaxResult.error(e.getMessage());
    }
}
