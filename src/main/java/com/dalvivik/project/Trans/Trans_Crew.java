/*
 * Sends crew records to other locations and saves the ones received from them, delegating the
 * actual queueing to TransService under type "cr". Outgoing rows are those marked for sending, not
 * yet sent and not addressed to this location. Each is copied into a DTO, queued and then marked
 * sent. Received JSON is upserted by id, with flags set so that the received copy is not sent back
 * out.
 */
package com.dalvivik.project.Trans;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.Trans.dto.TransCrewDTO;
import com.dalvivik.project.core.common.utils.CacheUtil;
import com.dalvivik.project.crew.domain.HwCrew;
import com.dalvivik.project.crew.mapper.HwCrewMapper;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("Trans_Crew")
public class Trans_Crew implements TransHandle{
    @Autowired
    HwCrewMapper hwCrewMapper;

    @Autowired
    TransService transService;

    @Override
    public String sentMsg() {
        // Unlike the apply handlers, this query applies no del_flag filter.
        List<HwCrew> list = hwCrewMapper.selectList(new LambdaQueryWrapper<HwCrew>()
                .eq(HwCrew::getIsSent, "1").eq(HwCrew::getSentStatus, "0")
                .ne(HwCrew::getSentTarget, CacheUtil.getLocation()));

        list.forEach(hwCrew -> {
            TransCrewDTO transCrewDTO = new TransCrewDTO();
            BeanUtils.copyProperties(hwCrew,transCrewDTO);
            // Queued with type "cr" before the status changes, so a row is only marked sent after
            // its message has been handed over.
            transService.sent(transCrewDTO,hwCrew.getSentTarget(),"cr");
            hwCrew.setSentStatus("1");
            // Status "1" takes the row out of the sent_status "0" filter.
            hwCrewMapper.updateById(hwCrew);
        });

        return null;
    }

    @Override
    public String getMsg(String json) throws Exception {
        TransCrewDTO transCrewDTO = JSON.parseObject(json, TransCrewDTO.class);
        HwCrew hwCrew = new HwCrew();
        BeanUtils.copyProperties(transCrewDTO,hwCrew);
        hwCrew.setSentStatus("3");
        // Status "3" and is_sent "0" keep the received row out of this node's sentMsg query.
        hwCrew.setIsSent("0");
        // An upsert on the sender's id: a repeated payload updates the existing row.
        if (null == hwCrewMapper.selectById(hwCrew.getId())){
            hwCrewMapper.insert(hwCrew);
        }else {
            hwCrewMapper.updateById(hwCrew);
        }
        return null;
    }

}
