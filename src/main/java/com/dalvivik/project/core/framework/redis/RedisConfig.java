/*
 * Defines the RedisTemplate shared by RedisCache and the repeat-submit check, with UTF-8 string
 * serialization for keys and hash keys and Java serialization for values and hash values.
 */
package com.dalvivik.project.core.framework.redis;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.JdkSerializationRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

/**
 * redis配置: String keys, JDK-serialized values (cached objects implement Serializable).
 */
@Configuration
public class RedisConfig
{
    @Bean
    public RedisTemplate<Object, Object> redisTemplate(RedisConnectionFactory connectionFactory)
    {
        RedisTemplate<Object, Object> template = new RedisTemplate<>();
        template.setConnectionFactory(connectionFactory);
        // Deserializes with this class's class loader, so cached objects resolve to the
        // application's classes.
        JdkSerializationRedisSerializer valueSerializer = new JdkSerializationRedisSerializer(RedisConfig.class.getClassLoader());
        template.setKeySerializer(StringRedisSerializer.UTF_8);
        template.setHashKeySerializer(StringRedisSerializer.UTF_8);
        template.setValueSerializer(valueSerializer);
        template.setHashValueSerializer(valueSerializer);
        // Initializes the template after all serializers are set, before it is handed out.
        template.afterPropertiesSet();
        return template;
    }
}
