/*
 * Transfers typhoon report rows between locations. sentMsg selects rows with isSent "1",
 * sentStatus "0" and a sentTarget other than this node's location, queues each as a
 * TransHwReportTyphoonDTO through TransService.sent under type "rt", and marks it "1". getMsg
 * stores a received row with isSent "0" and sentStatus "3", inserting it when its id is new and
 * updating it otherwise.
 */
package com.dalvivik.project.Trans;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.Trans.dto.TransHwReportTyphoonDTO;
import com.dalvivik.project.core.common.utils.CacheUtil;
import com.dalvivik.project.report.domain.HwReportTyphoon;
import com.dalvivik.project.report.mapper.HwReportOtherMapper;
import com.dalvivik.project.report.mapper.HwReportTyphoonMapper;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("TransReportTyphoon")
public class TransReportTyphoon implements TransHandle {
    @Autowired
    private HwReportTyphoonMapper hwReportTyphoonMapper;
    @Autowired
    private HwReportOtherMapper hwReportOtherMapper;
    @Autowired
    TransService transService;

    @Override
    public String sentMsg() {
        String location = CacheUtil.getLocation();
        LambdaQueryWrapper<HwReportTyphoon> lqw = new LambdaQueryWrapper<HwReportTyphoon>();
        lqw.eq(HwReportTyphoon::getIsSent,"1");
        // A row whose target is the local location is never queued, so a row addressed to this
        // node stays at sentStatus "0".
        lqw.ne(HwReportTyphoon::getSentTarget ,location);
        lqw.eq(HwReportTyphoon::getSentStatus ,"0");
        List<HwReportTyphoon> list = hwReportTyphoonMapper.selectList(lqw);
        for (HwReportTyphoon hwReportTyphoon : list) {
            TransHwReportTyphoonDTO  dto = new TransHwReportTyphoonDTO();
            BeanUtils.copyProperties(hwReportTyphoon, dto);

            // The row's own sentTarget is passed on, so each queue record goes to the location
            // stored on that row.
            transService.sent(dto,hwReportTyphoon.getSentTarget(),"rt");

            // Setting "1" takes the row out of the "0" filter above, so each row is queued at most
            // once unless its status is reset.
            hwReportTyphoon.setSentStatus("1");
            hwReportTyphoonMapper.updateById(hwReportTyphoon);
        }
        return null;
    }

    @Override
    public String getMsg(String json) throws Exception {
        TransHwReportTyphoonDTO dto = JSON.parseObject(json, TransHwReportTyphoonDTO.class);
        HwReportTyphoon hwReportTyphoon = new HwReportTyphoon();
        BeanUtils.copyProperties(dto, hwReportTyphoon);
        hwReportTyphoon.setIsSent("0");
        hwReportTyphoon.setSentStatus("3");
        // Example: an incoming report with a new id is inserted, and the same id received again is
        // applied with updateById.
        if(null ==  hwReportTyphoonMapper.selectById(hwReportTyphoon.getId())){
            hwReportTyphoonMapper.insert(hwReportTyphoon);
        }else {
            hwReportTyphoonMapper.updateById(hwReportTyphoon);
        }
        return null;
    }
}
