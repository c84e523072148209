/*
 * Transfers in-port movement report rows between locations. sentMsg picks rows with isSent "1",
 * sentStatus "0" and a sentTarget unlike this node's location, and copies each into
 * TransHwReportInportMovementsDTO. It queues each DTO with TransService.sent as type "rim" and
 * saves the row with sentStatus "1". getMsg parses a received JSON string into the same DTO and
 * inserts or updates the entity by its id.
 */
package com.dalvivik.project.Trans;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.Trans.dto.TransHwReportInportMovementsDTO;
import com.dalvivik.project.core.common.utils.CacheUtil;
import com.dalvivik.project.report.domain.HwReportInportMovements;
import com.dalvivik.project.report.mapper.HwReportInportMovementsMapper;
import com.dalvivik.project.report.mapper.HwReportOtherMapper;
import com.dalvivik.project.report.mapper.HwReportShipPositionMapper;
import com.dalvivik.project.report.mapper.HwReportTyphoonMapper;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("TransReportInportMovements")
public class TransReportInportMovements implements TransHandle {
    @Autowired
    private HwReportInportMovementsMapper hwReportInportMovementsMapper;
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
        String location = CacheUtil.getLocation();
        LambdaQueryWrapper<HwReportInportMovements> lqw = new LambdaQueryWrapper<HwReportInportMovements>();
        lqw.eq(HwReportInportMovements::getIsSent,"1");
        // Excluding this node's own location keeps a row from being queued to the node that runs
        // this method.
        lqw.ne(HwReportInportMovements::getSentTarget ,location);
        lqw.eq(HwReportInportMovements::getSentStatus ,"0");
        List<HwReportInportMovements> list = hwReportInportMovementsMapper.selectList(lqw);
        for (HwReportInportMovements hwReportInportMovements : list) {
            TransHwReportInportMovementsDTO  dto = new TransHwReportInportMovementsDTO();
            // BeanUtils copies properties that share a name and a compatible type, so entity
            // fields with no matching DTO property are left out of the message.
            BeanUtils.copyProperties(hwReportInportMovements, dto);

            transService.sent(dto,hwReportInportMovements.getSentTarget(),"rim");

            // sent only inserts a queue record. Setting "1" here marks the row as queued, so a
            // later call does not queue it twice.
            hwReportInportMovements.setSentStatus("1");
            hwReportInportMovementsMapper.updateById(hwReportInportMovements);
        }
        return null;
    }

    @Override
    public String getMsg(String json) throws Exception {
        TransHwReportInportMovementsDTO dto = JSON.parseObject(json, TransHwReportInportMovementsDTO.class);
        HwReportInportMovements hwReportInportMovements = new HwReportInportMovements();
        BeanUtils.copyProperties(dto, hwReportInportMovements);
        // isSent "0" and sentStatus "3" are forced whatever the sender's row held, which keeps the
        // received row out of this node's own outbound query.
        hwReportInportMovements.setIsSent("0");
        hwReportInportMovements.setSentStatus("3");
        if(null ==  hwReportInportMovementsMapper.selectById(hwReportInportMovements.getId())){
            hwReportInportMovementsMapper.insert(hwReportInportMovements);
        }else {
            hwReportInportMovementsMapper.updateById(hwReportInportMovements);
        }
        return null;
    }
}
