/*
 * Serves system parameters from sys_config with a Redis copy in front. Reads try Redis first and
 * fall back to the database, caching what they find. Writes change the database first and touch
 * Redis only after a row was affected. The unique check returns the string codes "0" and "1"
 * rather than a boolean.
 */
package com.dalvivik.project.core.project.system.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.constant.Constants;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.project.system.domain.SysConfig;
import com.dalvivik.project.core.project.system.mapper.SysConfigMapper;
import com.dalvivik.project.core.project.system.service.ISysConfigService;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.stereotype.Service;

/**
 * 参数配置 服务实现. Every sys_config row is mirrored in Redis as a String under
 * Constants.SYS_CONFIG_KEY + config_key ("sys_config:sys:location"); the mirror is rebuilt from the
 * database at start (after the SQL scripts ran) and kept in step by the write methods.
 */
@Service
public class SysConfigServiceImpl implements ISysConfigService, ApplicationRunner {

    private static final String UNIQUE = "0";
    private static final String NOT_UNIQUE = "1";

    @Autowired
    private SysConfigMapper configMapper;

    @Autowired
    private RedisCache redisCache;

    @Override
    public void run(ApplicationArguments args) {
        loadConfigCache();
    }

    /** Puts every sys_config row into Redis. */
    public void loadConfigCache() {
        // The cache is cleared first so that keys of rows deleted from the database since the last
        // load do not survive the reload.
        clearCache();
        for (SysConfig config : configMapper.selectList(null)) {
            redisCache.setCacheObject(getCacheKey(config.getConfigKey()), config.getConfigValue());
        }
    }

    @Override
    public SysConfig selectConfigById(Long configId) {
        return configMapper.selectById(configId);
    }

    /** The value from Redis, else from the database (then cached); "" when the key is unknown. */
    @Override
    public String selectConfigByKey(String configKey) {
        String value = redisCache.getCacheObject(getCacheKey(configKey));
        // A null or empty cached value counts as a miss and goes on to the database.
        if (StringUtils.isNotEmpty(value)) {
            return value;
        }
        // limit 1 makes duplicate keys yield the first row, instead of selectOne failing on
        // several results.
        SysConfig config = configMapper.selectOne(new LambdaQueryWrapper<SysConfig>()
                .eq(SysConfig::getConfigKey, configKey).last("limit 1"));
        if (config != null && config.getConfigValue() != null) {
            redisCache.setCacheObject(getCacheKey(configKey), config.getConfigValue());
            return config.getConfigValue();
        }
        // Unknown keys are not cached, so every call for one queries the database again.
        return StringUtils.EMPTY;
    }

    @Override
    public List<SysConfig> selectConfigList(SysConfig config) {
        // Each like or eq is added only when its filter field is non-empty; e.g. with only
        // configKey "mail" set the query is where config_key like '%mail%' order by config_id.
        // config must not be null.
        return configMapper.selectList(new LambdaQueryWrapper<SysConfig>()
                .like(StringUtils.isNotEmpty(config.getConfigName()), SysConfig::getConfigName, config.getConfigName())
                .like(StringUtils.isNotEmpty(config.getConfigKey()), SysConfig::getConfigKey, config.getConfigKey())
                .eq(StringUtils.isNotEmpty(config.getConfigType()), SysConfig::getConfigType, config.getConfigType())
                .orderByAsc(SysConfig::getConfigId));
    }

    @Override
    public int insertConfig(SysConfig config) {
        int rows = configMapper.insert(config);
        if (rows > 0) {
            redisCache.setCacheObject(getCacheKey(config.getConfigKey()), config.getConfigValue());
        }
        return rows;
    }

    @Override
    public int updateConfig(SysConfig config) {
        // The old row is read before the update to learn its previous key.
        SysConfig old = configMapper.selectById(config.getConfigId());
        int rows = configMapper.updateById(config);
        if (rows > 0) {
            // Without this, a renamed key would leave its old Redis entry behind; e.g. renaming a
            // to b deletes the entry for a and then writes one for b.
            if (old != null && !StringUtils.equals(old.getConfigKey(), config.getConfigKey())) {
                redisCache.deleteObject(getCacheKey(old.getConfigKey()));
            }
            // The row is read again because updateById skips null fields by default, so the stored
            // row, not config, holds the current key and value.
            SysConfig now = configMapper.selectById(config.getConfigId());
            redisCache.setCacheObject(getCacheKey(now.getConfigKey()), now.getConfigValue());
        }
        return rows;
    }

    @Override
    public int deleteConfigByIds(Long[] configIds) {
        // The rows are loaded before deletion because their keys are needed afterwards for
        // eviction.
        List<SysConfig> configs = configMapper.selectBatchIds(Arrays.asList(configIds));
        int rows = configMapper.deleteBatchIds(Arrays.asList(configIds));
        for (SysConfig config : configs) {
            redisCache.deleteObject(getCacheKey(config.getConfigKey()));
        }
        return rows;
    }

    @Override
    public void clearCache() {
        // Removes every key under the prefix, including keys that have no matching row.
        Set<Object> keys = redisCache.redisTemplate.keys(Constants.SYS_CONFIG_KEY + "*");
        if (keys != null && !keys.isEmpty()) {
            redisCache.redisTemplate.delete(keys);
        }
    }

    /** "0" when no other row has this key, else "1". */
    @Override
    public String checkConfigKeyUnique(SysConfig config) {
        // -1 matches no stored id, so for a new config any row with the same key makes it not
        // unique; editing id 5 stays unique when the only match is row 5.
        long configId = config.getConfigId() == null ? -1L : config.getConfigId();
        SysConfig info = configMapper.selectOne(new LambdaQueryWrapper<SysConfig>()
                .eq(SysConfig::getConfigKey, config.getConfigKey()).last("limit 1"));
        if (info != null && info.getConfigId() != configId) {
            return NOT_UNIQUE;
        }
        return UNIQUE;
    }

    private String getCacheKey(String configKey) {
        return Constants.SYS_CONFIG_KEY + configKey;
    }
}
