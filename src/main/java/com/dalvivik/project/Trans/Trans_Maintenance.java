/*
 * Copies finished maintenance work orders between sites as JSON messages. sentMsg reads this
 * site's location from Redis and selects maintenance rows to send. For each row it builds one DTO
 * holding the row, its detail rows, photo descriptions, attachments and its newest workflow record
 * with that record's details. It queues the DTO through sent as a row in the outgoing message
 * table, then marks the maintenance row sent. getMsg runs on the receiving side: it parses the
 * same DTO and, for each record, inserts it when its id is not found and updates it otherwise.
 */
package com.dalvivik.project.Trans;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.Trans.dto.TransMaintenanceDTO;
import com.dalvivik.project.common.domain.JwAttachments;
import com.dalvivik.project.common.domain.JwPhotoDesc;
import com.dalvivik.project.common.mapper.JwAttachmentsMapper;
import com.dalvivik.project.common.mapper.JwPhotoDescMapper;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfo;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfoDetail;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoDetailMapper;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoMapper;
import com.dalvivik.project.maintenance.domain.JwMaintenance;
import com.dalvivik.project.maintenance.domain.JwMaintenanceDetail;
import com.dalvivik.project.maintenance.mapper.JwMaintenanceDetailMapper;
import com.dalvivik.project.maintenance.mapper.JwMaintenanceMapper;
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
import org.springframework.stereotype.Component;

/**
 * 维保内容传输功能类
 */
@Component(value="Trans_Maintenance")
public class Trans_Maintenance implements TransHandle {
    @Autowired
    JwMaintenanceMapper jwMaintenanceMapper;
    @Autowired
    JwMaintenanceDetailMapper jwMaintenanceDetailMapper;
    @Autowired
    WfCheckinfoDetailMapper wfcheckinfoDetailMapper;
    @Autowired
    WfCheckinfoMapper wfcheckinfoMapper;
    @Autowired
    SynchTransMsgSentMapper synchTransMsgSentMapper;
    @Autowired
    JwPhotoDescMapper jwPhotoDescMapper;
    @Autowired
    JwAttachmentsMapper jwAttachmentsMapper;
    /**
     * Read in both sentMsg and sent under the key sys_config:sys:location to get this site's own
     * location.
     */
    @Autowired
    private RedisCache redisCache;
    @Autowired
    private SqlSession sqlSession;
    static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * Returns null in every path; the work is done through the queued message rows and the updated
     * sent status.
     */
    @Override
    public String sentMsg() {
        String location = (String) redisCache.getCacheObject("sys_config:sys:location");
        LambdaQueryWrapper<JwMaintenance> lqw = new LambdaQueryWrapper<JwMaintenance>();
        // Rows must be flagged for sending (is_sent 1), still pending (sent_status 0), workflow
        // passed (1) and at workflow state 9001003, and must not target this site itself.
        lqw.eq(JwMaintenance::getIsSent, "1");
        lqw.ne(JwMaintenance::getSentTarget, location);
        lqw.eq(JwMaintenance::getSentStatus, "0");
        lqw.eq(JwMaintenance::getIsWfpass, "1");
        lqw.eq(JwMaintenance::getIswfend, "9001003");
        List<JwMaintenance> _list = jwMaintenanceMapper.selectList(lqw);
        for (JwMaintenance jwMaintenance : _list) {
            TransMaintenanceDTO dto = new TransMaintenanceDTO();
            // copyProperties copies only properties with matching names, so the DTO's child lists
            // stay unset until they are filled below.
            BeanUtils.copyProperties(jwMaintenance, dto);
            //维保内容
            LambdaQueryWrapper<JwMaintenanceDetail> lqwDetail = new LambdaQueryWrapper<>();
            // Details are linked by maintenance_id, while photo descriptions and attachments below
            // are linked by a source_id equal to the maintenance id.
            lqwDetail.eq(JwMaintenanceDetail::getMaintenanceId, jwMaintenance.getId());
            List<JwMaintenanceDetail> jwMaintenanceDetailList = jwMaintenanceDetailMapper.selectList(lqwDetail);
            dto.setJwMaintenanceDetailList(jwMaintenanceDetailList);
            //照片描述
            LambdaQueryWrapper<JwPhotoDesc> lqwDrawing = new LambdaQueryWrapper<JwPhotoDesc>();
            lqwDrawing.eq(JwPhotoDesc::getSourceId, jwMaintenance.getId());
            List<JwPhotoDesc> jwPhotoDescList = jwPhotoDescMapper.selectList(lqwDrawing);
            dto.setJwPhotoDescList(jwPhotoDescList);
            //附件
            LambdaQueryWrapper<JwAttachments> lqwAttachment = new LambdaQueryWrapper<JwAttachments>();
            lqwAttachment.eq(JwAttachments::getSourceId, jwMaintenance.getId());
            List<JwAttachments> jwAttachmentsList = jwAttachmentsMapper.selectList(lqwAttachment);
            dto.setJwAttachmentsList(jwAttachmentsList);
            //工作流
            List<WfCheckinfo> wfCheckList =
                    wfcheckinfoMapper.selectList(new QueryWrapper<WfCheckinfo>()
                            .eq("proid", jwMaintenance.getId())
                            .gt("IFNULL(del_flag,1)", -1)
                            .orderByDesc("create_time"));
            // The query above keeps rows whose del_flag is null or greater than -1, newest
            // create_time first, so index 0 is the most recent workflow record for this
            // maintenance id. A work order completed without the workflow has none and is sent
            // without workflow data.
            if (CollectionUtils.isNotEmpty(wfCheckList)) {
                // Only the newest workflow record and its details are sent; older records for the
                // same id are left out.
                dto.setWfCheckinfo(wfCheckList.get(0));
                QueryWrapper<WfCheckinfoDetail> qw_checkinfoDetail = new QueryWrapper<WfCheckinfoDetail>();
                qw_checkinfoDetail.eq("checkinfoid", wfCheckList.get(0).getId());
                qw_checkinfoDetail.gt("IFNULL(del_flag,1)", -1);
                List<WfCheckinfoDetail> wfCheckDetailList = wfcheckinfoDetailMapper.selectList(qw_checkinfoDetail);
                dto.setWfcheckinfoDetail(wfCheckDetailList);
            }
            //发送
            sent(dto, jwMaintenance.getSentTarget());
            //更新维保信息
            jwMaintenance.setSentStatus("1");
            // Status is set to 1 only after sent has inserted the message row, so if sent throws,
            // this row keeps status 0 and the same filter picks it up on the next run.
            jwMaintenanceMapper.updateById(jwMaintenance);
        }

        return null;
    }

