/*
 * Unchecked exception with only a no-argument constructor, so it carries no message or cause.
 */
package com.dalvivik.project.core.common.exception;

/**
 * 演示模式异常
 */
public class DemoModeException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public DemoModeException()
    {
    }
}
