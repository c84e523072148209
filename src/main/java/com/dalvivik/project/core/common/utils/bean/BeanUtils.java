package com.dalvivik.project.core.common.utils.bean;

import cn.hutool.core.util.ReflectUtil;

/**
 * Bean 工具类
 */
public class BeanUtils
{
    /**
     * Copies every readable property of src onto the same-named writable property of dest
     * (Spring BeanUtils: chained setters are written too, so VO setters that look up extra data run).
     */
    public static void copyProperties(Object src, Object dest)
    {
        org.springframework.beans.BeanUtils.copyProperties(src, dest);
    }

    /**
     * New instance of clazz (no-arg constructor) filled with the properties of src.
     */
    public static <T> T getVo(Object src, Class<T> clazz)
    {
        T vo = ReflectUtil.newInstance(clazz);
        copyProperties(src, vo);
        return vo;
    }
}
