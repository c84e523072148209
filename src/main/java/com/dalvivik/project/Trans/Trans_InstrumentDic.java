/*
 * Finds instrument records that are flagged for sync and not yet sent to another site. For each
 * one it gathers that instrument's pending attachments, positions and drawings, with each drawing
 * carrying its pending spare-drawing rows. The bundle is written as JSON into the outgoing message
 * table under the type "sb_dic", and the instrument and every gathered child are marked as sent.
 * `getMsg` is the receiving side: it parses such a bundle and upserts the instrument and each
 * child row by id. The site location is read from the Redis config entry and serves both as the
 * exclusion filter and as the sender location of the message.
 */
package com.dalvivik.project.Trans;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.Trans.dto.TransInstrumentDicDTO;
import com.dalvivik.project.core.common.utils.bean.BeanUtils;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.drawing.domain.JwDrawing;
import com.dalvivik.project.drawing.domain.JwSpareDrawing;
import com.dalvivik.project.drawing.mapper.JwDrawingMapper;
import com.dalvivik.project.drawing.mapper.JwSpareDrawingMapper;
import com.dalvivik.project.drawing.vo.JwDrawingVo;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.domain.JwInstrumentAttachments;
import com.dalvivik.project.instrument.domain.JwInstrumentPosition;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;
import com.dalvivik.project.instrument.mapper.JwInstrumentAttachmentsMapper;
import com.dalvivik.project.instrument.mapper.JwInstrumentPositionMapper;
import com.dalvivik.project.synch.domain.SynchTransMsgSent;
import com.dalvivik.project.synch.mapper.SynchTransMsgSentMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 设备字典
 */
@Component("trans_InstrumentDic")
public class Trans_InstrumentDic implements TransHandle {
    @Autowired
    SynchTransMsgSentMapper synchTransMsgSentMapper;
    @Autowired
    private RedisCache redisCache;
    @Autowired
    private JWInstrumentMapper jwInstrumentMapper;
    @Autowired
    private JwInstrumentAttachmentsMapper jwInstrumentAttachmentsMapper;
    @Autowired
    private JwInstrumentPositionMapper jwInstrumentPositionMapper;
    @Autowired
    private JwDrawingMapper jwDrawingMapper;
    @Autowired
    private JwSpareDrawingMapper jwSpareDrawingMapper;

    static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    @Transactional
    public String sentMsg() {
        // The current site's location from the Redis config cache; rows whose sentTarget equals it
        // are never selected.
        String location = redisCache.getCacheObject("sys_config:sys:location");
        //查询出需要同步的记录
        LambdaQueryWrapper<JWInstrument> lqw = new LambdaQueryWrapper<>();
        // Pending means a target other than this site, isSent "1" and sentStatus "0". A processed
        // row gets sentStatus "1" and isSent "0", so the next run skips it.
        lqw.ne(JWInstrument::getSentTarget, location);
        lqw.eq(JWInstrument::getIsSent, "1");
        lqw.eq(JWInstrument::getSentStatus, "0");
        List<JWInstrument> instruments = jwInstrumentMapper.selectList(lqw);
        for (JWInstrument jwInstrument : instruments) {
            //拼接dto
            TransInstrumentDicDTO dto = new TransInstrumentDicDTO();
            // The copy must come first, because the three helpers below query children by
            // `dto.getId()`.
            BeanUtils.copyProperties(jwInstrument, dto);
            // Each helper marks the child rows it returns as sent before the message row exists.
            // Because the method is transactional, a failure in `sent()` also undoes those flag
            // changes.
            setInstrumentAttachments(dto, location);
            setInstrumentPositions(dto, location);
            setInstrumentDrawing(dto, location);
            // The outgoing copy says isSent "0". When `getMsg` on the other site copies it into an
            // instrument row, that row does not meet the isSent "1" condition and is not sent
            // back.
            dto.setIsSent("0");
            //发消息
            sent(dto, jwInstrument.getSentTarget());
            //修改状态
            jwInstrument.setSentStatus("1");
            jwInstrument.setIsSent("0");
            jwInstrumentMapper.updateById(jwInstrument);
        }
        // The result is always null; callers get nothing back from a send run.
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
        // The count field holds how many message rows have del_Flag null or greater than -1,
        // counted before this insert. For example, with 5 such rows already present the new row
        // gets count 5.
        synchTransMsgSent.setCount(Long.valueOf(synchTransMsgSentMapper.selectCount(new QueryWrapper<SynchTransMsgSent>().gt("IFNULL(del_Flag,1)",-1)).intValue()));
        // "sb_dic" tags the message as an instrument-dictionary bundle. The message is stored with
        // status "0".
        synchTransMsgSent.setYestyle("sb_dic");
        synchTransMsgSent.setStatus("0");
        synchTransMsgSentMapper.insert(synchTransMsgSent);
    }

