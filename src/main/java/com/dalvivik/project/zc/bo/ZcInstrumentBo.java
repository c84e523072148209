/*
 * Generates sequential internal codes for instrument records and copies one instrument record into
 * the JW instrument table. createInternalCode reads the non-deleted rows, takes the top
 * imagetextname3 value, and increments its numeric part. syncToJw marks the source row with status
 * "1" and then inserts a copy that links back through zcInstrumentId. The two methods share
 * nothing but the injected mappers.
 */
package com.dalvivik.project.zc.bo;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.bean.BeanUtils;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;
import com.dalvivik.project.zc.domain.ZcInstrument;
import com.dalvivik.project.zc.mapper.ZcInstrumentMapper;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Component;

/**
 * 设备主体业务处理类
 *
 */
@Component
@AllArgsConstructor
public class ZcInstrumentBo {

    private final ZcInstrumentMapper zcInstrumentMapper;


    private final JWInstrumentMapper jwInstrumentMapper;

    /**
     * 创建内部编号
     * @return
     */
    public String createInternalCode() {
        LambdaQueryWrapper<ZcInstrument> lqw = new LambdaQueryWrapper<ZcInstrument>();
        // Keeps rows whose delFlag is null or greater than "-1", so a null flag counts as not
        // deleted.
        lqw.and(QueryWrapper -> QueryWrapper.isNull(ZcInstrument::getDelFlag).or().gt(ZcInstrument::getDelFlag, "-1"));
        // Descending order puts the highest existing code, in the column's sort order, at index 0.
        lqw.orderByDesc(ZcInstrument::getImagetextname3);
        List<ZcInstrument> zcInstrumentList = zcInstrumentMapper.selectList(lqw);
        String internalCode = "TKZC";
        if (CollectionUtil.isNotEmpty(zcInstrumentList)){
                ZcInstrument zcInstrument = zcInstrumentList.get(0);
                // Strips the prefix and parses the rest, e.g. "TKZC0000041" gives 41 and then
                // "TKZC0000042". A null or non-numeric top value makes this throw.
                int count = Integer.parseInt(zcInstrument.getImagetextname3().replaceAll("TKZC", ""));
                // %07d pads to seven digits; counts above 9999999 produce a longer code.
                internalCode = internalCode + String.format("%07d", count + 1);
        }else {
            internalCode = "TKZC0000001";
        }
        return internalCode;
    }

    /**
     * An unknown id does nothing. A null or "0" status allows the sync, and any other status
     * raises CustomException.
     */
    public void syncToJw(String zcInstrumentId) {
        //根据id查询设备主体
        ZcInstrument zcInstrument = zcInstrumentMapper.selectById(zcInstrumentId);
        if (zcInstrument != null){
            if (zcInstrument.getSyncToJwStatus() != null && !zcInstrument.getSyncToJwStatus().equals("0")){
                throw new CustomException("改设备已经同步过");
            }
            // The source row is marked before the copy is inserted.
            zcInstrument.setSyncToJwStatus("1");
            zcInstrumentMapper.updateById(zcInstrument);
            JWInstrument jwInstrument = new JWInstrument();
            BeanUtils.copyProperties(zcInstrument,jwInstrument);
            // Clearing id lets the insert assign a new key, and clearing delFlag, createTime and
            // createBy keeps the copy from carrying the source row's values for these fields.
            jwInstrument.setId(null);
            jwInstrument.setDelFlag(null);
            jwInstrument.setCreateTime(null);
            jwInstrument.setCreateBy(null);
            jwInstrument.setZcInstrumentId(zcInstrumentId);
            jwInstrumentMapper.insert(jwInstrument);
        }
    }
}
