/*
 * Writes and reads fuel records through MyBatis-Plus mappers, keeping the fuel-to-instrument link
 * table in step and adding stock quantities to read results. Saving assigns a sequential fuel code
 * when none is given, built from a cached location value and the highest existing code. Each
 * entity is passed to setSyncDefaultValue before it is written, and link rows are written after
 * the fuel row and take its id. List reads share one step that copies each entity into a view
 * object and looks up its stock row.
 */
package com.dalvivik.project.fuel.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.fuel.domain.JwFuelInfo;
import com.dalvivik.project.fuel.mapper.JwFuelInfoMapper;
import com.dalvivik.project.fuel.service.IJwFuelInfoService;
import com.dalvivik.project.fuel.vo.JwFuelInfoVo;
import com.dalvivik.project.instrument.domain.JwInstrumentFuel;
import com.dalvivik.project.instrument.mapper.JwInstrumentFuelMapper;
import com.dalvivik.project.stock.domain.JWStocks;
import com.dalvivik.project.stock.mapper.JWStocksMapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 燃料信息 服务层实现
 * 
 **/
@Service
public class JwFuelInfoServiceImpl extends ServiceImpl<JwFuelInfoMapper, JwFuelInfo> implements IJwFuelInfoService {

    @Autowired
    private JwFuelInfoMapper jwFuelInfoMapper;

    @Autowired
    private JwInstrumentFuelMapper jwInstrumentFuelMapper;

    @Autowired
    private JWStocksMapper jWStocksMapper;

    @Autowired
    RedisCache redisCache;

    @Override
    public boolean saveFuel(JwFuelInfoVo jwFuelInfoVo) {
        // Only a blank code triggers generation; a supplied code is kept as is, with no uniqueness
        // check here.
        if (jwFuelInfoVo != null && StringUtils.isBlank(jwFuelInfoVo.getFuelCode())){
            jwFuelInfoVo.setFuelCode(getNewFuelCode());
        }
        HandelSyncDefaultValue.setSyncDefaultValue(jwFuelInfoVo);
        // retBool is true only when at least one row was written; the returned flag ignores the
        // link inserts that follow.
        boolean flag = retBool(jwFuelInfoMapper.insert(jwFuelInfoVo));
        if (jwFuelInfoVo.getInstrumentIds() != null) {
            saveInstrumentLinks(jwFuelInfoVo);
        }
        return flag;
    }

