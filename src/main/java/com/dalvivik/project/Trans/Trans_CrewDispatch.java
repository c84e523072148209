/*
 * Moves approved crew dispatch records between locations. sentMsg bundles each pending dispatch
 * with its detail rows, its workflow check record and that record's detail rows into one
 * TransDispatchDTO and passes it to transService.sent. getMsg parses such a DTO and upserts each
 * part locally by id. Received dispatches are stored with isSent "0" and sentStatus "3", so
 * sentMsg's filter (isSent "1", sentStatus "0") never picks them up for forwarding. On the sending
 * side, a dispatch is marked sentStatus "1" only after its send call returns.
 */
package com.dalvivik.project.Trans;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.Trans.dto.TransDispatchDTO;
import com.dalvivik.project.core.common.utils.CacheUtil;
import com.dalvivik.project.core.common.utils.bean.BeanUtils;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfo;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfoDetail;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoDetailMapper;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoMapper;
import com.dalvivik.project.crew.domain.HwCrewDispatch;
import com.dalvivik.project.crew.domain.HwCrewDispatchDetail;
import com.dalvivik.project.crew.mapper.HwCrewDispatchDetailMapper;
import com.dalvivik.project.crew.mapper.HwCrewDispatchMapper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Component("Trans_CrewDispatch")
public class Trans_CrewDispatch implements TransHandle {
    private static final Logger log = LoggerFactory.getLogger(Trans_CrewDispatch.class);

    @Autowired
    TransService transService;
    @Autowired
    HwCrewDispatchMapper hwCrewDispatchMapper;
    @Autowired
    HwCrewDispatchDetailMapper  hwCrewDispatchDetailMapper;
    @Autowired
    WfCheckinfoMapper wfCheckinfoMapper;
    @Autowired
    WfCheckinfoDetailMapper wfCheckinfoDetailMapper;

    /**
     * All dispatches handled in one call share one transaction, so an exception from any send or
     * update rolls back the status updates already made for earlier dispatches in that call.
     */
    @Override
    @Transactional(rollbackFor=Exception.class)
    public String sentMsg() {
        // Pending dispatches are flagged for sending, workflow-approved, not yet sent, carry
        // workflow end code "9001003", and are addressed to a location other than the local one
        // from CacheUtil.
        List<HwCrewDispatch> list  = hwCrewDispatchMapper.selectList(new LambdaQueryWrapper<HwCrewDispatch>()
                .eq(HwCrewDispatch::getIsSent, "1")
                .eq(HwCrewDispatch::getIsWfpass, "1")
                .eq(HwCrewDispatch::getSentStatus,"0")
                .eq(HwCrewDispatch::getIswfend,"9001003")
                .ne(HwCrewDispatch::getSentTarget, CacheUtil.getLocation())
        );

        // Nothing pending gives null, the same value the method returns after sending.
        if(CollectionUtils.isEmpty(list)){
            return null;
        }

        list.forEach(hwCrewDispatch -> {
            TransDispatchDTO transDispatchDTO = new TransDispatchDTO();
            // The DTO starts from the dispatch's own properties; the related rows are attached
            // below.
            BeanUtils.copyProperties(hwCrewDispatch,transDispatchDTO);

            //2.通过crewDispatch找detail表 拼成传输实体类TransDispatchDTO
            List<HwCrewDispatchDetail> detailList = hwCrewDispatchDetailMapper.selectList(new LambdaQueryWrapper<HwCrewDispatchDetail>()
                    .eq(HwCrewDispatchDetail::getDispatchId,hwCrewDispatch.getId()));

            transDispatchDTO.setDetailList(detailList);

            WfCheckinfo wfCheckinfo= wfCheckinfoMapper.selectOne(new LambdaQueryWrapper<WfCheckinfo>().eq(WfCheckinfo::getProid,hwCrewDispatch.getId()));
            if(null == wfCheckinfo){
                log.error("hwCrewDispatch"+hwCrewDispatch.getId()+"无法找到相应的流程");
                // Returning from the lambda skips only this dispatch; its sentStatus stays "0", so
                // a later call tries it again.
                return;
            }
            transDispatchDTO.setWfCheckinfo(wfCheckinfo);

            List<WfCheckinfoDetail>  wfCheckinfoDetailList = wfCheckinfoDetailMapper.selectList(new LambdaQueryWrapper<WfCheckinfoDetail>().eq(WfCheckinfoDetail::getCheckinfoid,wfCheckinfo.getId()));
            transDispatchDTO.setWfCheckinfoDetailList(wfCheckinfoDetailList);

            // The record's own sentTarget and the type code "cd" go with the DTO; if sent throws,
            // the status below is not changed.
            transService.sent(transDispatchDTO,hwCrewDispatch.getSentTarget(),"cd");
            hwCrewDispatch.setSentStatus("1");
            hwCrewDispatchMapper.updateById(hwCrewDispatch);
        });

        return null;
    }

    @Override
    @Transactional(rollbackFor=Exception.class, propagation = Propagation.NESTED) // a failure rolls back this message only, not the whole received file
    public String getMsg(String msg) throws Exception{
       TransDispatchDTO transDispatchDTO = JSON.parseObject(msg, TransDispatchDTO.class);

        // Received rows are flagged not-to-send with status "3", which keeps them out of this
        // location's sentMsg query.
        transDispatchDTO.setIsSent("0");
        transDispatchDTO.setSentStatus("3");

        // Upsert by the sender's id: insert when no local row has it, otherwise overwrite, so a
        // repeated delivery of the same message updates rather than duplicates.
        if (null == hwCrewDispatchMapper.selectById(transDispatchDTO.getId())) {
            hwCrewDispatchMapper.insert(transDispatchDTO);
        } else {
            hwCrewDispatchMapper.updateById(transDispatchDTO);
        }

        // Each detail row is upserted the same way by its own id; a message with no detailList
        // throws here, which rolls back this nested transaction.
        transDispatchDTO.getDetailList().forEach(e -> {
            if (null == hwCrewDispatchDetailMapper.selectById(e.getId())) {
                hwCrewDispatchDetailMapper.insert(e);
            } else {
                hwCrewDispatchDetailMapper.updateById(e);
            }
        });

        WfCheckinfo wfCheckinfo = transDispatchDTO.getWfCheckinfo();
        // Without a workflow record, the dispatch and details written above are kept and the
        // workflow detail rows are not processed.
        if(null == wfCheckinfo){
            log.error("hwCrewDispatch"+transDispatchDTO.getId()+"无法找到相应的流程");
            return null;
        }

        if (null == wfCheckinfoMapper.selectById(wfCheckinfo.getId())) {
            wfCheckinfoMapper.insert(wfCheckinfo);
        } else {
            wfCheckinfoMapper.updateById(wfCheckinfo);
        }

        // Workflow detail rows are upserted last, each by its own id.
        transDispatchDTO.getWfCheckinfoDetailList().forEach(wfCheckinfoDetail -> {
            if (null == wfCheckinfoDetailMapper.selectById(wfCheckinfoDetail.getId())) {
                wfCheckinfoDetailMapper.insert(wfCheckinfoDetail);
            } else {
                wfCheckinfoDetailMapper.updateById(wfCheckinfoDetail);
            }
        });
        return null;

    }
}
