package com.dalvivik.project.core.framework.cglib;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.springframework.cglib.proxy.InvocationHandler;

/**
 * Forwards every call on a cglib Proxy of a mapper interface to the MyBatis mapper (sqlSession.getMapper(..)),
 * so callers can reach mappers loaded by class name and invoke their methods by name.
 */
public class MapperInvocationHandler implements InvocationHandler
{
    private final Object target;

    public MapperInvocationHandler(Object target)
    {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        try
        {
            return method.invoke(target, args);
        }
        catch (InvocationTargetException e)
        {
            throw e.getTargetException();
        }
    }
}
