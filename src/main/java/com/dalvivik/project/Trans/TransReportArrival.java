/*
 * Queues locally flagged arrival report rows for transfer to other locations, and stores arrival
 * reports received as JSON. sentMsg selects rows with isSent "1", sentStatus "0" and a sentTarget
 * different from this node's location. It hands each row to TransService.sent under type "ra",
 * then saves the row with sentStatus "1". getMsg writes incoming rows with isSent "0" and
 * sentStatus "3", so they never match sentMsg's filter and are not forwarded again.
 */
package com.dalvivik.project.Trans;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.Trans.dto.TransHwReportArrivalDTO;
import com.dalvivik.project.core.common.utils.CacheUtil;
import com.dalvivik.project.report.domain.HwReportArrival;
import com.dalvivik.project.report.mapper.HwReportArrivalMapper;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("TransReportArrival")
public class TransReportArrival implements TransHandle {
    @Autowired
    private HwReportArrivalMapper hwReportArrivalMapper;
    @Autowired
    TransService transService;

    @Override
    public String sentMsg() {
        String location = CacheUtil.getLocation();
        LambdaQueryWrapper<HwReportArrival> lqw = new LambdaQueryWrapper<HwReportArrival>();
        lqw.eq(HwReportArrival::getIsSent,"1");
        // Rows whose target equals this node's location are skipped. Under SQL comparison rules a
        // null sentTarget also fails this not-equal test, so such rows are never selected.
        lqw.ne(HwReportArrival::getSentTarget ,location);
        lqw.eq(HwReportArrival::getSentStatus ,"0");
        List<HwReportArrival> list = hwReportArrivalMapper.selectList(lqw);
        for (HwReportArrival hwReportArrival : list) {
            TransHwReportArrivalDTO dto = new TransHwReportArrivalDTO();
            BeanUtils.copyProperties(hwReportArrival, dto);

            transService.sent(dto,hwReportArrival.getSentTarget(),"ra");

            // The status changes only after sent returns. If sent throws, this row keeps "0" and
            // is picked up on the next call, while rows earlier in the list stay marked "1".
            hwReportArrival.setSentStatus("1");
            hwReportArrivalMapper.updateById(hwReportArrival);
        }
        return null;
    }

    //接收报文，记录已存在则更新，否则新增
    @Override
    public String getMsg(String json) throws Exception {
        TransHwReportArrivalDTO dto = JSON.parseObject(json, TransHwReportArrivalDTO.class);
        HwReportArrival hwReportArrival = new HwReportArrival();
        BeanUtils.copyProperties(dto,hwReportArrival);
        hwReportArrival.setIsSent("0");
        hwReportArrival.setSentStatus("3");
        if(null ==  hwReportArrivalMapper.selectById(hwReportArrival.getId())){
            hwReportArrivalMapper.insert(hwReportArrival);
        }else {
            hwReportArrivalMapper.updateById(hwReportArrival);
        }
       return null;
    }
}
