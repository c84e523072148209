/*
 * Writes and reads drawing records together with their spare-part rows, and issues new drawing
 * numbers. save and update stamp sync defaults through HandelSyncDefaultValue and write the
 * drawing and its spares. They then re-stamp and update the owning instrument so it records the
 * change too. getDetail builds a Vo from the drawing row plus its filtered spare rows.
 */
package com.dalvivik.project.drawing.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.bean.BeanUtils;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.drawing.domain.JwDrawing;
import com.dalvivik.project.drawing.domain.JwSpareDrawing;
import com.dalvivik.project.drawing.mapper.JwDrawingMapper;
import com.dalvivik.project.drawing.mapper.JwSpareDrawingMapper;
import com.dalvivik.project.drawing.service.IJwDrawingService;
import com.dalvivik.project.drawing.vo.JwDrawingVo;
import com.dalvivik.project.drawing.vo.JwSpareDrawingVo;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 图纸信息Service实现类
 */
@Service
public class JwDrawingServiceImpl extends ServiceImpl<JwDrawingMapper, JwDrawing> implements IJwDrawingService {
  @Autowired
  JwDrawingMapper jwDrawingMapper;

  @Autowired
  RedisCache redisCache;

  @Autowired
  JwSpareDrawingServiceImpl jwSpareDrawingServiceImpl;

  @Autowired
  JwSpareDrawingMapper jwSpareDrawingMapper;

  @Autowired
  JWInstrumentMapper jwInstrumentMapper;

  @Override
  @Transactional
  public boolean save(JwDrawingVo jwDrawingVo) {
    if (null != jwDrawingVo) {
      boolean flag_spareList = true;
      boolean flag_jwDrawing = true;

      // 设置图号
      if (StringUtils.isBlank(jwDrawingVo.getDrawingNumber())) {
        jwDrawingVo.setDrawingNumber(getNewDrawingCode());
      }

      // 设置同步基础属性
      HandelSyncDefaultValue.setSyncDefaultValue(jwDrawingVo);
      // The drawing is inserted before its spares because each spare copies jwDrawingVo.getId() as
      // its drawingId.
      flag_jwDrawing = retBool(jwDrawingMapper.insert(jwDrawingVo));

      if (!CollectionUtils.isEmpty(jwDrawingVo.getSpareList())) {
        List<JwSpareDrawing> spareList = jwDrawingVo.getSpareList()
            .stream()
            .map(e -> {
              HandelSyncDefaultValue.setSyncDefaultValue(e);
              e.setDrawingId(jwDrawingVo.getId());
              return e;
            }).collect(Collectors.toList());
        flag_spareList = jwSpareDrawingServiceImpl.saveBatch(spareList);
      }

      // 更新所属仪器的同步信息
      JWInstrument jwInstrument = jwInstrumentMapper.selectById(jwDrawingVo.getInstrumentId());
      // The owning instrument is re-stamped and written back, so its sync fields change whenever
      // one of its drawings is added. flag_ins is false if no row was updated.
      HandelSyncDefaultValue.setSyncDefaultValue(jwInstrument);
      boolean flag_ins = jwInstrumentMapper.updateById(jwInstrument) > 0;

      return flag_spareList && flag_jwDrawing && flag_ins;
    } else {
      throw new CustomException("图纸信息为空，请联系管理员。");
    }
  }

