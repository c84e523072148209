/*
 * Synchronises repair orders and their related records between sites. sentMsg selects local repair
 * rows flagged for another site that pass the workflow filters, serialises each as a
 * TransRepairDTOBo and writes it as a pending row in the SynchTransMsgSent outbox tagged "wx".
 * getMsg takes such a message, adds a to-do entry, then upserts the repair, its details,
 * maintenance order and details, faults, attachments, photo descriptions and approval records
 * through insertOrUpdate, which gets each mapper bean by class and decides between insert and
 * update by id.
 */
package com.dalvivik.project.Trans;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ReflectUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.Trans.bo.TransRepairDTOBo;
import com.dalvivik.project.Trans.dto.TransRepairDTO;
import com.dalvivik.project.common.mapper.JwAttachmentsMapper;
import com.dalvivik.project.common.mapper.JwPhotoDescMapper;
import com.dalvivik.project.core.common.utils.DateUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoDetailMapper;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoMapper;
import com.dalvivik.project.core.project.system.domain.SysTodolist;
import com.dalvivik.project.core.project.system.mapper.SysTodolistMapper;
import com.dalvivik.project.fault.mapper.JwFaultMapper;
import com.dalvivik.project.maintenance.mapper.JwMaintenanceDetailMapper;
import com.dalvivik.project.maintenance.mapper.JwMaintenanceMapper;
import com.dalvivik.project.repair.domain.JwRepair;
import com.dalvivik.project.repair.mapper.JwRepairDetailMapper;
import com.dalvivik.project.repair.mapper.JwRepairMapper;
import com.dalvivik.project.synch.domain.SynchTransMsgSent;
import com.dalvivik.project.synch.mapper.SynchTransMsgSentMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("transRepair")
public class TransRepair implements TransHandle {

    @Autowired
    private JwRepairMapper jwRepairMapper;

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
        // Count is the number of outbox rows whose del_flag is null or greater than -1, taken
        // before this insert. IFNULL turns null into 1, so rows with null or 0 are counted and
        // rows with -1 are not; with 5 such rows the new row gets count 5.
        synchTransMsgSent.setCount((long) synchTransMsgSentMapper.selectCount(new QueryWrapper<SynchTransMsgSent>().gt("IFNULL(del_Flag,1)", -1)));
        synchTransMsgSent.setYestyle("wx");
        synchTransMsgSent.setStatus("0");
        synchTransMsgSentMapper.insert(synchTransMsgSent);
    }
    @Override
    public String sentMsg() {
        String location = redisCache.getCacheObject("sys_config:sys:location");
        QueryWrapper<JwRepair> lqw = new QueryWrapper<JwRepair>();
        // Picks only rows marked for sending, not deleted under the same del_flag rule, addressed
        // to another site, still at sent status "0" and matching the is_wfpass and isWFend
        // filters.
        lqw.eq("is_sent", "1")
                .gt("IFNULL(del_flag,1)", -1)
                .ne("sent_target", location)
                .eq("sent_Status", "0")
                .eq("is_wfpass", "1")
                .eq("isWFend", "9001003");
        List<JwRepair> jwRepairList = jwRepairMapper.selectList(lqw);
        if(jwRepairList != null){
            jwRepairList.forEach(item->{
                TransRepairDTOBo transRepairDtoBo = new TransRepairDTOBo();
                BeanUtil.copyProperties(item,transRepairDtoBo);

                sent(transRepairDtoBo,item.getSentTarget());

                // Clearing isSent and setting sentStatus "1" keeps the row out of the next run's
                // query. The update is per row, so rows processed before a later failure stay
                // marked.
                item.setIsSent("0");
                item.setSentStatus("1");
                jwRepairMapper.updateById(item);
            });
        }
        return null;
    }

    @Override
    public String getMsg(String msg) throws Exception {
        TransRepairDTO dto = JSON.parseObject(msg, TransRepairDTO.class);
        // 待办事项（维修）
        inserTodoList(dto);

        //同步业务信息
        insertOrUpdate(dto,JwRepairMapper.class);
        // Each part is optional, and null or empty collections are skipped. Parts are applied in
        // this order, repair first and approval details last.
        if(CollectionUtil.isNotEmpty(dto.getJwRepairDetailList())){
            dto.getJwRepairDetailList().forEach(item->{
                insertOrUpdate(item,JwRepairDetailMapper.class);
            });
        }

        //同步维修保养单
        if(dto.getJwMaintenance() != null){
            insertOrUpdate(dto.getJwMaintenance(),JwMaintenanceMapper.class);
        }
        if(CollectionUtil.isNotEmpty(dto.getJwMaintenanceDetail())){
            dto.getJwMaintenanceDetail().forEach(item->{
                insertOrUpdate(item,JwMaintenanceDetailMapper.class);
            });
        }

        //同步故障
        if(CollectionUtil.isNotEmpty(dto.getJwFaultList())){
            dto.getJwFaultList().forEach(item->{
                insertOrUpdate(item,JwFaultMapper.class);
            });
        }

        //同步附件
        if(CollectionUtil.isNotEmpty(dto.getJwAttachmentsList())){
            dto.getJwAttachmentsList().forEach(item->{
                insertOrUpdate(item,JwAttachmentsMapper.class);
            });
        }
        //同步图片描述
        if(CollectionUtil.isNotEmpty(dto.getJwPhotoDescList())){
            dto.getJwPhotoDescList().forEach(item->{
                insertOrUpdate(item, JwPhotoDescMapper.class);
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
     * Calls selectById, updateById or insert reflectively on the mapper bean found by class. The
     * key is the object's id field, or spareId when id is null, and either must hold a String. A
     * blank but non-null id does not fall back to spareId, and a null or blank key means the
     * object is skipped without error.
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

    /**
     * Builds the to-do text from the apply code and remark, assigns it to role id "125" with type
     * "1" and ywstyle "wx", and links it to the repair through businesskeyid; start and create
     * times are the current time.
     */
    public void inserTodoList(TransRepairDTO dto) throws ClassNotFoundException {
        SysTodolistMapper sysTodolistMapper = SpringUtils.getBean(SysTodolistMapper.class);

        //新增待办列表
        SysTodolist sysTodolist = new SysTodolist();
        String content = "【维修申请确认】";
        content += " 申请单号: " + dto.getApplyCode() + "; " + "申请事由: " + dto.getRemark() + "; ";
        content += "船长已审批通过,请尽快处理!";

        sysTodolist.setContent(content);
        sysTodolist.setShipId(dto.getShipId());
        sysTodolist.setApplyCode(dto.getApplyCode());
        sysTodolist.setBusinesskeyid(dto.getId());
        sysTodolist.setIspublish("1");
        sysTodolist.setType("1");
        sysTodolist.setRoleid("125");
        sysTodolist.setYwuserid(dto.getCreateBy());
        sysTodolist.setYwstyle("wx");
        sysTodolist.setTitle("");
        sysTodolist.setStarttime(DateUtils.getNowTime());
        sysTodolist.setCreateBy(dto.getCreateBy());
        sysTodolist.setCreateTime(DateUtils.getNowTime());

        sysTodolistMapper.insert(sysTodolist);

    }
}
