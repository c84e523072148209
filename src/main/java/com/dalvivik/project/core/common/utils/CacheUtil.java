/*
 * Reads string entries from Redis through the RedisCache bean, fetched from the Spring context on
 * every call; getLocation reads the fixed location key.
 */
package com.dalvivik.project.core.common.utils;

import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.framework.redis.RedisCache;

public class CacheUtil {

    public static final String LOCATION_KEY = "sys_config:sys:location";

    public static String getLocation(){
        return getStringCache(LOCATION_KEY);
    }


    public static String getStringCache(String key){
        RedisCache redisCache = SpringUtils.getBean(RedisCache.class);
        // A stored value that is not a String fails this cast with ClassCastException; null passes
        // through as null.
        String cacheObject = (String)redisCache.getCacheObject(key);
        return cacheObject;
    }

}
