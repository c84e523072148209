/*
 * Pushes spare-part dictionary records and their instrument-spare links to other locations, and
 * applies such records when they arrive. sentMsg selects pending spares whose target differs from
 * this node's location, which it reads from the Redis config key. It bundles each spare with its
 * pending link rows into a TransSpareDicDTO, queues the DTO as JSON through sent, and then marks
 * the rows as sent. getMsg is the receiving side: it parses the same DTO and inserts or updates
 * each spare and link row by key.
 */
package com.dalvivik.project.Trans;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.Trans.dto.TransSpareDicDTO;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.instrument.domain.JWInstrumentSpare;
import com.dalvivik.project.instrument.mapper.JWInstrumentSpareMapper;
import com.dalvivik.project.spare.domain.JWSpare;
import com.dalvivik.project.spare.mapper.JWSpareMapper;
import com.dalvivik.project.synch.domain.SynchTransMsgSent;
import com.dalvivik.project.synch.mapper.SynchTransMsgSentMapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("trans_SpareDic")
public class Trans_SpareDic implements TransHandle {

    @Autowired
    SynchTransMsgSentMapper synchTransMsgSentMapper;
    @Autowired
    private RedisCache redisCache;
    @Autowired
    private JWSpareMapper jwSpareMapper;
    @Autowired
    private JWInstrumentSpareMapper jwInstrumentSpareMapper;

    static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public String sentMsg() {
        // 根据配置表中的本级编码

        String location = redisCache.getCacheObject("sys_config:sys:location");
        // 查询除本级数据并且需要推送的
        LambdaQueryWrapper<JWSpare> lqw = new LambdaQueryWrapper();
        // Skips spares whose target is this node's own location; a spare is pending only when
        // isSent is "1" and sentStatus is "0".
        lqw.ne(JWSpare::getSentTarget, location);
        lqw.eq(JWSpare::getIsSent, "1");
        lqw.eq(JWSpare::getSentStatus, "0");

        List<JWSpare> _list = jwSpareMapper.selectList(lqw);
        for (JWSpare jwSpare : _list) {
            TransSpareDicDTO dto = new TransSpareDicDTO();
            BeanUtils.copyProperties(jwSpare ,dto);
            LambdaQueryWrapper<JWInstrumentSpare> islqw = new LambdaQueryWrapper();
            islqw.eq(JWInstrumentSpare::getSpareId, jwSpare.getSpareId());
            // Keeps link rows whose delFlag is null or greater than "-1", so rows flagged -1 are
            // left out of the payload.
            islqw.and(wrapper -> wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1"));
            islqw.ne(JWInstrumentSpare::getSentTarget, location);
            islqw.eq(JWInstrumentSpare::getIsSent, "1");
            islqw.eq(JWInstrumentSpare::getSentStatus, "0");
            List<JWInstrumentSpare> jwInstrumentSpareList = jwInstrumentSpareMapper.selectList(islqw);
            dto.setJwInstrumentSpareList(jwInstrumentSpareList);
            // The payload carries isSent "0", so the JWSpare that getMsg stores on the receiving
            // side is not picked up again by that side's sentMsg, which only selects isSent "1".
            dto.setIsSent("0");
            sent(dto, jwSpare.getSentTarget());
            // Rows are marked only after sent has inserted the outgoing record; if that insert
            // throws, this spare and its links keep sentStatus "0" and are selected again on the
            // next call.
            for (JWInstrumentSpare jWInstrumentSpare : jwInstrumentSpareList) {
                jWInstrumentSpare.setSentStatus("1");
                jwInstrumentSpareMapper.updateById(jWInstrumentSpare);
            }
            jwSpare.setIsSent("0");
            jwSpare.setSentStatus("1");
            jwSpareMapper.updateById(jwSpare);
        }
        return null;
    }

    /**
     * Writes one outgoing queue row holding the JSON of dto, this node's location, the target, the
     * current time, the type "bj_dic" and status "0".
     */
    private void sent(Object dto, String sentTarget){
        String msg = JSON.toJSONString(dto);
        SynchTransMsgSent synchTransMsgSent = new SynchTransMsgSent();
        String location = redisCache.getCacheObject("sys_config:sys:location");
        synchTransMsgSent.setLocation(location);
        synchTransMsgSent.setMsg(msg);
        synchTransMsgSent.setSentTarget(sentTarget);
        synchTransMsgSent.setTime(new Date());
        // The count is the number of existing queue rows whose del_Flag, with null read as 1, is
        // above -1; for example, rows with del_Flag null, 0 and -1 give 2.
        synchTransMsgSent.setCount(
                Long.valueOf(synchTransMsgSentMapper.selectCount(
                        new QueryWrapper<SynchTransMsgSent>().gt("IFNULL(del_Flag,1)", -1)).intValue()));
        synchTransMsgSent.setYestyle("bj_dic");
        synchTransMsgSent.setStatus("0");
        synchTransMsgSentMapper.insert(synchTransMsgSent);

    }

    @Override
    public String getMsg(String msg) throws Exception{
        TransSpareDicDTO dto =  JSON.parseObject(msg, TransSpareDicDTO.class);
        JWSpare jwSpare = new JWSpare();
        BeanUtils.copyProperties(dto ,jwSpare);
        // Upsert by spareId: an existing row is updated from the copied fields, otherwise the row
        // is inserted with the sender's id.
        JWSpare temp = jwSpareMapper.selectById(jwSpare.getSpareId());
        if(null != temp){
            jwSpareMapper.updateById(jwSpare);
        }else{
            jwSpareMapper.insert(jwSpare);
        }
        // Each linked instrument-spare row is handled the same way: it is looked up by its key,
        // then updated or inserted.
        for(JWInstrumentSpare is : dto.getJwInstrumentSpareList()){
            JWInstrumentSpare isTemp = jwInstrumentSpareMapper.selectById(is);
            if(null != isTemp){
                jwInstrumentSpareMapper.updateById(is);
            }else{
                jwInstrumentSpareMapper.insert(is);
            }
        }
        return null;
    }
}
