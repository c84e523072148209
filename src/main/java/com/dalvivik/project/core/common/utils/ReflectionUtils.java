package com.dalvivik.project.core.common.utils;

import cn.hutool.core.util.ReflectUtil;

/**
 * 反射工具类，按字段名直接读写（含父类字段），不经过getter/setter
 */
public class ReflectionUtils
{
    /**
     * Value of the named field, searched up the class hierarchy; null when the object has no such
     * field.
     */
    public static Object getFieldValue(Object obj, String fieldName)
    {
        return ReflectUtil.getFieldValue(obj, fieldName);
    }

    /**
     * Sets the named field (searched up the class hierarchy), converting the value to the field
     * type. A missing field throws.
     */
    public static void setFieldValue(Object obj, String fieldName, Object value)
    {
        ReflectUtil.setFieldValue(obj, fieldName, value);
    }
}
