package com.dalvivik.project.core.common.utils;

import java.util.UUID;

/**
 * UUID工具类
 */
public class UuitUtils
{
    /**
     * Random UUID without dashes, the same 32-character form as the generated table ids.
     */
    public static String getUUID()
    {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