    @Override
    @Transactional(propagation = Propagation.NESTED) // a failure rolls back this message only, not the whole received file
    public String getMsg(String msg) throws Exception {
        //解析出dto
        TransInstrumentDicDTO dto = (TransInstrumentDicDTO) JSON.parseObject(msg, TransInstrumentDicDTO.class);
        //查询并新增/修改
        JWInstrument jwInstrument = new JWInstrument();
        BeanUtils.copyProperties(dto, jwInstrument);
        // This is an upsert by primary key: an existing row with the same id is overwritten from
        // the message, otherwise a new row is inserted.
        JWInstrument temp = jwInstrumentMapper.selectById(jwInstrument);
        if (null != temp) {
            jwInstrumentMapper.updateById(jwInstrument);
        } else {
            jwInstrumentMapper.insert(jwInstrument);
        }
        //修改附件
        for (JwInstrumentAttachments ia : dto.getJwInstrumentAttachmentsList()) {
            JwInstrumentAttachments iaTemp = jwInstrumentAttachmentsMapper.selectById(ia);
            if (null != iaTemp) {
                jwInstrumentAttachmentsMapper.updateById(ia);
            } else {
                jwInstrumentAttachmentsMapper.insert(ia);
            }
        }
        //修改部位
        for (JwInstrumentPosition jwInstrumentPosition : dto.getJwInstrumentPositionList()) {
            JwInstrumentPosition ipTemp = jwInstrumentPositionMapper.selectById(jwInstrumentPosition);
            if (null != ipTemp) {
                jwInstrumentPositionMapper.updateById(jwInstrumentPosition);
            } else {
                jwInstrumentPositionMapper.insert(jwInstrumentPosition);
            }
        }
        //处理图纸
        for (JwDrawingVo vo : dto.getJwDrawingVoList()) {
            // Each drawing is upserted before its spare drawings, so the spare rows are written
            // after the drawing they point to.
            JwDrawing jd = jwDrawingMapper.selectById(vo);
            if (null != jd) {
                jwDrawingMapper.updateById(vo);
            } else {
                jwDrawingMapper.insert(vo);
            }
            List<JwSpareDrawing> list = vo.getSpareDrawingList();
            for (JwSpareDrawing sd : list) {
                JwSpareDrawing sd_temp = jwSpareDrawingMapper.selectById(sd);
                if (null != sd_temp) {
                    jwSpareDrawingMapper.updateById(sd);
                } else {
                    jwSpareDrawingMapper.insert(sd);
                }
            }
        }
        return null;
    }

    /**
     * Fills the DTO's attachment list with the instrument's pending attachments and flags each of
     * them as sent. It mutates and returns the same DTO instance.
     */
    public TransInstrumentDicDTO setInstrumentAttachments(TransInstrumentDicDTO dto, String location) {
        //找到需要同步的附件
        LambdaQueryWrapper<JwInstrumentAttachments> lqw = new LambdaQueryWrapper<>();
        lqw.eq(JwInstrumentAttachments::getInstrumentid, dto.getId());
        lqw.ne(JwInstrumentAttachments::getSentTarget, location);
        lqw.eq(JwInstrumentAttachments::getIsSent, "1");
        lqw.eq(JwInstrumentAttachments::getSentStatus, "0");
        List<JwInstrumentAttachments> list = jwInstrumentAttachmentsMapper.selectList(lqw);
        //更新附件的同步状态
        for (JwInstrumentAttachments jwInstrumentAttachments : list) {
            jwInstrumentAttachments.setSentStatus("1");
            jwInstrumentAttachments.setIsSent("0");
            jwInstrumentAttachmentsMapper.updateById(jwInstrumentAttachments);
        }
        // An empty result still sets an empty list, which keeps the receiving loop in `getMsg`
        // safe.
        dto.setJwInstrumentAttachmentsList(list);
        return dto;
    }

