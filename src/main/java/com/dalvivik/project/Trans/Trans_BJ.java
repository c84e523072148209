package com.dalvivik.project.Trans;

import cn.hutool.core.util.ReflectUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.Trans.dto.TransBJDTO;
import com.dalvivik.project.apply.domain.JwApply;
import com.dalvivik.project.apply.domain.JwApplyDetail;
import com.dalvivik.project.apply.mapper.JwApplyDetailMapper;
import com.dalvivik.project.apply.mapper.JwApplyMapper;
import com.dalvivik.project.core.common.utils.DateUtils;
import com.dalvivik.project.core.framework.cglib.MapperInvocationHandler;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfo;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfoDetail;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoDetailMapper;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoMapper;
import com.dalvivik.project.synch.domain.SynchTransMsgSent;
import com.dalvivik.project.synch.mapper.SynchTransMsgSentMapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.ibatis.session.SqlSession;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cglib.proxy.Proxy;
import org.springframework.stereotype.Component;

/**
 * @PackageName：com.dalvivik.project.Trans
 * @Description:用品交互
 */
@Component("Trans_BJ")
public class Trans_BJ implements TransHandle {
    /**
     * The same mappers serve both directions: sentMsg reads through them and getMsg writes the
     * received copies back through them.
     */
    @Autowired
    JwApplyMapper jwApplyMapper;
    @Autowired
    JwApplyDetailMapper jwApplyDetailMapper;
    @Autowired
    WfCheckinfoDetailMapper wfcheckinfoDetailMapper;
    @Autowired
    WfCheckinfoMapper wfcheckinfoMapper;
    @Autowired
    SynchTransMsgSentMapper synchTransMsgSentMapper;

    /**
     * Supplies this node's location under the key sys_config:sys:location, used both to filter
     * outgoing rows and to stamp queued messages.
     */
    @Autowired
    private RedisCache redisCache;

    /**
     * Used only inside inserTodoList, to get MyBatis mappers for classes that are loaded by name
     * at runtime.
     */
    @Autowired
    private SqlSession sqlSession;

    static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * Queues one message per eligible apply and always returns null; the caller gets no count or
     * status back.
     */
    @Override
    public String sentMsg() {

        // Rows whose sent_target equals this location are excluded below, so data already
        // addressed to this node is never queued again from here.
        String location = redisCache.getCacheObject("sys_config:sys:location");

        /** 1、获取用品数据 */
        QueryWrapper<JwApply> lqw = new QueryWrapper<>();
        // All conditions are ANDed. IFNULL(del_flag,1) > -1 lets rows with del_flag null or 0
        // through but drops del_flag -1. is_sent is checked twice, with different key casing, and
        // sent_Status "0" limits the run to rows not yet queued.
        lqw.eq("is_sent", 1).gt("IFNULL(del_flag,1)", -1)
                .ne("sent_target", location).eq("is_Sent", "1")
                .eq("sent_Status", "0") //传输状态为未发送
                .eq("is_wfpass", "1") //流程已结束
                .eq("isWFend", "9001003");

        // Each row is handled on its own; a failure part way through leaves rows that were already
        // processed marked as sent.
        List<JwApply> _list = jwApplyMapper.selectList(lqw);

        for (JwApply jwApply : _list) {
            TransBJDTO dto = new TransBJDTO();
            // Copies properties whose names and types match; detail and workflow fields are filled
            // in separately below.
            BeanUtils.copyProperties(jwApply, dto); //dto赋值
            /** 2、为dto的 jwApplyDetails 字段赋值 */
            QueryWrapper<JwApplyDetail> dlqw = new QueryWrapper<>();
            // Details are matched on apply_id and use the same soft-delete filter as the parent
            // query.
            dlqw.eq("apply_id", jwApply.getId()).gt("IFNULL(del_flag,1)", -1);
            List<JwApplyDetail> jwApplyDetails = jwApplyDetailMapper.selectList(dlqw);
            dto.setApplyDetails(jwApplyDetails);

            /* 3.1、为dto的 wfcheckinfo 字段赋值 */
            List<WfCheckinfo> wfCheckList = wfcheckinfoMapper.selectList(
                    new QueryWrapper<WfCheckinfo>().eq("proid", jwApply.getId()).gt("IFNULL(del_flag,1)", -1).orderByDesc("create_time"));

            /* 3.2、为dto的 wfcheckinfoDetail 字段赋值 */
            if (CollectionUtils.isNotEmpty(wfCheckList)) {
                // Only the first check record is sent, and because of orderByDesc("create_time")
                // it is the newest one. An apply with no check record skips this block, keeps
                // sent_Status "0" and is selected again on the next call.
                dto.setWfCheckinfo(wfCheckList.get(0));
                QueryWrapper<WfCheckinfoDetail> qw_checkinfoDetail = new QueryWrapper<>();
                // Only details of that newest check record are fetched; details of older check
                // records are not sent.
                qw_checkinfoDetail.eq("checkinfoid", wfCheckList.get(0).getId()).gt("IFNULL(del_flag,1)", -1);
                List<WfCheckinfoDetail> wfCheckDetailList = wfcheckinfoDetailMapper.selectList(qw_checkinfoDetail);
                dto.setWfcheckinfoDetail(wfCheckDetailList);

                /** 4、传输 用品 数据*/
                sent(dto, jwApply.getSentTarget());

                /** 5、* 更改 传输状态 为 1（已发送）*/
                jwApply.setSentStatus("1");
                // Setting sent_Status to "1" takes the row out of the "0" filter above, so the
                // next run does not queue it twice. This happens after the insert in sent, so the
                // message row exists before the status changes.
                jwApplyMapper.updateById(jwApply);
            }
        }

        // The return value carries no information.
        return null;
    }

