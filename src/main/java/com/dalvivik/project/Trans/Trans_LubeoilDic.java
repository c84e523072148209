/*
 * Does the same send and receive work for lubricating-oil records. `sentMsg` selects oil-info rows
 * whose delFlag is null or above -1 and that are pending for another site. It attaches each row's
 * pending instrument–oil link rows and writes the bundle as JSON into the message table under the
 * type "hy_dic". It then marks the links and the info row as sent. `getMsg` upserts the info row
 * and then each link by id.
 */
package com.dalvivik.project.Trans;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.Trans.dto.TransLubeoilDicDTO;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.instrument.domain.JwInstrumentLubeoil;
import com.dalvivik.project.instrument.mapper.JwInstrumentLubeoilMapper;
import com.dalvivik.project.lubeoil.domain.JwLubeoilInfo;
import com.dalvivik.project.lubeoil.mapper.JwLubeoilInfoMapper;
import com.dalvivik.project.lubeoil.service.impl.JwInstrumentLubeoilServiceImpl;
import com.dalvivik.project.synch.domain.SynchTransMsgSent;
import com.dalvivik.project.synch.mapper.SynchTransMsgSentMapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("trans_LubeoilDic")
public class Trans_LubeoilDic implements TransHandle {
    @Autowired
    SynchTransMsgSentMapper synchTransMsgSentMapper;
    @Autowired
    private RedisCache redisCache;
    @Autowired
    JwInstrumentLubeoilServiceImpl jwInstrumentLubeoilServiceImpl;
    @Autowired
    private JwLubeoilInfoMapper jwLubeoilInfoMapper;
    @Autowired
    private JwInstrumentLubeoilMapper jwInstrumentLubeoilMapper;

    static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public String sentMsg() {
        //获取当前配置
        String location = redisCache.getCacheObject("sys_config:sys:location");
        //查询出需要同步的记录
        LambdaQueryWrapper<JwLubeoilInfo> lqw = new LambdaQueryWrapper<>();
        // Rows count as live when delFlag is null or greater than -1. The same filter is applied
        // to the link rows below.
        lqw.and(wrapper -> wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1"));
        lqw.ne(JwLubeoilInfo::getSentTarget, location);
        lqw.eq(JwLubeoilInfo::getIsSent, "1");
        lqw.eq(JwLubeoilInfo::getSentStatus, "0");
        List<JwLubeoilInfo> lubeoilInfos = jwLubeoilInfoMapper.selectList(lqw);
        for (JwLubeoilInfo jwLubeoilInfo : lubeoilInfos) {
            //拼接dto
            TransLubeoilDicDTO dto = new TransLubeoilDicDTO();
            BeanUtils.copyProperties(jwLubeoilInfo, dto);

            //查询油液对应的设备
            LambdaQueryWrapper<JwInstrumentLubeoil> islqw = new LambdaQueryWrapper<>();
            // Only links belonging to this oil and still pending (target not this site, isSent
            // "1", sentStatus "0") go into the message.
            islqw.eq(JwInstrumentLubeoil::getLubeoilId, jwLubeoilInfo.getId());
            islqw.and(wrapper -> wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1"));
            islqw.ne(JwInstrumentLubeoil::getSentTarget, location);
            islqw.eq(JwInstrumentLubeoil::getIsSent, "1");
            islqw.eq(JwInstrumentLubeoil::getSentStatus, "0");
            List<JwInstrumentLubeoil> jwInstrumentLubeoilList = jwInstrumentLubeoilMapper.selectList(islqw);
            dto.setJwInstrumentLubeoilList(jwInstrumentLubeoilList);

            // The outgoing copy says isSent "0", so the stored copy on the receiving site is not
            // picked up for sending again.
            dto.setIsSent("0");
            //发消息
            sent(dto, jwLubeoilInfo.getSentTarget());

            // `setSentStatus` returns the entity, so the map yields the same objects with
            // sentStatus "1". Link rows keep their isSent value, but the next query still skips
            // them because it requires sentStatus "0".
            List<JwInstrumentLubeoil> new_jwInstrumentLubeoilList = jwInstrumentLubeoilList.stream().map(e -> e.setSentStatus("1")).collect(Collectors.toList());
            // A batch update is issued only when there are link rows to update.
            if (new_jwInstrumentLubeoilList.size() > 0) {
                jwInstrumentLubeoilServiceImpl.updateBatchById(new_jwInstrumentLubeoilList);
            }

            // The info row is flagged only after its message row and link updates, so those must
            // be done first.
            jwLubeoilInfo.setIsSent("0");
            //修改状态
            jwLubeoilInfo.setSentStatus("1");
            jwLubeoilInfoMapper.updateById(jwLubeoilInfo);
        }
        return null;
    }

    private void sent(Object dto, String sentTarget) {
        //插入到消息发送表
        String msg = JSON.toJSONString(dto);
        SynchTransMsgSent synchTransMsgSent = new SynchTransMsgSent();
        //当前位置
        String location = redisCache.getCacheObject("sys_config:sys:location");
        synchTransMsgSent.setLocation(location);
        synchTransMsgSent.setMsg(msg);
        synchTransMsgSent.setSentTarget(sentTarget);
        synchTransMsgSent.setTime(new Date());
        // The count field holds how many message rows have del_Flag null or greater than -1 before
        // this insert, the same as in the instrument handler.
        synchTransMsgSent.setCount(Long.valueOf(synchTransMsgSentMapper.selectCount(new QueryWrapper<SynchTransMsgSent>().gt("IFNULL(del_Flag,1)", -1)).intValue()));
        synchTransMsgSent.setYestyle("hy_dic");
        synchTransMsgSent.setStatus("0");
        synchTransMsgSentMapper.insert(synchTransMsgSent);
    }

    @Override
    public String getMsg(String msg) throws Exception {

        //拼接dto
        TransLubeoilDicDTO dto = (TransLubeoilDicDTO) JSON.parseObject(msg, TransLubeoilDicDTO.class);
        //查询并新增/修改
        JwLubeoilInfo JwLubeoilInfo = new JwLubeoilInfo();
        BeanUtils.copyProperties(dto, JwLubeoilInfo);
        // The lookup uses the id copied from the message: a matching row is updated, otherwise the
        // info row is inserted.
        JwLubeoilInfo temp = jwLubeoilInfoMapper.selectById(JwLubeoilInfo.getId());
        if (null != temp) {
            jwLubeoilInfoMapper.updateById(JwLubeoilInfo);
        } else {
            jwLubeoilInfoMapper.insert(JwLubeoilInfo);
        }

        // The link list must not be null here; `sentMsg` always sets it, empty when no links are
        // pending.
        for (JwInstrumentLubeoil is : dto.getJwInstrumentLubeoilList()) {
            JwInstrumentLubeoil isTemp = jwInstrumentLubeoilMapper.selectById(is);
            if (null != isTemp) {
                jwInstrumentLubeoilMapper.updateById(is);
            } else {
                jwInstrumentLubeoilMapper.insert(is);
            }
        }

        // The result is always null.
        return null;
    }
}
