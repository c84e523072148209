/*
 * Sends crew service records to other locations and applies received ones to local crew data.
 * sentMsg picks records flagged for sending (isSent "1"), not yet sent (sentStatus "0") and
 * targeted away from CacheUtil's location. It sends each with type code "cs" and then marks it
 * sentStatus "1". getMsg requires the referenced crew to exist, upserts the service record by id,
 * then updates that crew's dates, status and rank from it.
 */
package com.dalvivik.project.Trans;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.Trans.dto.TransCrewServiceDTO;
import com.dalvivik.project.core.common.utils.CacheUtil;
import com.dalvivik.project.crew.domain.HwCrew;
import com.dalvivik.project.crew.domain.HwCrewService;
import com.dalvivik.project.crew.mapper.HwCrewMapper;
import com.dalvivik.project.crew.mapper.HwCrewServiceMapper;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("Trans_CrewService")
public class Trans_CrewService implements TransHandle{
    @Autowired
    HwCrewServiceMapper hwCrewServiceMapper;
    @Autowired
    TransService transService;
    @Autowired
    HwCrewMapper hwCrewMapper;

    @Override
    public String sentMsg() {

        List<HwCrewService> list = hwCrewServiceMapper.selectList(new LambdaQueryWrapper<HwCrewService>()
                .eq(HwCrewService::getIsSent, "1")
                .eq(HwCrewService::getSentStatus,"0")
                .ne(HwCrewService::getSentTarget,CacheUtil.getLocation())
        );
        // An empty result simply skips the loop; null is returned either way.
        list.forEach(hwCrewService -> {
            TransCrewServiceDTO transCrewServiceDTO = new TransCrewServiceDTO();
            BeanUtils.copyProperties(hwCrewService,transCrewServiceDTO);

            transService.sent(transCrewServiceDTO,hwCrewService.getSentTarget(),"cs");
            hwCrewService.setSentStatus("1");
            hwCrewServiceMapper.updateById(hwCrewService);
        });
        return null;
    }

    @Override
    public String getMsg(String msg) throws Exception {
        //1.json 解析成隔离实体类
        TransCrewServiceDTO transCrewServiceDTO = JSON.parseObject(msg, TransCrewServiceDTO.class);

        // These are the same received-row flags the dispatch handler uses: isSent "0" keeps the
        // record out of sentMsg here.
        transCrewServiceDTO.setIsSent("0");
        transCrewServiceDTO.setSentStatus("3");

        // The crew is checked before anything is written, so a message for an unknown crew stores
        // nothing and surfaces as an exception to the caller.
        HwCrew hwCrew = hwCrewMapper.selectById(transCrewServiceDTO.getCrewId());
        if (null == hwCrew) {
            throw new Exception("crew not found: " + transCrewServiceDTO.getCrewId());
        }
        if (null == hwCrewServiceMapper.selectById(transCrewServiceDTO.getId())) {
            hwCrewServiceMapper.insert(transCrewServiceDTO);
        } else {
            hwCrewServiceMapper.updateById(transCrewServiceDTO);
        }

        // Status "1" records a joining: the start time becomes the joined day, person status
        // becomes "1" and the rank is copied. Any other status, including null, is treated as
        // leaving: the finish time becomes the leave day and person status becomes "2", with the
        // rank left unchanged.
        if("1".equals(transCrewServiceDTO.getStatus())){
            hwCrew.setJoinedDay(transCrewServiceDTO.getStartTime());
            hwCrew.setPersonStatus("1");
            hwCrew.setRank(transCrewServiceDTO.getRank());
        }else {
            hwCrew.setLeaveDay(transCrewServiceDTO.getFinishTime());
            hwCrew.setPersonStatus("2");
        }
        hwCrewMapper.updateById(hwCrew);
        return null;
    }
}
