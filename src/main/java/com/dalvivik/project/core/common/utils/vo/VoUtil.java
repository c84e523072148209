package com.dalvivik.project.core.common.utils.vo;

import com.dalvivik.project.core.common.utils.bean.BeanUtils;
import com.dalvivik.project.core.framework.aspectj.lang.annotation.VoFill;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.function.Function;
import java.util.function.Predicate;

import org.springframework.stereotype.Component;

/**
 * Turns entity lists into VO lists. A VO is a new instance of the VO class with the entity's
 * properties copied in, after which its @VoFill methods run to fill the derived fields.
 */
@Component
public class VoUtil
{
    /**
     * New list holding a VO copy of each element (null stays null).
     */
    public <T> List<T> copyAndReList(List<?> list, Class<T> voClass)
    {
        List<T> result = new ArrayList<>();
        if (list != null)
        {
            for (Object e : list)
            {
                result.add(toVo(e, voClass));
            }
        }
        return result;
    }

    /**
     * Replaces each element by its VO copy in the same list object, so a paged list keeps its
     * paging data.
     */
    @SuppressWarnings("unchecked")
    public <V> void copyList(List<?> list, Class<V> voClass)
    {
        replace((List<Object>) list, e -> toVo(e, voClass));
    }

    /**
     * Keeps, in the same list object, only the elements the predicate accepts.
     */
    public <T> void filter(List<T> list, Predicate<T> predicate)
    {
        if (list != null)
        {
            list.removeIf(predicate.negate());
        }
    }

    /**
     * Replaces each element by fn(element) in the same list object.
     */
    @SuppressWarnings("unchecked")
    public <T> void replace(List<T> list, Function<T, ?> fn)
    {
        if (list == null)
        {
            return;
        }
        ListIterator<Object> it = ((List<Object>) list).listIterator();
        while (it.hasNext())
        {
            it.set(fn.apply((T) it.next()));
        }
    }

    /**
     * Runs every public no-arg method of the object annotated @VoFill.
     */
    public static void fillVo(Object vo)
    {
        if (vo == null)
        {
            return;
        }
        for (Method method : vo.getClass().getMethods())
        {
            if (method.isAnnotationPresent(VoFill.class) && method.getParameterCount() == 0)
            {
                try
                {
                    method.invoke(vo);
                }
                catch (InvocationTargetException e)
                {
                    Throwable cause = e.getTargetException();
                    if (cause instanceof RuntimeException)
                    {
                        throw (RuntimeException) cause;
                    }
                    throw new IllegalStateException(cause);
                }
                catch (IllegalAccessException e)
                {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static <V> V toVo(Object e, Class<V> voClass)
    {
        if (e == null)
        {
            return null;
        }
        V vo = BeanUtils.getVo(e, voClass);
        fillVo(vo);
        return vo;
    }
}
