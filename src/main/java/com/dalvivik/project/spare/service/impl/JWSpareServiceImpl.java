/*
 * Implements the spare-part service on MyBatis-Plus ServiceImpl and keeps spare rows and their
 * instrument link rows in step. Saving inserts the spare and then one link row per instrument id;
 * if no code is given, it first builds one from the cached location and a seven-digit counter.
 * Updating rewrites the spare and replaces its links as a whole. Read paths load JWSpare rows,
 * copy them into JWSpareVo, and enrich each one through addSpareDetailInfo, which adds instrument
 * details and a stock count from the stocks service. HandelSyncDefaultValue is applied to each
 * spare and link row before it is written.
 */
package com.dalvivik.project.spare.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.common.utils.vo.VoUtil;
import com.dalvivik.project.core.framework.aspectj.lang.annotation.DataScope;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.instrument.domain.JWInstrumentSpare;
import com.dalvivik.project.instrument.mapper.JWInstrumentSpareMapper;
import com.dalvivik.project.spare.domain.JWSpare;
import com.dalvivik.project.spare.mapper.JWSpareMapper;
import com.dalvivik.project.spare.service.IJWSpareService;
import com.dalvivik.project.spare.vo.JWSpareVo;
import com.dalvivik.project.stock.mapper.JWStocksMapper;
import com.dalvivik.project.stock.service.IJWStocksService;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class JWSpareServiceImpl extends ServiceImpl<JWSpareMapper, JWSpare> implements IJWSpareService {

    @Autowired
    JWSpareMapper jWSpareMapper;

    /**
     * Mapper for the spare-instrument link rows; saving, updating and setInstrumentIds all read or
     * write links through it.
     */
    @Autowired
    JWInstrumentSpareMapper dalvivikInstrumentSpareMapper;

    @Autowired
    private JWStocksMapper jWStocksMapper;

    @Autowired
    RedisCache redisCache;

    @Autowired
    IJWStocksService ijwStocksService;

    @Override
    public boolean saveSapre(JWSpareVo spareVo) {
        // A code is generated only when the caller left spareCode blank; a code the caller
        // supplies is kept unchanged.
        if (spareVo != null) {
            if (StringUtils.isBlank(spareVo.getSpareCode())) {
                spareVo.setSpareCode(getNewSpareCode());
            }
        }
        HandelSyncDefaultValue.setSyncDefaultValue(spareVo);
        // spareId is read after this insert, so the link rows get whatever id the insert left on
        // spareVo; the returned flag reflects only this spare insert.
        boolean flag = retBool(jWSpareMapper.insert(spareVo));
        // A null instrumentIds array adds no links; each id in it produces one new link row.
        if (spareVo.getInstrumentIds() != null) {
            for (String instrumentId : spareVo.getInstrumentIds()) {
                JWInstrumentSpare dalvivikInstrumentSpare = new JWInstrumentSpare();
                HandelSyncDefaultValue.setSyncDefaultValue(dalvivikInstrumentSpare);
                dalvivikInstrumentSpare.setSpareId(spareVo.getSpareId());
                dalvivikInstrumentSpare.setInstrumentId(instrumentId);
                dalvivikInstrumentSpareMapper.insert(dalvivikInstrumentSpare);
            }
        }
        return flag;
    }

    @Override
    public boolean updateSapreById(JWSpareVo spareVo) {
        HandelSyncDefaultValue.setSyncDefaultValue(spareVo);
        boolean flag = retBool(jWSpareMapper.updateById(spareVo));

        // All existing links are deleted first and then rebuilt from instrumentIds, so the array
        // is the complete new set: links {A,B} with ids [B,C] end up as {B,C}, and a null array
        // leaves none.
        dalvivikInstrumentSpareMapper.deleteBySpareId(spareVo.getSpareId());

        if (spareVo.getInstrumentIds() != null) {
            for (String instrumentId : spareVo.getInstrumentIds()) {
                JWInstrumentSpare dalvivikInstrumentSpare = new JWInstrumentSpare();
                HandelSyncDefaultValue.setSyncDefaultValue(dalvivikInstrumentSpare);
                dalvivikInstrumentSpare.setSpareId(spareVo.getSpareId());
                dalvivikInstrumentSpare.setInstrumentId(instrumentId);
                dalvivikInstrumentSpareMapper.insert(dalvivikInstrumentSpare);
            }
        }
        return flag;
    }

    @Override
    @DataScope(deptAlias = "d", userAlias = "u")
    public List<JWSpare> volist(JWSpare jwSpare, LambdaQueryWrapper<JWSpare> lqw) {
        // The DataScope annotation with aliases d and u sits on this call; the method itself only
        // forwards both arguments to the mapper.
        return jWSpareMapper.volist(jwSpare, lqw);
    }

    @Override
    public List<JWSpareVo> getSpareVoByInstrumentId(String instrumentId, LambdaQueryWrapper<JWSpare> lqw) {
        List<JWSpareVo> jwSpareVoList = jWSpareMapper.listSpareByInstrumentId(instrumentId, lqw);
        // A null or empty result skips enrichment and is returned unchanged; otherwise each VO
        // gets its instrument info, stock count and instrument list set in place.
        if (!CollectionUtils.isEmpty(jwSpareVoList)) {
            for (JWSpareVo jWSpareVo : jwSpareVoList) {
                addSpareDetailInfo(jWSpareVo);
                jWSpareVo.setInstrumentList();
            }
        }
        return jwSpareVoList;
    }

    @Override
    public JWSpareVo getSpareVoById(String spareId) {
        JWSpare jWSpare = jWSpareMapper.selectById(spareId);
        // Returns null when no row has this id, because setInstrumentIds maps null input to null.
        return this.setInstrumentIds(jWSpare);
    }

    @Override
    public JWSpareVo setInstrumentIds(JWSpare jWSpare) {
        JWSpareVo spareVo = new JWSpareVo();
        if (jWSpare != null) {
            BeanUtils.copyProperties(jWSpare, spareVo);
            // The linked instrument ids become the instrumentIds array, the same field that
            // saveSapre and updateSapreById read; fillItemNumber runs only after that array is
            // set.
            List<String> dalvivikInstrumentIds = dalvivikInstrumentSpareMapper.selectInstrumentIdsBySpareId(jWSpare.getSpareId());
            spareVo.setInstrumentIds(dalvivikInstrumentIds.toArray(new String[dalvivikInstrumentIds.size()]));
            spareVo.fillItemNumber();
            return spareVo;
        } else
            return null;
    }

    @Override
    public List getSpareVoList(LambdaQueryWrapper<JWSpare> lqw) {
        List<JWSpare> list = jWSpareMapper.selectList(lqw);
        VoUtil util = SpringUtils.getBean(VoUtil.class);
        // The lambda turns each JWSpare into an enriched JWSpareVo and passes any other element
        // through unchanged; the list object from selectList is what the method returns.
        util.replace(list, e -> {
            JWSpare jwSpare = null;
            if (e instanceof JWSpare) {
                jwSpare = (JWSpare) e;
                JWSpareVo jwSpareVo = new JWSpareVo();
                BeanUtils.copyProperties(jwSpare, jwSpareVo);
                addSpareDetailInfo(jwSpareVo);
                jwSpareVo.setInstrumentList();
                return jwSpareVo;
            } else {
                return e;
            }
        });
        return list;
    }

    @Override
    public void addSpareDetailInfo(JWSpareVo jwSpareVo) {
        //设备详情
        jwSpareVo.setInstrumentInfo();
        //库存
        jwSpareVo.setItemNumber(ijwStocksService.getStockNum(jwSpareVo.getSpareId()));
    }

    /**
     * @return String
     * @description: 生成备件编码
     **/
    public String getNewSpareCode() {
        String location = (String) redisCache.getCacheObject("sys_config:sys:location");
        // If the cached location is null, string concatenation makes the prefix "BJnull".
        String prefix = ("BJ" + location);
        LambdaQueryWrapper<JWSpare> lqw = new LambdaQueryWrapper<>();
        // like matches the prefix anywhere in a code, and descending string order with limit 1
        // picks the highest code; zero padding keeps string order equal to numeric order for
        // counters up to seven digits.
        lqw.like(JWSpare::getSpareCode, prefix);
        lqw.orderByDesc(JWSpare::getSpareCode);
        lqw.last(" limit 1");
        String count = "0";
        JWSpare jwSpare = jWSpareMapper.selectOne(lqw);
        if (null != jwSpare) {
            // The text after the prefix is the last counter; parseLong below throws
            // NumberFormatException if that text is not numeric.
            count = jwSpare.getSpareCode().substring(prefix.length());
        }
        Long newCount = Long.parseLong(count) + 1;
        StringBuilder builder = new StringBuilder(prefix);
        // Example with prefix "BJX": the highest code "BJX0000041" gives 41 + 1, "%7d" produces "
        // 42", the spaces become zeros, and the result is "BJX0000042"; with no match, count stays
        // "0" and the result is "BJX0000001". Counters longer than seven digits are written in
        // full.
        builder.append(String.format("%7d", newCount).replace(" ", "0"));
        return builder.toString();
    }
}
