/*
 * Passes approved fault reports between sites as JSON messages, following the same outbox pattern
 * as the order handler. sentMsg selects reports flagged for sending whose workflow has ended. It
 * collects each report's faults, photo descriptions and attachments, plus the newest workflow
 * check record and its detail rows, into a TransQxDTO. sent writes that DTO as one outgoing
 * message row tagged "qx". getMsg parses such a message back and inserts or updates the report and
 * every attached record by id.
 */
package com.dalvivik.project.Trans;

import cn.hutool.core.util.ReflectUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.Trans.dto.TransOrderDTO;
import com.dalvivik.project.Trans.dto.TransQxDTO;
import com.dalvivik.project.common.domain.JwAttachments;
import com.dalvivik.project.common.domain.JwPhotoDesc;
import com.dalvivik.project.common.mapper.JwAttachmentsMapper;
import com.dalvivik.project.common.mapper.JwPhotoDescMapper;
import com.dalvivik.project.core.common.utils.DateUtils;
import com.dalvivik.project.core.framework.cglib.MapperInvocationHandler;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfo;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfoDetail;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoDetailMapper;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoMapper;
import com.dalvivik.project.fault.domain.JwFault;
import com.dalvivik.project.fault.domain.JwFaultReport;
import com.dalvivik.project.fault.mapper.JwFaultMapper;
import com.dalvivik.project.fault.mapper.JwFaultReportMapper;
import com.dalvivik.project.synch.domain.SynchTransMsgSent;
import com.dalvivik.project.synch.mapper.SynchTransMsgSentMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.ibatis.session.SqlSession;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cglib.proxy.Proxy;
import org.springframework.stereotype.Component;

