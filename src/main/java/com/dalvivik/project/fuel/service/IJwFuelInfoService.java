package com.dalvivik.project.fuel.service;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.fuel.domain.JwFuelInfo;
import com.dalvivik.project.fuel.vo.JwFuelInfoVo;

import java.util.List;

/**
 * 燃料信息 服务接口
 * 
 **/
public interface IJwFuelInfoService extends IService<JwFuelInfo> {

    /**
     * Fills in a generated fuel code when the given one is blank, then inserts it with its
     * instrument links; returns whether the fuel row was written.
     */
    boolean saveFuel(JwFuelInfoVo jwFuelInfoVo);

    boolean updateFuel(JwFuelInfoVo jwFuelInfoVo);

    /**
     * Results get the same stock and instrument details as voList.
     */
    List<JwFuelInfoVo> getFuelVoByInstrumentId(String instrumentId, LambdaQueryWrapper<JwFuelInfo> lqw);

    /**
     * 查询列表，并补充其他细节
     */
    List<JwFuelInfoVo> voList(LambdaQueryWrapper<JwFuelInfo> lqw);

    JwFuelInfoVo getJwFuelInfoVoById(String id);
}
