/*
 * Declares the spare-part service on top of MyBatis-Plus IService: saving and updating a spare
 * together with its instrument links, loading JWSpareVo views by spare or instrument id, list
 * queries driven by a LambdaQueryWrapper, and helpers that fill a view's instrument ids and detail
 * info.
 */
package com.dalvivik.project.spare.service;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.spare.domain.JWSpare;
import com.dalvivik.project.spare.vo.JWSpareVo;

import java.util.List;

public interface IJWSpareService extends IService<JWSpare> {

    public boolean saveSapre(JWSpareVo spareVo);

    public JWSpareVo getSpareVoById(String spareId);

    public boolean updateSapreById(JWSpareVo spareVo);

    public List<JWSpare> volist(JWSpare jwSpare, LambdaQueryWrapper<JWSpare> lqw);

    public List<JWSpareVo> getSpareVoByInstrumentId(String instrumentId, LambdaQueryWrapper<JWSpare> lqw);

    public List getSpareVoList(LambdaQueryWrapper<JWSpare> lqw);

    public JWSpareVo setInstrumentIds(JWSpare spare);

    public void addSpareDetailInfo(JWSpareVo jwSpareVo);
}