@Component("Trans_Qx")
public class Trans_Qx implements TransHandle {
    @Autowired
    JwFaultMapper jwFaultMapper;
    @Autowired
    JwFaultReportMapper jwFaultReportMapper;
    @Autowired
    JwAttachmentsMapper jwAttachmentsMapper;
    @Autowired
    JwPhotoDescMapper JwPhotoDescMapper;
    @Autowired
    WfCheckinfoDetailMapper wfcheckinfoDetailMapper;
    @Autowired
    WfCheckinfoMapper wfcheckinfoMapper;
    @Autowired
    SynchTransMsgSentMapper synchTransMsgSentMapper;
    @Autowired
    private RedisCache redisCache;
    /**
     * inserTodoList gets its to-do and dictionary mappers from this session, loading them by class
     * name.
     */
    @Autowired
    private SqlSession sqlSession;
    static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    @Override
    public String sentMsg() {
        String location = (String) redisCache.getCacheObject("sys_config:sys:location");
        List<String> __list = new ArrayList<>();
        __list.add("2");
        __list.add("4");
        QueryWrapper<JwFaultReport> lqw = new QueryWrapper();
        // The IFNULL rule treats a null del_flag as 1, so it passes, while -1 or below is
        // excluded. This query has no apply_target or dataSource filter, so every report with
        // is_sent 1, sent_Status "0", is_wfpass "1" and isWFend "9001003" qualifies.
        lqw.eq("is_sent", 1)
                .gt("IFNULL(del_flag,1)",-1)
                .eq("sent_Status","0")
                .eq("is_wfpass","1")
                .eq("isWFend","9001003");
        List<JwFaultReport> _list = jwFaultReportMapper.selectList(lqw);
        for (JwFaultReport jwFaultReport:_list){
            TransQxDTO dto = new TransQxDTO();
            BeanUtils.copyProperties(jwFaultReport,dto);
             QueryWrapper<JwFault>dlqw = new QueryWrapper<>();
            // Faults point at their report through handleSourceId.
            dlqw.eq("handleSourceId", jwFaultReport.getId())
                    .gt("IFNULL(del_flag,1)",-1);
            List<JwFault> JwFaultList = jwFaultMapper.selectList(dlqw);
            dto.setFaultList(JwFaultList);

            QueryWrapper<JwPhotoDesc> lqw_p = new QueryWrapper();
            // Photo descriptions and attachments both link to the report id through sourceId, but
            // each is queried separately so that it fills its own DTO list.
            lqw_p.eq("sourceId", jwFaultReport.getId())
                    .gt("IFNULL(del_flag,1)",-1);
            List<JwPhotoDesc> jwPhotoDescList = JwPhotoDescMapper.selectList(lqw_p);
            dto.setPhotoDescList(jwPhotoDescList);

            QueryWrapper<JwAttachments> lqw_a = new QueryWrapper();
            lqw_a.eq("sourceId", jwFaultReport.getId())
                    .gt("IFNULL(del_flag,1)",-1);
            List<JwAttachments>  jwAttachmentsList = jwAttachmentsMapper.selectList(lqw_a);
            dto.setAttachmentsList(jwAttachmentsList);
//            WfCheckinfo
          List<WfCheckinfo> wfCheckList = wfcheckinfoMapper.selectList(new QueryWrapper<WfCheckinfo>().eq("proid",jwFaultReport.getId())
                   .gt("IFNULL(del_flag,1)",-1)
                   .orderByDesc("create_time"));
            // A report without a check record stays at sent_Status "0" and is retried on each
            // later call, after its fault, photo and attachment queries have already run.
            if(CollectionUtils.isNotEmpty(wfCheckList)){
                dto.setWfCheckinfo(wfCheckList.get(0));
//                WfCheckinfoDetail
                QueryWrapper<WfCheckinfoDetail> qw_checkinfoDetail = new QueryWrapper<>();
                qw_checkinfoDetail
                        .eq("checkinfoid",wfCheckList.get(0).getId())
                        .gt("IFNULL(del_flag,1)",-1);
                List<WfCheckinfoDetail>  wfCheckDetailList = wfcheckinfoDetailMapper.selectList(qw_checkinfoDetail);
                dto.setWfcheckinfoDetail(wfCheckDetailList);

                    dto.setIsSent("0");
                    // The outbox row is written before the report is marked, so if sent throws,
                    // the report stays at sent_Status "0".
                    sent(dto,jwFaultReport.getSentTarget());
                    jwFaultReport.setIsSent("0");
                // sentStatus "1" drops the report out of the sent_Status "0" filter.
                jwFaultReport.setSentStatus("1");
                jwFaultReportMapper.updateById(jwFaultReport);
            }else {
                continue;
            }
        }
        return null;
    }

//    把消息放到Sent Msg
    private  void sent(Object dto,String  sentTarget){

        // The JSON includes the report fields, the check record and four lists (faults, photo
        // descriptions, attachments, check details), all of which getMsg reads back.
        String msg  = JSON.toJSONString(dto);
        SynchTransMsgSent synchTransMsgSent = new SynchTransMsgSent();
        String location = (String) redisCache.getCacheObject("sys_config:sys:location");
        synchTransMsgSent.setLocation(location);
        synchTransMsgSent.setMsg(msg);
        synchTransMsgSent.setSentTarget(sentTarget);
        synchTransMsgSent.setTime(new Date());
        // Counts non-deleted outbox rows of every kind before this insert; for example, 3 order
        // rows and 2 fault rows give 5.
        synchTransMsgSent.setCount(Long.valueOf(synchTransMsgSentMapper.selectCount(  new QueryWrapper<SynchTransMsgSent>().gt("IFNULL(del_Flag,1)",-1))));
        // The "qx" tag separates these rows from the "cg" order rows in the same table.
        synchTransMsgSent.setYestyle("qx");
        synchTransMsgSent.setStatus("0");
        synchTransMsgSentMapper.insert(synchTransMsgSent);
    }

    @Override
    public  String  getMsg(String  msg) throws Exception {
        TransQxDTO dto =  (TransQxDTO) JSON.parseObject(msg,TransQxDTO.class);

        JwFaultReport jwFaultReport = new JwFaultReport();
        BeanUtils.copyProperties(dto,jwFaultReport);
        // The stored report is forced to isSent "0" and sentStatus "3", so sentMsg here does not
        // select it and send it back.
        jwFaultReport.setIsSent("0");
        jwFaultReport.setSentStatus("3");
        // Upsert by id: a null result from selectById makes anyNotNull false, and the report is
        // inserted with the sender's id; otherwise the existing row is overwritten.
        if(!ObjectUtils.anyNotNull(jwFaultReportMapper.selectById(jwFaultReport.getId()))){
            jwFaultReportMapper.insert(jwFaultReport);
        }else {
            jwFaultReportMapper.updateById(jwFaultReport);
        }
        // Faults, attachments and photo descriptions are upserted in that order, each by its own
        // id. A null list throws NullPointerException and leaves the records already written in
        // place.
        for(JwFault ad:dto.getFaultList()){
            if(!ObjectUtils.anyNotNull(jwFaultMapper.selectById(ad.getId()))){
                jwFaultMapper.insert(ad);
            }else{
                jwFaultMapper.updateById(ad);
            }
        }
        for(JwAttachments ad:dto.getAttachmentsList()){
            if(!ObjectUtils.anyNotNull(jwAttachmentsMapper.selectById(ad.getId()))){
                jwAttachmentsMapper.insert(ad);
            }else{
                jwAttachmentsMapper.updateById(ad);
            }
        }
        for(JwPhotoDesc ad:dto.getPhotoDescList()){
            if(!ObjectUtils.anyNotNull(JwPhotoDescMapper.selectById(ad.getId()))){
                JwPhotoDescMapper.insert(ad);
            }else{
                JwPhotoDescMapper.updateById(ad);
            }
        }

        // The check record must be present; it and its details are written last, after all fault
        // data.
        if(!ObjectUtils.anyNotNull(wfcheckinfoMapper.selectById(dto.getWfCheckinfo().getId()))){
            wfcheckinfoMapper.insert(dto.getWfCheckinfo());
        }else{
            wfcheckinfoMapper.updateById(dto.getWfCheckinfo());
        }
        // An empty detail list writes nothing.
        for (WfCheckinfoDetail ac:dto.getWfcheckinfoDetail()){
            if(!ObjectUtils.anyNotNull(wfcheckinfoDetailMapper.selectById(ac.getId()))){
                wfcheckinfoDetailMapper.insert(ac);
            }else{
                wfcheckinfoDetailMapper.updateById(ac);
            }
        }
        return null;
    }