    /**
     * Transmits nothing itself: it stores the JSON payload as a SynchTransMsgSent row with status
     * "0" for something else to deliver.
     */
    private void sent(TransBJDTO dto, String sentTarget) {
        String msg = JSON.toJSONString(dto);
        /** 封装数据并传送 */
        SynchTransMsgSent synchTransMsgSent = new SynchTransMsgSent();

        // Read again here rather than passed in, so the stamped location is whatever the cache
        // holds at insert time.
        String location = redisCache.getCacheObject("sys_config:sys:location");
        synchTransMsgSent.setLocation(location); //所在地
        synchTransMsgSent.setMsg(msg); //消息
        synchTransMsgSent.setSentTarget(sentTarget); //传输目标
        synchTransMsgSent.setTime(new Date());
        // Count is the number of non-deleted message rows before this insert. For example, with 5
        // such rows the new row gets count 5 and the next one gets 6.
        synchTransMsgSent.setCount((long) synchTransMsgSentMapper.selectCount(new QueryWrapper<SynchTransMsgSent>().gt("IFNULL(del_Flag,1)", -1)).intValue()); //条数
        // The type is copied from the DTO's apply target; Trans_CW sets a fixed "bj" instead.
        synchTransMsgSent.setYestyle(dto.getApplyTarget()); //数据类型
        synchTransMsgSent.setStatus("0"); //状态：未发送
        synchTransMsgSentMapper.insert(synchTransMsgSent);
    }

    @Override
    public String getMsg(String msg) throws Exception {
        // The JSON carries the DTO's applyDetails, wfCheckinfo and wfcheckinfoDetail, which are
        // used below as they are, with no null check.
        TransBJDTO dto = JSON.parseObject(msg, TransBJDTO.class);
        JwApply jwApply = new JwApply();
        BeanUtils.copyProperties(dto, jwApply);
        // Setting is_sent to "0" keeps this received copy out of this node's sentMsg query, which
        // requires is_sent = 1, so it is not echoed back.
        jwApply.setIsSent("0"); //没有被传输
        jwApply.setSentStatus("3"); //接收的数据
        /** 保存数据到各个业务表 */
        if (ObjectUtils.anyNotNull(jwApplyMapper.selectById(jwApply.getId()))) {
            jwApplyMapper.updateById(jwApply);
        } else{
            jwApplyMapper.insert(jwApply);
        }


        // Details are upserted one by one on their own ids. Details deleted on the sender stay
        // here, because nothing is removed.
        for (JwApplyDetail ad : dto.getApplyDetails()) {
            if (ObjectUtils.anyNotNull(jwApplyDetailMapper.selectById(ad.getId()))) {
                jwApplyDetailMapper.updateById(ad);
            } else {
                jwApplyDetailMapper.insert(ad);
            }
        }

        // sentMsg only sends an apply when a check record exists, so payloads it builds always
        // carry one; a payload without it makes getId() throw here.
        if (ObjectUtils.anyNotNull(wfcheckinfoMapper.selectById(dto.getWfCheckinfo().getId()))) {
            wfcheckinfoMapper.updateById(dto.getWfCheckinfo());
        } else {
            wfcheckinfoMapper.insert(dto.getWfCheckinfo());
        }

        // Same per-id upsert for the details of that check record.
        for (WfCheckinfoDetail ac : dto.getWfcheckinfoDetail()) {
            if (ObjectUtils.anyNotNull(wfcheckinfoDetailMapper.selectById(ac.getId()))) {
                wfcheckinfoDetailMapper.updateById(ac);
            } else {
                wfcheckinfoDetailMapper.insert(ac);
            }
        }
        /** 向待办表中插入 待办事项 */
        inserTodoList(dto);

        // Success is shown only by the absence of an exception.
        return null;
    }

