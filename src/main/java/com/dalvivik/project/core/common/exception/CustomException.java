/*
 * Unchecked business exception, so service code can throw it without declaring it.
 */
package com.dalvivik.project.core.common.exception;

/**
 * 业务异常，消息直接返回给前端
 */
public class CustomException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public CustomException(String message)
    {
        super(message);
    }

    /**
     * Keeps the underlying cause alongside the readable message.
     */
    public CustomException(String message, Throwable e)
    {
        super(message, e);
    }
}