    /**
     * Builds a to-do row the same way as the order handler: the mapper interfaces and SysTodolist
     * are resolved by name and reached through ReflectUtil, so a missing class throws
     * ClassNotFoundException.
     */
    private void inserTodoList(TransOrderDTO dto) throws ClassNotFoundException {
        Class SysTodolistMapperClass = Class.forName("com.dalvivik.project.core.project.system.mapper.SysTodolistMapper");
        // Each proxy wraps a mapper from the SqlSession with MapperInvocationHandler.
        Object SysTodolistMapper = Proxy.newProxyInstance(
                SysTodolistMapperClass.getClassLoader(),
                new Class[]{SysTodolistMapperClass},
                new MapperInvocationHandler(sqlSession.getMapper(SysTodolistMapperClass)));
        Class SysDictDataMapperClass = Class.forName("com.dalvivik.project.core.project.system.mapper.SysDictDataMapper");
        Object sysDictDataMapper = Proxy.newProxyInstance(
                SysDictDataMapperClass.getClassLoader(),
                new Class[]{SysDictDataMapperClass},
                new MapperInvocationHandler(sqlSession.getMapper(SysDictDataMapperClass)));

        Object sysTodolist =  ReflectUtil.newInstance("com.dalvivik.project.core.project.system.domain.SysTodolist");
        // Reads applyTarget's label from the wf_YwStyle dictionary. A null label gives "【】", and
        // every "申请" becomes "采购"; for example, "X申请" gives "【X采购】".
        String content = (String) ReflectUtil.invoke(sysDictDataMapper, "selectDictLabel",  "wf_YwStyle",dto.getApplyTarget());
        content = "【"+(content == null ? "" : content.replace("申请","采购"))+"】";
        // A null applyCode or content appears in the text as "null".
        content = content +" 申请单号: "+dto.getApplyCode()  +"; 采购名称: "+dto.getContent()+"; ";
        content = content+ "岸端已审批通过,请到货后，进行入库操作!";
        ReflectUtil.setFieldValue(  sysTodolist,"content",content);
        ReflectUtil.setFieldValue(  sysTodolist,"shipId",dto.getShipId());
        ReflectUtil.setFieldValue(  sysTodolist,"applyCode",dto.getApplyCode());
        ReflectUtil.setFieldValue(  sysTodolist,"businesskeyid",dto.getId());
        ReflectUtil.setFieldValue(  sysTodolist,"ispublish",  "1");
        ReflectUtil.setFieldValue(  sysTodolist,"type",  "1");
        ReflectUtil.setFieldValue(  sysTodolist,"userid",  dto.getApplyUserId());
        ReflectUtil.setFieldValue(  sysTodolist,"ywuserid",  dto.getApplyUserId());
        // Unlike the order handler, which fixes ywstyle at "cg", this copies the DTO's applyTarget
        // code.
        ReflectUtil.setFieldValue(  sysTodolist,"ywstyle",  dto.getApplyTarget());
        ReflectUtil.setFieldValue(  sysTodolist,"title",  "代办业务");
        ReflectUtil.setFieldValue(  sysTodolist,"starttime",  DateUtils.getNowTime());
        ReflectUtil.setFieldValue(  sysTodolist,"createBy",  dto.getCreateBy());
        ReflectUtil.setFieldValue(  sysTodolist,"createTime",  DateUtils.getNowTime());
        // Each call inserts one row, so two calls with the same DTO write two to-dos.
        ReflectUtil.invoke(SysTodolistMapper, "insert",  sysTodolist);
    }
}
