/*
 * Handles HwReportOther rows in both directions of the transfer. sentMsg queues each row with
 * isSent "1", sentStatus "0" and a target other than the local location through TransService.sent
 * as type "ro", then marks it "1". getMsg stores a received JSON row under its own id with isSent
 * "0" and sentStatus "3".
 */
package com.dalvivik.project.Trans;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.Trans.dto.TransHwReportOtherDTO;
import com.dalvivik.project.core.common.utils.CacheUtil;
import com.dalvivik.project.report.domain.HwReportOther;
import com.dalvivik.project.report.mapper.HwReportOtherMapper;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("TransReportOther")
public class TransReportOther implements TransHandle {
    @Autowired
    private HwReportOtherMapper hwReportOtherMapper;
    @Autowired
    TransService transService;

    @Override
    public String sentMsg() {
        String location = CacheUtil.getLocation();
        LambdaQueryWrapper<HwReportOther> lqw = new LambdaQueryWrapper<HwReportOther>();
        lqw.eq(HwReportOther::getIsSent,"1");
        lqw.ne(HwReportOther::getSentTarget ,location);
        lqw.eq(HwReportOther::getSentStatus ,"0");
        List<HwReportOther> list = hwReportOtherMapper.selectList(lqw);
        for (HwReportOther hwReportOther : list) {
            TransHwReportOtherDTO  dto = new TransHwReportOtherDTO();
            // The entity is copied into a DTO before queueing, so TransService serializes the
            // DTO's property set rather than the entity's.
            BeanUtils.copyProperties(hwReportOther, dto);

            transService.sent(dto,hwReportOther.getSentTarget(),"ro");

            hwReportOther.setSentStatus("1");
            // The row is written back by its id with only sentStatus changed from what was
            // selected.
            hwReportOtherMapper.updateById(hwReportOther);
        }
        return null;
    }

    @Override
    public String getMsg(String json) throws Exception {
        TransHwReportOtherDTO dto = JSON.parseObject(json, TransHwReportOtherDTO.class);
        HwReportOther hwReportOther = new HwReportOther();
        BeanUtils.copyProperties(dto, hwReportOther);
        hwReportOther.setIsSent("0");
        hwReportOther.setSentStatus("3");
        // Example: a message whose id is already stored overwrites that row through updateById,
        // while an unknown id is inserted as a new row. Both cases carry isSent "0" and sentStatus
        // "3".
        if(null ==  hwReportOtherMapper.selectById(hwReportOther.getId())){
            hwReportOtherMapper.insert(hwReportOther);
        }else {
            hwReportOtherMapper.updateById(hwReportOther);
        }
        return null;
    }
}