    @Override
    public boolean updateFuel(JwFuelInfoVo jwFuelInfoVo) {
        HandelSyncDefaultValue.setSyncDefaultValue(jwFuelInfoVo);
        boolean flag = retBool(jwFuelInfoMapper.updateById(jwFuelInfoVo));
        // A null instrumentIds leaves existing links untouched; otherwise the list replaces them.
        if (jwFuelInfoVo.getInstrumentIds() != null) {
            // 先删除旧的关联设备信息
            LambdaQueryWrapper<JwInstrumentFuel> lqw = new LambdaQueryWrapper<JwInstrumentFuel>();
            lqw.in(JwInstrumentFuel::getFuelId, jwFuelInfoVo.getId());
            lqw.and(wrapper -> wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1"));
            // An empty instrumentIds list still clears the fuel's matching links and adds none;
            // only links whose delFlag is null or above "-1" are matched.
            jwInstrumentFuelMapper.delete(lqw);
            saveInstrumentLinks(jwFuelInfoVo);
        }
        return flag;
    }

    /** 保存船舶燃油关联设备信息 */
    private void saveInstrumentLinks(JwFuelInfoVo jwFuelInfoVo) {
        // One link row is inserted per id in list order, with no de-duplication, so a repeated id
        // gives repeated links.
        for (String instrumentId : jwFuelInfoVo.getInstrumentIds()) {
            JwInstrumentFuel jwInstrumentFuel = new JwInstrumentFuel();
            jwInstrumentFuel.setFuelId(jwFuelInfoVo.getId());
            jwInstrumentFuel.setInstrumentId(instrumentId);
            HandelSyncDefaultValue.setSyncDefaultValue(jwInstrumentFuel);
            jwInstrumentFuelMapper.insert(jwInstrumentFuel);
        }
    }

    @Override
    public List<JwFuelInfoVo> getFuelVoByInstrumentId(String instrumentId, LambdaQueryWrapper<JwFuelInfo> lqw) {
        List<JwFuelInfo> list = jwFuelInfoMapper.listFuelByInstrumentId(instrumentId, lqw);
        return makeJwFuelInfoVoListMoreDetail(list);
    }

    @Override
    public JwFuelInfoVo getJwFuelInfoVoById(String id) {
        JwFuelInfo jwFuelInfo = jwFuelInfoMapper.selectById(id);
        if (jwFuelInfo == null) {
            return null;
        }
        // Unlike the list methods, this is a plain property copy without the stock quantity or
        // instrument detail.
        JwFuelInfoVo jwFuelInfoVo = new JwFuelInfoVo();
        BeanUtils.copyProperties(jwFuelInfo, jwFuelInfoVo);
        return jwFuelInfoVo;
    }

    /**
     * 创建燃料单号
     */
    public String getNewFuelCode() {

        String location = redisCache.getCacheObject("sys_config:sys:location");
        String prefix = "RY" + location;
        LambdaQueryWrapper<JwFuelInfo> lqw = new LambdaQueryWrapper<JwFuelInfo>();
        // like matches the prefix anywhere in the code; descending string order finds the highest
        // counter because generated counters share a seven-digit width.
        lqw.like(JwFuelInfo::getFuelCode, prefix);
        lqw.orderByDesc(JwFuelInfo::getFuelCode);
        lqw.last(" limit 1");
        String count = "0";
        JwFuelInfo jwFuelInfo = jwFuelInfoMapper.selectOne(lqw);
        if (null != jwFuelInfo) {
            // The counter is read after the prefix, whatever the location's length.
            count = jwFuelInfo.getFuelCode().substring(prefix.length());
        }
        // Example: with location X and highest code RYX0000041, count is "0000041" and newCount
        // 42, giving RYX0000042; with no match the counter starts at 1. A non-numeric suffix makes
        // parseLong throw NumberFormatException.
        Long newCount = ((Long) Long.parseLong(count)) + 1;
        StringBuilder str = new StringBuilder(prefix);
        // From 10,000,000 up the number is wider than seven digits and gets no padding.
        str.append(String.format("%7d", newCount).replace(" ", "0"));
        return str.toString();
    }

    @Override
    public List<JwFuelInfoVo> voList(LambdaQueryWrapper<JwFuelInfo> lqw) {
        List<JwFuelInfo> list = jwFuelInfoMapper.selectList(lqw);
        return makeJwFuelInfoVoListMoreDetail(list);
    }

    public List<JwFuelInfoVo> makeJwFuelInfoVoListMoreDetail(List<JwFuelInfo> jwFuelInfoList){
        List<JwFuelInfoVo> _list = new ArrayList<>();
        for (JwFuelInfo jwFuelInfo : jwFuelInfoList){
            JwFuelInfoVo jwFuelInfoVo = new JwFuelInfoVo();
            BeanUtils.copyProperties(jwFuelInfo, jwFuelInfoVo);
            LambdaQueryWrapper<JWStocks> stockLqw = new LambdaQueryWrapper<>();
            stockLqw.eq(JWStocks::getItemId, jwFuelInfoVo.getId());
            // selectOne expects at most one stock row whose itemId equals the fuel id, and runs
            // once per fuel row.
            JWStocks jwStocks = jWStocksMapper.selectOne(stockLqw);
            // A missing stock row and a blank itemNumber both report "0".
            jwFuelInfoVo.setItemNumber((null != jwStocks && StringUtils.isNotBlank(jwStocks.getItemNumber()))? jwStocks.getItemNumber():"0");
            jwFuelInfoVo.setInstrumentInfo();
            _list.add(jwFuelInfoVo);
        }
        return _list;
    }

}
