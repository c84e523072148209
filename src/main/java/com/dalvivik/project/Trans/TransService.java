/*
 * Creates one outbound queue record per call. The DTO is serialized to JSON with fastjson and
 * stored with the sender's location, the target, the current time, a count, the message type and
 * status "0". The record is only inserted here, and nothing in this class transmits it.
 */
package com.dalvivik.project.Trans;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.core.common.utils.CacheUtil;
import com.dalvivik.project.synch.domain.SynchTransMsgSent;
import com.dalvivik.project.synch.mapper.SynchTransMsgSentMapper;

import java.io.Serializable;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TransService {
    @Autowired
    SynchTransMsgSentMapper synchTransMsgSentMapper;

    /**
     * 将要发送的报文创建出记录
     * @param dto 对象，之后转为String
     * @param sentTarget 要发送的目的地
     * @param yestyle 记录的报文类型
     */
    public void sent(Serializable dto, String sentTarget, String yestyle) {
        String msg = JSON.toJSONString(dto);
        SynchTransMsgSent synchTransMsgSent = new SynchTransMsgSent();
        String location = CacheUtil.getLocation();
        synchTransMsgSent.setLocation(location);
        synchTransMsgSent.setMsg(msg);

        synchTransMsgSent.setSentTarget(sentTarget);//发送的目的地
        synchTransMsgSent.setTime(new Date());
        // The count is the number of rows whose del_Flag is null or greater than -1, taken before
        // this row is added. For example, with 7 such rows the new record gets 7.
        synchTransMsgSent.setCount((long) synchTransMsgSentMapper.selectCount(
                new QueryWrapper<SynchTransMsgSent>().
                gt("IFNULL(del_Flag,1)",-1)).intValue());
        synchTransMsgSent.setYestyle(yestyle);//记录的报文类型
        synchTransMsgSent.setStatus("0");
        synchTransMsgSentMapper.insert(synchTransMsgSent);
    }
}
