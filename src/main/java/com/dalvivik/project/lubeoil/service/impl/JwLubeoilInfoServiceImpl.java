/*
 * Implements the oil service on MyBatis-Plus mappers for oils, instrument links, instruments and
 * stocks. Writes store the oil row first, then insert one JwInstrumentLubeoil link per instrument
 * id, reusing the id the insert assigned. Reads fetch oil rows through an instrument join or a
 * plain wrapper query, and getJwLubeoilInfoVoDetail then queries each row's instruments and stock
 * count one row at a time. New codes come from the highest existing code under a prefix built from
 * a location held in Redis.
 */
package com.dalvivik.project.lubeoil.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.domain.JwInstrumentLubeoil;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;
import com.dalvivik.project.instrument.mapper.JwInstrumentLubeoilMapper;
import com.dalvivik.project.lubeoil.domain.JwLubeoilInfo;
import com.dalvivik.project.lubeoil.mapper.JwLubeoilInfoMapper;
import com.dalvivik.project.lubeoil.service.IJwLubeoilInfoService;
import com.dalvivik.project.lubeoil.vo.JwLubeoilInfoVo;
import com.dalvivik.project.stock.domain.JWStocks;
import com.dalvivik.project.stock.mapper.JWStocksMapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 船舶润滑油Service业务层处理
 */
