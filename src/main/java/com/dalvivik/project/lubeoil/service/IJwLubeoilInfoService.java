/*
 * Extends the generic MyBatis-Plus CRUD service for oil records with saves and updates that also
 * write instrument link rows, and with reads that return view objects enriched with instrument and
 * stock data.
 */
package com.dalvivik.project.lubeoil.service;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.lubeoil.domain.JwLubeoilInfo;
import com.dalvivik.project.lubeoil.vo.JwLubeoilInfoVo;

import java.util.List;

/**
 * 船舶润滑油Service接口
 */
public interface IJwLubeoilInfoService extends IService<JwLubeoilInfo> {
    boolean saveLubeoil(JwLubeoilInfoVo jwLubeoilInfoVo);

    boolean updateLubeoil(JwLubeoilInfoVo jwLubeoilInfoVo);

    List<JwLubeoilInfoVo> getLubeoilVoByInstrumentId(String instrumentId, LambdaQueryWrapper<JwLubeoilInfo> lqw);

    JwLubeoilInfoVo getJwLubeoilInfoVoById(String id);

    List<JwLubeoilInfoVo> voList(LambdaQueryWrapper<JwLubeoilInfo> lqw);

}
