/*
 * Thin wrapper over the shared RedisTemplate for single values and lists, with string keys and
 * values passed through the template's serializers. The template field is public and is also used
 * directly, for example by RepeatSubmitInterceptor for setIfAbsent.
 */
package com.dalvivik.project.core.framework.redis;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

/**
 * spring redis 工具类 (String keys, JDK-serialized values; see RedisConfig)
 */
@Component
public class RedisCache
{
    @Autowired
    public RedisTemplate<Object, Object> redisTemplate;

    public <T> void setCacheObject(final String key, final T value)
    {
        redisTemplate.opsForValue().set(key, value);
    }

    /**
     * The entry expires after timeout units of timeUnit, for example 30 with TimeUnit.MINUTES.
     */
    public <T> void setCacheObject(final String key, final T value, final Integer timeout, final TimeUnit timeUnit)
    {
        redisTemplate.opsForValue().set(key, value, timeout, timeUnit);
    }

    @SuppressWarnings("unchecked")
    public <T> T getCacheObject(final String key)
    {
        // Returns null for a missing key. The cast is unchecked, so a wrong T fails only where the
        // result is used.
        return (T) redisTemplate.opsForValue().get(key);
    }

    public boolean deleteObject(final String key)
    {
        // A null reply counts as false; true means the key existed and was removed.
        return Boolean.TRUE.equals(redisTemplate.delete(key));
    }

    /** 缓存List数据 (appended to the list at key); returns the list length, 0 for an empty list */
    public <T> long setCacheList(final String key, final List<T> dataList)
    {
        // Null or empty input returns 0 without calling Redis.
        if (dataList == null || dataList.isEmpty())
        {
            return 0;
        }
        Long count = redisTemplate.opsForList().rightPushAll(key, dataList.toArray());
        return count == null ? 0 : count;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getCacheList(final String key)
    {
        // The range 0 to -1 covers the whole list, and a missing key yields an empty list.
        return (List<T>) (List<?>) redisTemplate.opsForList().range(key, 0, -1);
    }
}
