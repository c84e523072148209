/*
 * Static helpers that map item-type codes to fixed asset-type codes, look up dictionary labels,
 * read an item's stock count, and return ship and dictionary lists from Redis. Each method takes
 * its mapper or RedisCache from the Spring context on every call, so it only works once that
 * context is running. The list methods share one cache-aside pattern: when the key is missing they
 * query the database, store the list under the key and return it; otherwise they read the cached
 * list.
 */
package com.dalvivik.project.common;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.project.system.domain.SysDictData;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;
import com.dalvivik.project.stock.domain.JWStocks;
import com.dalvivik.project.stock.mapper.JWStocksMapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class JwUtils {
    /**
     * Only getDicData builds keys from this prefix; getShips and getCmsList use literal "sys:"
     * keys, so changing it leaves those two keys as they are.
     */
    public static String CACHE_KEY_PREFIX = "sys:";

    public static String tranItemType2AssetsType(String itemtype) {
        String res = "";
        // Unknown codes throw CustomException rather than returning the empty default; for example
        // "wl" gives "4004012". A null itemtype fails in the switch itself with a
        // NullPointerException.
        switch (itemtype) {
            case "bj" :
                res = "4004013";
                break;
            case "wl" :
                res = "4004012";
                break;
            case "hy" :
                res = "4004015";
                break;
            case "ry" :
                res = "4004014";
                break;
            default:
                throw new CustomException("非合法的目标类型，请联系管理员");
        }
        return res;
    }

    public static String translateUnit(String value) {
        SysDictDataMapper sysDictDataMapper = SpringUtils.getBean(SysDictDataMapper.class);
        // Queries the database on each call; no cache is used here.
        return sysDictDataMapper.selectDictLabel("sys_unit", value);
    }
    public static String getStock(String itemId) {
        LambdaQueryWrapper<JWStocks> queryWrapper = new LambdaQueryWrapper<>();
        // Counts rows whose delFlag is null or greater than "-1" as not deleted.
        queryWrapper.and(wrapper -> wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1"));
        queryWrapper.eq(JWStocks::getItemId, itemId);
        JWStocksMapper jWStocksMapper = SpringUtils.getBean(JWStocksMapper.class);
        JWStocks temp = jWStocksMapper.selectOne(queryWrapper);
        // A missing stock row and a blank item number both give "0", so callers always get a
        // non-null string.
        return null != temp && StringUtils.isNotBlank(temp.getItemNumber()) ? temp.getItemNumber() : "0";
    }

    public static List<JWInstrument> getShips() {
        RedisCache redisCache = SpringUtils.getBean(RedisCache.class);
        if (!redisCache.redisTemplate.hasKey("sys:shipId")) {
            JWInstrumentMapper jWInstrumentMapper = SpringUtils.getBean(JWInstrumentMapper.class);
            // Ships are the instrument rows whose type is "0".
            List<JWInstrument> ships = jWInstrumentMapper.selectList(new LambdaQueryWrapper<JWInstrument>().eq(JWInstrument::getType, "0"));
            redisCache.setCacheList("sys:shipId", ships);
            return ships;
        }
        return redisCache.getCacheList("sys:shipId");
    }

    public static List<SysDictData> getCmsList() {
        RedisCache redisCache = SpringUtils.getBean(RedisCache.class);
        if (!redisCache.redisTemplate.hasKey("sys:cmsCode")) {
            SysDictDataMapper sysDictDataMapper = SpringUtils.getBean(SysDictDataMapper.class);
            List<SysDictData> cmsCodes = sysDictDataMapper.selectDictDataByType("jw_cms");
            redisCache.setCacheList("sys:cmsCode", cmsCodes);
            return cmsCodes;
        }
        return redisCache.getCacheList("sys:cmsCode");
    }

    public static List<SysDictData> getWorkItemClass() {
        return getDicData("PSC_defect_class");
    }

    public static List<SysDictData> getDicData(String key) {
        // For example key "PSC_defect_class" is cached under "sys:PSC_defect_class".
        String cacheKey = CACHE_KEY_PREFIX + key;
        RedisCache redisCache = SpringUtils.getBean(RedisCache.class);
        if (!redisCache.redisTemplate.hasKey(cacheKey)) {
            List<SysDictData> res = SpringUtils.getBean(SysDictDataMapper.class).selectDictDataByType(key);
            redisCache.setCacheList(cacheKey, res);
            return res;
        }
        return redisCache.getCacheList(cacheKey);
    }

    public static List<String> getNoticeRoles(String role) {
        if (StringUtils.isNotBlank(role)) {

        }
        // Returns a new empty list whatever role holds.
        return new ArrayList<String>();
    }
}
