/*
 * Passes approved procurement orders between sites as JSON messages. On the sending side, sentMsg
 * selects orders flagged for sending whose workflow has ended. For each, it gathers the order's
 * detail lines, its newest workflow check record and that record's detail rows into a
 * TransOrderDTO. It then hands the DTO to sent, which stores it as one row in the outgoing message
 * table. On the receiving side, getMsg parses such JSON back into a TransOrderDTO, inserts or
 * updates each record by id, and then calls inserTodoList to create a to-do entry for the
 * applicant.
 */
package com.dalvivik.project.Trans;

import cn.hutool.core.util.ReflectUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.Trans.dto.TransOrderDTO;
import com.dalvivik.project.core.common.utils.DateUtils;
import com.dalvivik.project.core.framework.cglib.MapperInvocationHandler;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfo;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfoDetail;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoDetailMapper;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoMapper;
import com.dalvivik.project.procurement.domain.CgOrder;
import com.dalvivik.project.procurement.domain.CgOrderInfo;
import com.dalvivik.project.procurement.mapper.CgOrderInfoMapper;
import com.dalvivik.project.procurement.mapper.CgOrderMapper;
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

@Component("Trans_Order")
public class Trans_Order implements TransHandle {
    @Autowired
    CgOrderMapper cgOrderMapper;
    @Autowired
    CgOrderInfoMapper cgOrderInfoMapper;
    @Autowired
    WfCheckinfoDetailMapper wfcheckinfoDetailMapper;
    @Autowired
    WfCheckinfoMapper wfcheckinfoMapper;
    @Autowired
    SynchTransMsgSentMapper synchTransMsgSentMapper;
    @Autowired
    private RedisCache redisCache;
    /**
     * inserTodoList gets the to-do and dictionary mappers from this MyBatis session, because their
     * interfaces are loaded by class name instead of being injected.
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
        List<String> ___list = new ArrayList<>();
        ___list.add("wx");
        ___list.add("wxwg");
        ___list.add("wxgm");
        ___list.add("wxty");
        ___list.add("wxhb");
        QueryWrapper<CgOrder> lqw = new QueryWrapper();
        // All conditions are ANDed. IFNULL treats a null del_flag as 1, so it passes, while -1 or
        // below is excluded. Only sent_Status "0" matches, so a sent order is not picked up again.
        // apply_target must be none of the five listed codes, and dataSource must be "2" or "4".
        lqw.eq("is_sent", 1)
                .gt("IFNULL(del_flag,1)",-1)
                .eq("is_Sent","1")
                .eq("sent_Status","0")
                .eq("is_wfpass","1")
                .notIn("apply_target",___list)
                .in("dataSource",__list)
                .eq("isWFend","9001003");
        List<CgOrder> _list = cgOrderMapper.selectList(lqw);
        for (CgOrder cgOrder:_list){
            TransOrderDTO dto = new TransOrderDTO();
            BeanUtils.copyProperties(cgOrder,dto);
            QueryWrapper<CgOrderInfo> dlqw = new QueryWrapper<>();
            dlqw.eq("orderid", cgOrder.getId())
                    .gt("IFNULL(del_flag,1)",-1);
            List<CgOrderInfo> cgOrderDetails = cgOrderInfoMapper.selectList(dlqw);
            dto.setDetails(cgOrderDetails);
            // Sorted newest first, so index 0 is the latest check record for the order; older
            // records are not sent.
            List<WfCheckinfo> wfCheckList = wfcheckinfoMapper.selectList(new QueryWrapper<WfCheckinfo>().eq("proid",cgOrder.getId())
                    .gt("IFNULL(del_flag,1)",-1)
                    .orderByDesc("create_time"));
            // An order with no check record is left untouched at sent_Status "0", so every later
            // call selects it again.
            if(CollectionUtils.isNotEmpty(wfCheckList)){
                dto.setWfCheckinfo(wfCheckList.get(0));
                QueryWrapper<WfCheckinfoDetail> qw_checkinfoDetail = new QueryWrapper<>();
                qw_checkinfoDetail
                        .eq("checkinfoid",wfCheckList.get(0).getId())
                        .gt("IFNULL(del_flag,1)",-1);
                List<WfCheckinfoDetail>  wfCheckDetailList = wfcheckinfoDetailMapper.selectList(qw_checkinfoDetail);
                dto.setWfcheckinfoDetail(wfCheckDetailList);

                // The outbox row is written before the order is marked, so if sent throws, the
                // order keeps sent_Status "0" and is retried on the next call.
                dto.setIsSent("0");
                sent(dto,cgOrder.getSentTarget());
                // sentStatus "1" takes the order out of the query's sent_Status "0" filter.
                cgOrder.setIsSent("0");
                cgOrder.setSentStatus("1");
                cgOrderMapper.updateById(cgOrder);
            }else {
                continue;
            }
        }
        return null;
    }

//    把消息放到Sent Msg
    private  void sent(Object dto,String  sentTarget){

        // fastjson serialises the whole DTO, nested lists included, and getMsg parses the text
        // back into the same class.
        String msg  = JSON.toJSONString(dto);
        SynchTransMsgSent synchTransMsgSent = new SynchTransMsgSent();
        String location = (String) redisCache.getCacheObject("sys_config:sys:location");
        synchTransMsgSent.setLocation(location);
        synchTransMsgSent.setMsg(msg);
        synchTransMsgSent.setSentTarget(sentTarget);
        synchTransMsgSent.setTime(new Date());
        // count is the number of non-deleted outbox rows of every kind before this insert; with 5
        // such rows, the new row gets 5.
        synchTransMsgSent.setCount(Long.valueOf(synchTransMsgSentMapper.selectCount(  new QueryWrapper<SynchTransMsgSent>().gt("IFNULL(del_Flag,1)",-1))));
        // The "cg" tag separates order rows from the "qx" rows that Trans_Qx writes to the same
        // table.
        synchTransMsgSent.setYestyle("cg");
        synchTransMsgSent.setStatus("0");
        synchTransMsgSentMapper.insert(synchTransMsgSent);
    }

    @Override
    public  String    getMsg(String  msg) throws Exception {
        TransOrderDTO dto =  (TransOrderDTO) JSON.parseObject(msg,TransOrderDTO.class);

        CgOrder cgOrder = new CgOrder();
        BeanUtils.copyProperties(dto,cgOrder );
        // Whatever the message says, the stored order gets isSent "0" and sentStatus "3", so it
        // fails the sending query's sent_Status "0" filter and is not sent back.
        cgOrder.setIsSent("0");
        cgOrder.setSentStatus("3");
        // Upsert by id: selectById returns null when no row exists, anyNotNull(null) is false, and
        // the order is inserted with the sender's id; an existing row is overwritten instead.
        // Repeating a message updates rather than duplicates.
        if(!ObjectUtils.anyNotNull(cgOrderMapper.selectById(cgOrder.getId()))){
            cgOrderMapper.insert(cgOrder);
        }else {
            cgOrderMapper.updateById(cgOrder);
        }
        // details must be non-null, or this loop throws NullPointerException after the order is
        // already written; each line is upserted by its own id.
        for(CgOrderInfo ad:dto.getDetails()){
            if(!ObjectUtils.anyNotNull(cgOrderInfoMapper.selectById(ad.getId()))){
                cgOrderInfoMapper.insert(ad);
            }else{
                cgOrderInfoMapper.updateById(ad);
            }
        }
        // The message must carry a check record; a null one throws here, after the order and its
        // lines are stored.
        if(!ObjectUtils.anyNotNull(wfcheckinfoMapper.selectById(dto.getWfCheckinfo().getId()))){
            wfcheckinfoMapper.insert(dto.getWfCheckinfo());
        }else{
            wfcheckinfoMapper.updateById(dto.getWfCheckinfo());
        }
        for (WfCheckinfoDetail ac:dto.getWfcheckinfoDetail()){
            if(!ObjectUtils.anyNotNull(wfcheckinfoDetailMapper.selectById(ac.getId()))){
                wfcheckinfoDetailMapper.insert(ac);
            }else{
                wfcheckinfoDetailMapper.updateById(ac);
            }
        }
//        插入待办事宜
         inserTodoList(dto);

        return null;
    }

    /**
     * The mapper interfaces and SysTodolist are resolved by name at run time; if one is missing
     * from the classpath, Class.forName throws ClassNotFoundException, which getMsg passes on.
     */
    private void inserTodoList(TransOrderDTO dto) throws ClassNotFoundException {
        Class SysTodolistMapperClass = Class.forName("com.dalvivik.project.core.project.system.mapper.SysTodolistMapper");
        // Each mapper is taken from the SqlSession and wrapped in a proxy with
        // MapperInvocationHandler, so the ReflectUtil.invoke calls below go through that handler.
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
        // Label of applyTarget in the wf_YwStyle dictionary. If there is no label, the brackets
        // stay empty.
        String content = (String) ReflectUtil.invoke(sysDictDataMapper, "selectDictLabel",  "wf_YwStyle",dto.getApplyTarget());
        // Every "申请" in the label becomes "采购"; for example, "X申请" gives "【X采购】".
        content = "【"+(content == null ? "" : content.replace("申请","采购"))+"】";
        // With applyCode "A1" and content "C", this appends " 申请单号: A1; 采购名称: C; "; a null value
        // shows as "null".
        content = content +" 申请单号: "+dto.getApplyCode()  +"; 采购名称: "+dto.getContent()+"; ";
        content = content+ "岸端已审批通过,请到货后，进行入库操作!";
        // Field names are set reflectively and must match SysTodolist's declared fields; a
        // misspelling fails only at run time.
        ReflectUtil.setFieldValue(  sysTodolist,"content",content);
        ReflectUtil.setFieldValue(  sysTodolist,"shipId",dto.getShipId());
        ReflectUtil.setFieldValue(  sysTodolist,"applyCode",dto.getApplyCode());
        ReflectUtil.setFieldValue(  sysTodolist,"businesskeyid",dto.getId());
        ReflectUtil.setFieldValue(  sysTodolist,"ispublish",  "1");
        ReflectUtil.setFieldValue(  sysTodolist,"type",  "1");
        ReflectUtil.setFieldValue(  sysTodolist,"userid",  dto.getApplyUserId());
        ReflectUtil.setFieldValue(  sysTodolist,"ywuserid",  dto.getApplyUserId());
        ReflectUtil.setFieldValue(  sysTodolist,"ywstyle",  "cg");
        ReflectUtil.setFieldValue(  sysTodolist,"title",  "代办业务");
        ReflectUtil.setFieldValue(  sysTodolist,"starttime",  DateUtils.getNowTime());
        ReflectUtil.setFieldValue(  sysTodolist,"createBy",  dto.getCreateBy());
        ReflectUtil.setFieldValue(  sysTodolist,"createTime",  DateUtils.getNowTime());
        // Writes one to-do per received message, so the same message received twice gives two
        // to-dos, even though the order is only updated.
        ReflectUtil.invoke(SysTodolistMapper, "insert",  sysTodolist);
    }
}
