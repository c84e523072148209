/*
 * The reading service contract: the generic CRUD methods from IService, plus an insert-or-update
 * that also records history, a single-reading view lookup, and a history query.
 */
package com.dalvivik.project.checkmeter.service;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.checkmeter.domain.JwCheckMeter;
import com.dalvivik.project.checkmeter.domain.JwCheckMeterDetail;
import com.dalvivik.project.checkmeter.vo.JwCheckMeterVo;

import java.util.List;

public interface IJwCheckMeterService extends IService<JwCheckMeter> {
    boolean add(JwCheckMeter jwCheckMeter);
    JwCheckMeterVo getInfo(String id);
    List<JwCheckMeterDetail> getHistory(LambdaQueryWrapper<JwCheckMeterDetail> lqw);
}
