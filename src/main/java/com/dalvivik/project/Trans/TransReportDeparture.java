/*
 * Moves departure report rows between locations, with sentMsg as the outbound half and getMsg as
 * the inbound half. Outbound, rows with isSent "1", sentStatus "0" and a sentTarget other than
 * CacheUtil's location are copied into TransHwReportDepartureDTO. Each is queued through
 * TransService.sent as type "rd" and then saved with sentStatus "1". Inbound, the JSON is parsed
 * into the same DTO type and copied onto a new entity.
 */
package com.dalvivik.project.Trans;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.Trans.dto.TransHwReportDepartureDTO;
import com.dalvivik.project.core.common.utils.CacheUtil;
import com.dalvivik.project.report.domain.HwReportDeparture;
import com.dalvivik.project.report.mapper.HwReportDepartureMapper;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("TransReportDeparture")
public class TransReportDeparture implements TransHandle {
    @Autowired
    private HwReportDepartureMapper hwReportDepartureMapper;
    @Autowired
    TransService transService;


    @Override
    public String sentMsg() {
        String location = CacheUtil.getLocation();
        LambdaQueryWrapper<HwReportDeparture> lqw = new LambdaQueryWrapper<HwReportDeparture>();
        lqw.eq(HwReportDeparture::getIsSent,"1");
        lqw.ne(HwReportDeparture::getSentTarget ,location);
        lqw.eq(HwReportDeparture::getSentStatus ,"0");
        List<HwReportDeparture> list = hwReportDepartureMapper.selectList(lqw);
        for (HwReportDeparture hwReportDeparture : list) {
            TransHwReportDepartureDTO dto = new TransHwReportDepartureDTO();
            BeanUtils.copyProperties(hwReportDeparture, dto);
            //报文发送
            transService.sent(dto,hwReportDeparture.getSentTarget(),"rd");
            // Each row is marked right after its own queue call, so a failure part-way through
            // leaves the later rows at "0" for the next run.
            hwReportDeparture.setSentStatus("1");
            hwReportDepartureMapper.updateById(hwReportDeparture);
        }
        return null;
    }

    @Override
    public String getMsg(String json) throws Exception {
        TransHwReportDepartureDTO dto = JSON.parseObject(json, TransHwReportDepartureDTO.class);
        HwReportDeparture hwReportDeparture = new HwReportDeparture();
        BeanUtils.copyProperties(dto, hwReportDeparture);
        // A received row gets isSent "0" and sentStatus "3". Neither value matches the outbound
        // filter, so the row is not sent back out from here.
        hwReportDeparture.setIsSent("0");
        hwReportDeparture.setSentStatus("3");
        // The id carried in the message decides between insert and update, so receiving the same
        // report twice replaces the stored row instead of adding a second one.
        if(null ==  hwReportDepartureMapper.selectById(hwReportDeparture.getId())){
            hwReportDepartureMapper.insert(hwReportDeparture);
        }else {
            hwReportDepartureMapper.updateById(hwReportDeparture);
        }

        return null;
    }
}
