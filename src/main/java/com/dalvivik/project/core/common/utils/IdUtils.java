package com.dalvivik.project.core.common.utils;

import cn.hutool.core.util.IdUtil;

/**
 * ID生成器工具类
 */
public class IdUtils
{
    /**
     * 32 hex characters without dashes.
     */
    public static String simpleUUID()
    {
        return IdUtil.simpleUUID();
    }
}