    /**
     * Works like `setInstrumentAttachments`, but for position rows linked by instrument id.
     */
    public TransInstrumentDicDTO setInstrumentPositions(TransInstrumentDicDTO dto, String location) {
        //找到需要同步的部位
        LambdaQueryWrapper<JwInstrumentPosition> lqw = new LambdaQueryWrapper<>();
        lqw.eq(JwInstrumentPosition::getInstrumentid, dto.getId());
        lqw.ne(JwInstrumentPosition::getSentTarget, location);
        lqw.eq(JwInstrumentPosition::getIsSent, "1");
        lqw.eq(JwInstrumentPosition::getSentStatus, "0");
        List<JwInstrumentPosition> list = jwInstrumentPositionMapper.selectList(lqw);
        //更新部位的同步状态
        for (JwInstrumentPosition jwInstrumentPosition : list) {
            jwInstrumentPosition.setSentStatus("1");
            jwInstrumentPosition.setIsSent("0");
            jwInstrumentPositionMapper.updateById(jwInstrumentPosition);
        }
        dto.setJwInstrumentPositionList(list);
        return dto;
    }

    /**
     * Each pending drawing is turned into a `JwDrawingVo` so it can carry its pending
     * spare-drawing rows. Both the drawing and its spares are flagged as sent.
     */
    public TransInstrumentDicDTO setInstrumentDrawing(TransInstrumentDicDTO dto, String location) {
        //找到需要同步的图纸
        LambdaQueryWrapper<JwDrawing> lqw = new LambdaQueryWrapper<>();
        lqw.eq(JwDrawing::getInstrumentId, dto.getId());
        lqw.ne(JwDrawing::getSentTarget, location);
        lqw.eq(JwDrawing::getIsSent, "1");
        lqw.eq(JwDrawing::getSentStatus, "0");
        List<JwDrawing> list = jwDrawingMapper.selectList(lqw);
        List<JwDrawingVo> jwDrawingVos = new ArrayList<>();
        //更新图纸的同步状态
        for (JwDrawing jwDrawing : list) {
            jwDrawing.setSentStatus("1");
            jwDrawing.setIsSent("0");
            jwDrawingMapper.updateById(jwDrawing);
            JwDrawingVo vo = new JwDrawingVo();
            BeanUtils.copyProperties(jwDrawing, vo);
            //找出来图纸的备用下载位置
            LambdaQueryWrapper<JwSpareDrawing> lqw_spare = new LambdaQueryWrapper<>();
            // The spare drawings are looked up by the drawing's id, which was just copied into the
            // vo. They are filtered against the same location and pending flags as the drawing.
            lqw_spare.eq(JwSpareDrawing::getDrawingId, vo.getId());
            lqw_spare.ne(JwSpareDrawing::getSentTarget, location);
            lqw_spare.eq(JwSpareDrawing::getIsSent, "1");
            lqw_spare.eq(JwSpareDrawing::getSentStatus, "0");
            List<JwSpareDrawing> spareDrawingList = jwSpareDrawingMapper.selectList(lqw_spare);
            for (JwSpareDrawing jwpareDrawing : spareDrawingList) {
                jwpareDrawing.setSentStatus("1");
                jwpareDrawing.setIsSent("0");
                jwSpareDrawingMapper.updateById(jwpareDrawing);
            }
            vo.setSpareDrawingList(spareDrawingList);
            jwDrawingVos.add(vo);
        }
        dto.setJwDrawingVoList(jwDrawingVos);
        return dto;
    }
}