    /*
     * 向待办表中插入待办事项
     * */
    private void inserTodoList(TransBJDTO dto) throws ClassNotFoundException {
        /** 定义为 SysTodolistMapper 创建代理对象所需的反代对象 */
        Class SysTodolistMapperClass = Class.forName("com.dalvivik.project.core.project.system.mapper.SysTodolistMapper");
        // The mapper types are loaded by name, so a missing class throws ClassNotFoundException
        // from here. Each is wrapped in a Proxy whose MapperInvocationHandler holds the mapper
        // from sqlSession, and its methods are later called by name through ReflectUtil.
        Object SysTodolistMapper = Proxy.newProxyInstance(SysTodolistMapperClass.getClassLoader(),
                new Class[]{SysTodolistMapperClass},
                new MapperInvocationHandler(sqlSession.getMapper(SysTodolistMapperClass)));
        /** 定义为 SysDictDataMapper 创建代理对象所需的反代对象 */
        Class SysDictDataMapperClass = Class.forName("com.dalvivik.project.core.project.system.mapper.SysDictDataMapper");
        // Gives access to selectDictLabel, which looks up the display label of the apply target in
        // the wf_YwStyle dictionary.
        Object sysDictDataMapper = Proxy.newProxyInstance(SysDictDataMapperClass.getClassLoader(),
                new Class[]{SysDictDataMapperClass},
                new MapperInvocationHandler(sqlSession.getMapper(SysDictDataMapperClass)));
        /**  SysTodolist 反代对象 */
        Object sysTodolist = ReflectUtil.newInstance("com.dalvivik.project.core.project.system.domain.SysTodolist");
        // A missing dictionary label for the apply target leaves the brackets empty.
        String content = (String) ReflectUtil.invoke(sysDictDataMapper, "selectDictLabel", "wf_YwStyle", dto.getApplyTarget());
        // Every occurrence of 申请 in the label becomes 采购. For example, a label X申请 gives 【X采购】.
        content = "【" + (content == null ? "" : content.replace("申请", "采购")) + "】";
        // A null applyCode or remark is concatenated as the text "null".
        content += (" 申请单号: " + dto.getApplyCode() + "; " + "采购事由: " + dto.getRemark() + "; ");
        content += "船长已审批通过,请尽快处理!";
        // Field names are strings, so a misspelled name fails only at runtime, not at compile
        // time.
        ReflectUtil.setFieldValue(sysTodolist, "content", content); //内容
        ReflectUtil.setFieldValue(sysTodolist, "shipId", dto.getShipId()); //船id
        ReflectUtil.setFieldValue(sysTodolist, "applyCode", dto.getApplyCode()); //申请code
        ReflectUtil.setFieldValue(sysTodolist, "businesskeyid", dto.getId()); //id
        ReflectUtil.setFieldValue(sysTodolist, "ispublish", "1"); //状态(0未发布 1发布)
        ReflectUtil.setFieldValue(sysTodolist, "type", "1"); //推送方式 0个人 1按角色
        ReflectUtil.setFieldValue(sysTodolist, "roleid", "125"); //角色id
        ReflectUtil.setFieldValue(sysTodolist, "ywuserid", dto.getCreateBy()); //业务创建人id
        ReflectUtil.setFieldValue(sysTodolist, "ywstyle", dto.getApplyTarget()); //待办业务类别（数据字典）
        ReflectUtil.setFieldValue(sysTodolist, "title", "代办业务"); //标题
        // starttime and createTime come from two separate getNowTime calls, so they can differ
        // slightly.
        ReflectUtil.setFieldValue(sysTodolist, "starttime", DateUtils.getNowTime()); //开始时间
        ReflectUtil.setFieldValue(sysTodolist, "createBy", dto.getCreateBy());
        ReflectUtil.setFieldValue(sysTodolist, "createTime", DateUtils.getNowTime());
        /** 插入数据到 SysTodolist 代办表 */
        ReflectUtil.invoke(SysTodolistMapper, "insert", sysTodolist);
    }

}