@Service
public class JwLubeoilInfoServiceImpl extends ServiceImpl<JwLubeoilInfoMapper, JwLubeoilInfo>
implements IJwLubeoilInfoService {

    @Autowired
    private JwLubeoilInfoMapper jwLubeoilInfoMapper;

    @Autowired
    private JwInstrumentLubeoilMapper jwInstrumentLubeoilMapper;

    @Autowired
    private JWStocksMapper jWStocksMapper;

    @Autowired
    private JWInstrumentMapper jWInstrumentMapper;

    @Autowired
    RedisCache redisCache;

    /**
     * Same mapper type as jWInstrumentMapper; this field serves listByLubeoilId, the other serves
     * selectById.
     */
    @Autowired
    JWInstrumentMapper instrumentMapper;

    @Override
    public boolean saveLubeoil(JwLubeoilInfoVo jwLubeoilInfoVo) {
        // A supplied code is kept; only a blank or null code is replaced by the next generated
        // one.
        if (jwLubeoilInfoVo != null && StringUtils.isBlank(jwLubeoilInfoVo.getLubeoilCode())) {
            // 获取新的滑油编码
            jwLubeoilInfoVo.setLubeoilCode(getNewLubeoilCode());
        }
        HandelSyncDefaultValue.setSyncDefaultValue(jwLubeoilInfoVo);
        // retBool turns the affected-row count into true when at least one row was inserted; the
        // result ignores the link inserts below.
        boolean flag = retBool(jwLubeoilInfoMapper.insert(jwLubeoilInfoVo));
        // The links use the id filled in by the insert above, so they must follow it; a null id
        // list writes no links.
        if (jwLubeoilInfoVo.getInstrumentIds() != null) {
            // 保存船舶润滑油关联设备信息
            for (String instrumentId : jwLubeoilInfoVo.getInstrumentIds()) {
                JwInstrumentLubeoil jwInstrumentLubeoil = new JwInstrumentLubeoil();
                jwInstrumentLubeoil.setLubeoilId(jwLubeoilInfoVo.getId());
                jwInstrumentLubeoil.setInstrumentId(instrumentId);
                HandelSyncDefaultValue.setSyncDefaultValue(jwInstrumentLubeoil);
                jwInstrumentLubeoilMapper.insert(jwInstrumentLubeoil);
            }
        }
        return flag;
    }

    @Override
    public boolean updateLubeoil(JwLubeoilInfoVo jwLubeoilInfoVo) {
        HandelSyncDefaultValue.setSyncDefaultValue(jwLubeoilInfoVo);
        boolean flag = retBool(jwLubeoilInfoMapper.updateById(jwLubeoilInfoVo));
        // A null id list leaves existing links untouched, while any non-null list, even an empty
        // one, replaces them: with links to A and B and a request of [B, C], both old links are
        // deleted and B and C are inserted.
        if (jwLubeoilInfoVo.getInstrumentIds() != null) {
            // 先删除旧的关联设备信息
            LambdaQueryWrapper<JwInstrumentLubeoil> lqw = new LambdaQueryWrapper<JwInstrumentLubeoil>();
            lqw.in(JwInstrumentLubeoil::getLubeoilId, jwLubeoilInfoVo.getId());
            // Only link rows with no delete flag, or one above "-1", are targeted by the delete.
            lqw.and(wrapper -> wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1"));
            jwInstrumentLubeoilMapper.delete(lqw);

            for (String instrumentId : jwLubeoilInfoVo.getInstrumentIds()) {
                JwInstrumentLubeoil jwInstrumentLubeoil = new JwInstrumentLubeoil();
                jwInstrumentLubeoil.setLubeoilId(jwLubeoilInfoVo.getId());
                jwInstrumentLubeoil.setInstrumentId(instrumentId);
                HandelSyncDefaultValue.setSyncDefaultValue(jwInstrumentLubeoil);
                jwInstrumentLubeoilMapper.insert(jwInstrumentLubeoil);
            }
        }
        return flag;
    }

    @Override
    public List<JwLubeoilInfoVo> getLubeoilVoByInstrumentId(String instrumentId, LambdaQueryWrapper<JwLubeoilInfo> lqw) {
        List<JwLubeoilInfoVo> jwLubeoilInfoVoList = jwLubeoilInfoMapper.listLubeoilByInstrumentId(
                instrumentId, lqw);
        // The mapper applies the given wrapper to its instrument-based query; details are then
        // added row by row.
        return getJwLubeoilInfoVoDetail(jwLubeoilInfoVoList);
    }

    private List<JwLubeoilInfoVo> getJwLubeoilInfoVoDetail(List<JwLubeoilInfoVo> jwLubeoilInfoVoList) {
        // A null or empty list is returned unchanged.
        if (!CollectionUtils.isEmpty(jwLubeoilInfoVoList)) {
            for (JwLubeoilInfoVo jwLubeoilInfoVo : jwLubeoilInfoVoList) {
                // setInstrumentInfo is called after the list is set, so it sees this row's
                // instruments.
                jwLubeoilInfoVo.setInstrumentList(instrumentMapper.listByLubeoilId(jwLubeoilInfoVo.getId()));
                jwLubeoilInfoVo.setInstrumentInfo();

                LambdaQueryWrapper<JWStocks> queryWrapper = new LambdaQueryWrapper<JWStocks>();
                queryWrapper.eq(JWStocks::getItemId, jwLubeoilInfoVo.getId());
                // Stock is matched on the oil id; selectOne expects at most one stock row per oil
                // and throws when more match.
                JWStocks temp = jWStocksMapper.selectOne(queryWrapper);
                // Missing stock or a blank number shows as "0".
                jwLubeoilInfoVo.setItemNumber(null != temp && StringUtils.isNotBlank(temp.getItemNumber()) ? temp.getItemNumber() : "0");
            }
        }
        return jwLubeoilInfoVoList;
    }

    @Override
    public JwLubeoilInfoVo getJwLubeoilInfoVoById(String id) {
        JwLubeoilInfo jwLubeoilInfo = jwLubeoilInfoMapper.selectById(id);
        // Unknown ids yield null rather than an exception.
        if (jwLubeoilInfo == null) {
            return null;
        }
        JwLubeoilInfoVo jwLubeoilInfoVo = new JwLubeoilInfoVo();
        BeanUtils.copyProperties(jwLubeoilInfo, jwLubeoilInfoVo);
        List<String> dalvivikInstrumentIds = jwInstrumentLubeoilMapper.selectInstrumentIdsByLubeoilId(jwLubeoilInfo.getId());
        // The ids are kept as an array and are also resolved below, one query each, into
        // instruments; an id with no instrument row adds a null entry.
        jwLubeoilInfoVo.setInstrumentIds(dalvivikInstrumentIds.toArray(new String[dalvivikInstrumentIds.size()]));

        List<JWInstrument> _list = new ArrayList<>();
        for (String instrumentId : dalvivikInstrumentIds) {
            _list.add(jWInstrumentMapper.selectById(instrumentId));
        }

        jwLubeoilInfoVo.setInstrumentList(_list);
        return jwLubeoilInfoVo;
    }

    @Override
    public List<JwLubeoilInfoVo> voList(LambdaQueryWrapper<JwLubeoilInfo> lqw) {
        List<JwLubeoilInfo> jwLubeoilInfoList = jwLubeoilInfoMapper.selectList(lqw);

        List<JwLubeoilInfoVo> jwLubeoilInfoVoList = new ArrayList<>();
        for (JwLubeoilInfo jwLubeoilInfo : jwLubeoilInfoList) {
            JwLubeoilInfoVo jwLubeoilInfoVo = new JwLubeoilInfoVo();
            // Entities are copied into view objects so the detail step can add the fields they
            // lack.
            BeanUtils.copyProperties(jwLubeoilInfo, jwLubeoilInfoVo);
            jwLubeoilInfoVoList.add(jwLubeoilInfoVo);
        }

        return getJwLubeoilInfoVoDetail(jwLubeoilInfoVoList);
    }

    /**
     * Codes are "RY" + location + a 7-digit zero-padded counter, read after the whole prefix.
     * With no match the counter starts at 1.
     */
    public String getNewLubeoilCode() {
        // The location comes from the cached system config and becomes part of every new code.
        String location = this.redisCache.getCacheObject("sys_config:sys:location");
        String prefix = "RY"+location;
        LambdaQueryWrapper<JwLubeoilInfo> lqw = new LambdaQueryWrapper<JwLubeoilInfo>();
        // like matches the prefix anywhere in the code, and descending order with limit 1 picks
        // the greatest code as a string, which is the highest counter as long as all counters keep
        // seven digits.
        lqw.like(JwLubeoilInfo::getLubeoilCode,prefix);
        lqw.orderByDesc(JwLubeoilInfo::getLubeoilCode);
        lqw.last(" limit 1");
        String count = "0";
        JwLubeoilInfo jwLubeoilInfo = jwLubeoilInfoMapper.selectOne(lqw);
        if(null != jwLubeoilInfo) {
            // The counter is everything after the prefix.
            count = jwLubeoilInfo.getLubeoilCode().substring(prefix.length());
        }
        // Example with location "X": last code "RYX0000041" gives "0000041", parsed as 41, so
        // newCount is 42.
        Long newCount = Long.parseLong(count)+1;

        StringBuilder builder = new StringBuilder(prefix);
        // Right-aligns the number to width 7 and turns the spaces into zeros, so 42 becomes
        // "0000042" and the code is "RYX0000042"; past 9999999 the number is wider and gets no
        // padding.
        builder.append(String.format("%7d",newCount).replace(" ","0"));
        return builder.toString();
    }

}