  /**
   * Unlike save, a non-empty spare list replaces every existing spare of the drawing, while a null
   * or empty list leaves them untouched.
   */
  @Override
  @Transactional
  public boolean update(JwDrawingVo jwDrawingVo) {
    if (null != jwDrawingVo) {
      // Stays true when the spare list is null or empty, as in save.
      boolean flag_spareList = true;
      boolean flag_jwDrawing = false;

      if (!CollectionUtils.isEmpty(jwDrawingVo.getSpareList())) {

        // 删除旧备件信息
        LambdaQueryWrapper<JwSpareDrawing> lqw_jwSpareDrawing = new LambdaQueryWrapper<>();
        lqw_jwSpareDrawing.eq(JwSpareDrawing::getDrawingId, jwDrawingVo.getId());
        // Old rows go first, so spares dropped from the list do not linger.
        jwSpareDrawingServiceImpl.remove(lqw_jwSpareDrawing);

        // 保存新备件信息
        List<JwSpareDrawing> spareList = jwDrawingVo.getSpareList()
            .stream()
            .map(e -> {
              HandelSyncDefaultValue.setSyncDefaultValue(e);
              e.setDrawingId(jwDrawingVo.getId());
              // Clearing the id makes each spare insert as a new row instead of reusing the id it
              // was sent with.
              e.setId(null);
              return e;
            }).collect(Collectors.toList());
        flag_spareList = jwSpareDrawingServiceImpl.saveBatch(spareList);
      }

      HandelSyncDefaultValue.setSyncDefaultValue(jwDrawingVo);
      flag_jwDrawing = retBool(jwDrawingMapper.updateById(jwDrawingVo));

      // 更新所属仪器的同步信息
      JWInstrument jwInstrument = jwInstrumentMapper.selectById(jwDrawingVo.getInstrumentId());
      HandelSyncDefaultValue.setSyncDefaultValue(jwInstrument);
      boolean flag_ins = jwInstrumentMapper.updateById(jwInstrument) > 0;

      return flag_spareList && flag_jwDrawing && flag_ins;
    } else {
      throw new CustomException("图纸信息为空，请联系管理员。");
    }
  }

  /**
   * Returns null for an unknown id; otherwise a Vo with the drawing's fields and its spares,
   * newest first.
   */
  @Override
  public JwDrawingVo getDetail(String id) {
    JwDrawingVo jwDrawingVo = new JwDrawingVo();
    // 获取详细信息
    JwDrawing jwDrawing = jwDrawingMapper.selectById(id);
    if (jwDrawing == null) {
      return null;
    }
    BeanUtils.copyProperties(jwDrawing, jwDrawingVo);

    // 获取详细备件信息
    LambdaQueryWrapper<JwSpareDrawing> lqw_jwSpareDrawing = new LambdaQueryWrapper<>();
    lqw_jwSpareDrawing.eq(JwSpareDrawing::getDrawingId, jwDrawing.getId());
    // Spares count only when delFlag is null or greater than "-1". Grouping the condition in
    // parentheses keeps the or from escaping the drawingId match.
    lqw_jwSpareDrawing.and(wrapper->{
      wrapper.isNull(BaseEntity::getDelFlag).or()
          .gt(BaseEntity::getDelFlag, "-1");
    });
    lqw_jwSpareDrawing.orderByDesc(BaseEntity::getCreateTime);
    List<JwSpareDrawingVo> spareDrawingList = jwSpareDrawingMapper.volist(jwDrawing, lqw_jwSpareDrawing);
    jwDrawingVo.setSpareList(spareDrawingList);

    return jwDrawingVo;
  }

  /**
   * Builds the next drawing number: "TZ" plus the cached location, then a counter one above the
   * highest existing number that contains that prefix.
   */
  public String getNewDrawingCode() {
    String location = redisCache.getCacheObject("sys_config:sys:location");
    String prefix = "TZ" + location;
    LambdaQueryWrapper<JwDrawing> lqw = new LambdaQueryWrapper<>();
    // like matches the prefix anywhere in the number. Descending order with limit 1 picks the
    // highest, and counters zero-padded to one width sort as strings in numeric order.
    lqw.like(JwDrawing::getDrawingNumber,prefix);
    lqw.orderByDesc(JwDrawing::getDrawingNumber);
    lqw.last(" limit 1");
    JwDrawing jwDrawing = jwDrawingMapper.selectOne(lqw);
    // 尚无图纸时从0开始计数
    String count = jwDrawing == null ? "0" : jwDrawing.getDrawingNumber().substring(prefix.length());
    // The counter is read after the prefix, whatever the location's length.
    Long newCount = Long.parseLong(count) + 1;
    StringBuilder builder = new StringBuilder(prefix);
    // %7d pads the counter on the left with spaces, which become zeros. With prefix TZX and
    // highest TZX0000041, count 41 gives 42 and TZX0000042; with no drawing, 1 gives TZX0000001.
    // Counters above 9999999 print wider than seven digits.
    builder.append(String.format("%7d",newCount).replace(" ","0"));
    return builder.toString();
  }
}
