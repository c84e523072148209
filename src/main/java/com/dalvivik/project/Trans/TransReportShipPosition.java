/*
 * Exchanges ship position report rows with other locations. sentMsg reads the local location,
 * selects rows with isSent "1", sentStatus "0" and a different sentTarget, and copies each into
 * TransHwReportShipPositionDTO. It queues each DTO through TransService.sent as type "rs" and then
 * updates the row to sentStatus "1". getMsg turns a received JSON string back into an entity,
 * resets its isSent and sentStatus, and inserts or updates it by id.
 */
package com.dalvivik.project.Trans;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.Trans.dto.TransHwReportShipPositionDTO;
import com.dalvivik.project.core.common.utils.CacheUtil;
import com.dalvivik.project.report.domain.HwReportShipPosition;
import com.dalvivik.project.report.mapper.HwReportOtherMapper;
import com.dalvivik.project.report.mapper.HwReportShipPositionMapper;
import com.dalvivik.project.report.mapper.HwReportTyphoonMapper;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("TransReportShipPosition")
public class TransReportShipPosition implements TransHandle {
    @Autowired
    private HwReportShipPositionMapper hwReportShipPositionMapper;
    @Autowired
    private HwReportTyphoonMapper hwReportTyphoonMapper;
    @Autowired
    private HwReportOtherMapper hwReportOtherMapper;
    @Autowired
    TransService transService;

    @Override
    public String sentMsg() {
        // The location is read once per call and applies to every row of the batch.
        String location = CacheUtil.getLocation();
        LambdaQueryWrapper<HwReportShipPosition> lqw = new LambdaQueryWrapper<HwReportShipPosition>();
        lqw.eq(HwReportShipPosition::getIsSent,"1");
        lqw.ne(HwReportShipPosition::getSentTarget ,location);
        lqw.eq(HwReportShipPosition::getSentStatus ,"0");
        List<HwReportShipPosition> list = hwReportShipPositionMapper.selectList(lqw);
        // An empty result skips the loop, and nothing is queued or updated.
        for (HwReportShipPosition hwReportShipPosition : list) {
            TransHwReportShipPositionDTO  dto = new TransHwReportShipPositionDTO();
            BeanUtils.copyProperties(hwReportShipPosition, dto);

            // Type "rs" is stored as the queue record's yestyle, alongside the JSON of the DTO and
            // the row's own target.
            transService.sent(dto,hwReportShipPosition.getSentTarget(),"rs");

            hwReportShipPosition.setSentStatus("1");
            hwReportShipPositionMapper.updateById(hwReportShipPosition);
        }
        return null;
    }

    @Override
    public String getMsg(String json) throws Exception {
        // JSON.parseObject fills only the DTO properties named in the message. Absent ones stay at
        // their defaults and are copied onto the new entity as such.
        TransHwReportShipPositionDTO dto = JSON.parseObject(json, TransHwReportShipPositionDTO.class);
        HwReportShipPosition hwReportShipPosition = new HwReportShipPosition();
        BeanUtils.copyProperties(dto, hwReportShipPosition);
        hwReportShipPosition.setIsSent("0");
        hwReportShipPosition.setSentStatus("3");
        // Looking up by the received id makes repeated deliveries of one report update a single
        // row.
        if(null ==  hwReportShipPositionMapper.selectById(hwReportShipPosition.getId())){
            hwReportShipPositionMapper.insert(hwReportShipPosition);
        }else {
            hwReportShipPositionMapper.updateById(hwReportShipPosition);
        }
        return null;
    }
}