    /**
     * 发送
     * @param dto
     * @param sentTarget
     */
    private void sent(TransMaintenanceDTO dto, String sentTarget){
        // fastjson writes the whole DTO, child lists included, into one string that getMsg parses
        // back into TransMaintenanceDTO.
        String msg = JSON.toJSONString(dto);
        SynchTransMsgSent synchTransMsgSent = new SynchTransMsgSent();
        String location = (String) redisCache.getCacheObject("sys_config:sys:location");
        synchTransMsgSent.setLocation(location);
        synchTransMsgSent.setMsg(msg);
        synchTransMsgSent.setSentTarget(sentTarget);
        synchTransMsgSent.setTime(new Date());
        // count is the number of message rows whose del_Flag is null or above -1 at insert time;
        // with 5 such rows, the new row gets 5.
        synchTransMsgSent.setCount((long) synchTransMsgSentMapper.selectCount(new QueryWrapper<SynchTransMsgSent>().gt("IFNULL(del_Flag,1)", -1)).intValue());
        // The tag by tells maintenance messages apart from other message kinds in the same table;
        // a new row starts with status 0.
        synchTransMsgSent.setYestyle("by");
        synchTransMsgSent.setStatus("0");
        synchTransMsgSentMapper.insert(synchTransMsgSent);
    }

    @Override
    public String getMsg(String msg) throws Exception {
        // Records are stored parent first: the maintenance row, then its details, photo
        // descriptions and attachments, and last the workflow record and its details.
        TransMaintenanceDTO dto = JSON.parseObject(msg, TransMaintenanceDTO.class);
        //维保内容
        JwMaintenance jwMaintenance = new JwMaintenance();
        BeanUtils.copyProperties(dto, jwMaintenance);
        // The stored copy gets is_sent 0 and sent_status 3, so sentMsg on this site, which needs
        // is_sent 1 and sent_status 0, does not select it while these values hold.
        jwMaintenance.setIsSent("0");
        jwMaintenance.setSentStatus("3");
        // With one element, anyNotNull is true only when selectById found a row, so the negated
        // test means insert when the id is absent.
        if (!ObjectUtils.anyNotNull(new Object[]{jwMaintenanceMapper.selectById(jwMaintenance.getId())})) {
            jwMaintenanceMapper.insert(jwMaintenance);
        } else {
            jwMaintenanceMapper.updateById(jwMaintenance);
        }
        //维保内容明细
        for(JwMaintenanceDetail ad: dto.getJwMaintenanceDetailList()){
            if (!ObjectUtils.anyNotNull(new Object[]{jwMaintenanceDetailMapper.selectById(ad.getId())})) {
                jwMaintenanceDetailMapper.insert(ad);
            } else {
                jwMaintenanceDetailMapper.updateById(ad);
            }
        }
        //照片说明
        dto.getJwPhotoDescList().forEach(e -> {
            if (null == (jwPhotoDescMapper.selectById(e.getId()))) {
                jwPhotoDescMapper.insert(e);
            } else {
                jwPhotoDescMapper.updateById(e);
            }
        });
        //附件
       dto.getJwAttachmentsList().forEach(e -> {
            if (null == (jwAttachmentsMapper.selectById(e.getId()))) {
                jwAttachmentsMapper.insert(e);
            } else {
                jwAttachmentsMapper.updateById(e);
            }
        });

        //工作流
        if (dto.getWfCheckinfo() == null) {
            return null;
        }
        if (!ObjectUtils.anyNotNull(new Object[]{wfcheckinfoMapper.selectById(dto.getWfCheckinfo().getId())})) {
            wfcheckinfoMapper.insert(dto.getWfCheckinfo());
        } else {
            wfcheckinfoMapper.updateById(dto.getWfCheckinfo());
        }
        // Workflow details are stored only when a workflow record came with the message.
        for (WfCheckinfoDetail ac : dto.getWfcheckinfoDetail()) {
            if (!ObjectUtils.anyNotNull(new Object[]{wfcheckinfoDetailMapper.selectById(ac.getId())})) {
                wfcheckinfoDetailMapper.insert(ac);
            } else {
                wfcheckinfoDetailMapper.updateById(ac);
            }
        }

        return null;
    }
}
