/*
 * Queues local fuel info rows for other locations as JSON messages in the outgoing message table,
 * and upserts received fuel info by id. Unlike the crew handlers, it does not call TransService.
 * Its private sent writes a SynchTransMsgSent row itself, with the local location as source,
 * yestyle "ry_dic" and status "0". The local location is read from the Redis key
 * "sys_config:sys:location" on every use.
 */
package com.dalvivik.project.Trans;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.Trans.dto.TransFuelDicDTO;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.fuel.domain.JwFuelInfo;
import com.dalvivik.project.fuel.mapper.JwFuelInfoMapper;
import com.dalvivik.project.synch.domain.SynchTransMsgSent;
import com.dalvivik.project.synch.mapper.SynchTransMsgSentMapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component(value = "trans_FuelDic")
public class Trans_FuelDic implements TransHandle{

    @Autowired
    SynchTransMsgSentMapper synchTransMsgSentMapper;

    @Autowired
    private RedisCache redisCache;

    @Autowired
    private JwFuelInfoMapper jwFuelInfoMapper;

    static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public String sentMsg() {
        //查询数据库{本地接收}（sent_Target是否是本地、是否要同步 是、同步状态 否）
        String location = (String) redisCache.getCacheObject("sys_config:sys:location");
        // Rows still to send have a target that differs from this location, are flagged for
        // sending, and are not yet sent.
        LambdaQueryWrapper<JwFuelInfo> lqw = new LambdaQueryWrapper();
        lqw.ne(JwFuelInfo::getSentTarget, location);
        lqw.eq(JwFuelInfo::getIsSent, "1");
        lqw.eq(JwFuelInfo::getSentStatus, "0");
        List<JwFuelInfo> _list = jwFuelInfoMapper.selectList(lqw);

        //转换成传输对象
        for (JwFuelInfo jwFuelInfo : _list) {
            TransFuelDicDTO dto = new TransFuelDicDTO();
            BeanUtils.copyProperties(jwFuelInfo, dto);
            // The queued copy carries isSent "0", so the row stored at the target is not picked up
            // by that location's own sentMsg.
            dto.setIsSent("0");
            //写入数据库
            sent(dto, jwFuelInfo.getSentTarget());
            //修改数据库（sent状态、是否要同步）
            //修改原始信息表中数据
            jwFuelInfo.setIsSent("0");
            // Both flags change locally, isSent to "0" and sentStatus to "1", and either change
            // alone keeps the row out of the next query.
            jwFuelInfo.setSentStatus("1");
            jwFuelInfoMapper.updateById(jwFuelInfo);
        }

        return null;

    }

    /**
     * Serialises dto to JSON and inserts it as one outgoing message row addressed to sentTarget.
     */
    private void sent(Object dto, String sentTarget) {
        //消息内容
        String msg = JSON.toJSONString(dto);

        //写入数据库
        SynchTransMsgSent synchTransMsgSent = new SynchTransMsgSent();
        //source:本地
        String location = (String) redisCache.getCacheObject("sys_config:sys:location");
        synchTransMsgSent.setLocation(location);
        //消息内容
        synchTransMsgSent.setMsg(msg);
        //目标
        synchTransMsgSent.setSentTarget(sentTarget);
        synchTransMsgSent.setTime(new Date());
        //次数
        synchTransMsgSent.setCount((long) synchTransMsgSentMapper.selectCount(new QueryWrapper<SynchTransMsgSent>().gt("IFNULL(del_Flag,1)", -1)).intValue());
        synchTransMsgSent.setYestyle("ry_dic");
        //未发送
        synchTransMsgSent.setStatus("0");
        synchTransMsgSentMapper.insert(synchTransMsgSent);
    }

    @Override
    public String getMsg(String msg) throws Exception {
        //1.消息转对象
        TransFuelDicDTO dto = JSON.parseObject(msg, TransFuelDicDTO.class);
        //dto对象 copy 到 其他字段相同对象里
        JwFuelInfo jwFuelInfo = new JwFuelInfo();
        // The DTO's matching properties, id included, are copied onto a fresh entity, so the local
        // row keeps the sender's id.
        BeanUtils.copyProperties(dto, jwFuelInfo);

        //2.已存在 更新
        JwFuelInfo temp = jwFuelInfoMapper.selectById(jwFuelInfo.getId());
        // Upsert: an existing row with that id is overwritten, otherwise the row is inserted as
        // received.
        if (null != temp) {
            jwFuelInfoMapper.updateById(jwFuelInfo);
        }
        //3.不存在，插入
        else {
            jwFuelInfoMapper.insert(jwFuelInfo);
        }

        return null;
    }
}
