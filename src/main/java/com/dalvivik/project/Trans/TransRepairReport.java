/*
 * Synchronises completed repair reports between sites in the same way as TransRepair, but for
 * JwRepairReport rows. sentMsg queues each pending report as a TransRepairReportDTOBo in the
 * SynchTransMsgSent outbox tagged "wxwg", the key TransFactory maps back to this class. getMsg
 * upserts the report, its details, replaced spare parts and approval records. Unlike TransRepair,
 * sending has no workflow filter and receiving adds no to-do entry.
 */
package com.dalvivik.project.Trans;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ReflectUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.Trans.bo.TransRepairReportDTOBo;
import com.dalvivik.project.Trans.dto.TransRepairReportDTO;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoDetailMapper;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoMapper;
import com.dalvivik.project.repair.domain.JwRepairReport;
import com.dalvivik.project.repair.mapper.JwRepairReportDetailMapper;
import com.dalvivik.project.repair.mapper.JwRepairReportMapper;
import com.dalvivik.project.repair.mapper.JwRepairSpareChangeMapper;
import com.dalvivik.project.synch.domain.SynchTransMsgSent;
import com.dalvivik.project.synch.mapper.SynchTransMsgSentMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("transRepairReport")
public class TransRepairReport implements TransHandle {

    @Autowired
    private JwRepairReportMapper jwRepairReportMapper;

    @Autowired
    private RedisCache redisCache;

    @Autowired
    private SynchTransMsgSentMapper synchTransMsgSentMapper;


    /**
     * 发送业务信息
     *
     * @param sentTarget
     */
    private void sent(Object dto, String sentTarget) {
        String msg = JSON.toJSONString(dto);
        SynchTransMsgSent synchTransMsgSent = new SynchTransMsgSent();
        String location = redisCache.getCacheObject("sys_config:sys:location");
        synchTransMsgSent.setLocation(location);
        synchTransMsgSent.setMsg(msg);
        synchTransMsgSent.setSentTarget(sentTarget);
        synchTransMsgSent.setTime(new java.util.Date());
        // Count is the number of outbox rows whose del_flag is null or above -1 at insert time;
        // for example, rows with del_flag null, 0 and -1 give 2.
        synchTransMsgSent.setCount((long) synchTransMsgSentMapper.selectCount(new QueryWrapper<SynchTransMsgSent>().gt("IFNULL(del_Flag,1)", -1)));
        synchTransMsgSent.setYestyle("wxwg");
        synchTransMsgSent.setStatus("0");
        synchTransMsgSentMapper.insert(synchTransMsgSent);
    }
    @Override
    public String sentMsg() {
        String location = redisCache.getCacheObject("sys_config:sys:location");
        QueryWrapper<JwRepairReport> lqw = new QueryWrapper<JwRepairReport>();
        // Selects rows marked for sending, not deleted (del_flag null or above -1), addressed to
        // another site and still at sent status "0".
        lqw.eq("is_sent", "1")
                .gt("IFNULL(del_flag,1)", -1)
                .ne("sent_target", location)
                .eq("sent_Status", "0");
        List<JwRepairReport> jwRepairReportList = jwRepairReportMapper.selectList(lqw);
        if(jwRepairReportList != null){
            jwRepairReportList.forEach(item->{
                TransRepairReportDTOBo transRepairReportDtoBo = new TransRepairReportDTOBo();
                BeanUtil.copyProperties(item,transRepairReportDtoBo);

                sent(transRepairReportDtoBo,item.getSentTarget());

                // Marks the row as sent right after queuing so the next run skips it; rows handled
                // earlier stay marked if a later one throws.
                item.setIsSent("0");
                item.setSentStatus("1");
                jwRepairReportMapper.updateById(item);
            });
        }
        return null;
    }

    @Override
    public String getMsg(String msg) throws Exception {
        TransRepairReportDTO dto = JSON.parseObject(msg, TransRepairReportDTO.class);

        //同步业务信息
        insertOrUpdate(dto,JwRepairReportMapper.class);
        if(CollectionUtil.isNotEmpty(dto.getJwRepairReportDetailList())){
            dto.getJwRepairReportDetailList().forEach(item->{
                insertOrUpdate(item,JwRepairReportDetailMapper.class);
            });
        }
        //同步更换备件
        if(CollectionUtil.isNotEmpty(dto.getJwRepairSpareChangeList())){
            dto.getJwRepairSpareChangeList().forEach(item->{
                insertOrUpdate(item,JwRepairSpareChangeMapper.class);
            });
        }

        //同步审批信息
        if(dto.getWfCheckinfo() != null){
            insertOrUpdate(dto.getWfCheckinfo(),WfCheckinfoMapper.class);
        }
        //同步审批信息详情
        if(CollectionUtil.isNotEmpty(dto.getWfcheckinfoDetail())){
           dto.getWfcheckinfoDetail().forEach(item->{
               insertOrUpdate(item,WfCheckinfoDetailMapper.class);
           });
        }
        return null;
    }


    /**
     * Same lookup as in TransRepair: the key comes from the String field id, else spareId. A null
     * or blank key skips the object; otherwise selectById decides between updateById and insert.
     */
    private <E> void insertOrUpdate(Object o, Class<E> mapperClass){
        E mapper = SpringUtils.getBean(mapperClass);
        String id = null;
        if(ReflectUtil.getFieldValue(o,"id") != null){
            id = (String) ReflectUtil.getFieldValue(o,"id");
        }else if(ReflectUtil.getFieldValue(o,"spareId") != null){
            id = (String) ReflectUtil.getFieldValue(o,"spareId");
        }

        if(StringUtils.isNotBlank(id)){
            Object tmpo = ReflectUtil.invoke(mapper, "selectById", id);
            if (tmpo != null) {
                ReflectUtil.invoke(mapper, "updateById", o);
            } else {
                ReflectUtil.invoke(mapper, "insert", o);
            }
        }
    }

}
