/*
 * Keeps at most one current reading per instrument, plus a history row for every submission. add
 * is transactional: it updates or saves the current row, then links a copy to it in the detail
 * table. getInfo adds the instrument name to the view.
 */
package com.dalvivik.project.checkmeter.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.checkmeter.domain.JwCheckMeter;
import com.dalvivik.project.checkmeter.domain.JwCheckMeterDetail;
import com.dalvivik.project.checkmeter.mapper.JwCheckMeterDetailMapper;
import com.dalvivik.project.checkmeter.mapper.JwCheckMeterMapper;
import com.dalvivik.project.checkmeter.service.IJwCheckMeterService;
import com.dalvivik.project.checkmeter.vo.JwCheckMeterVo;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class JwCheckMeterServiceImpl extends ServiceImpl<JwCheckMeterMapper, JwCheckMeter> implements IJwCheckMeterService {
    @Autowired
    JwCheckMeterDetailMapper jwCheckMeterDetailMapper;
    @Autowired
    JWInstrumentMapper jwInstrumentMapper;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean add(JwCheckMeter jwCheckMeter) {
        boolean flag1 = false;
        JwCheckMeterDetail jwCheckMeterDetail = new JwCheckMeterDetail();
        // The copy is taken before the id is replaced, so the history row holds exactly the
        // submitted values.
        BeanUtils.copyProperties(jwCheckMeter, jwCheckMeterDetail);
        LambdaQueryWrapper<JwCheckMeter> lqw = new LambdaQueryWrapper<>();
        lqw.eq(JwCheckMeter::getInstrumentId, jwCheckMeter.getInstrumentId());
        // getOne assumes at most one reading per instrument; the library's default throws if
        // several rows match.
        JwCheckMeter checkMeter = getOne(lqw);
        if (null != checkMeter) {
            jwCheckMeter.setId(checkMeter.getId());
            flag1 = updateById(jwCheckMeter);
        } else {
            flag1 = save(jwCheckMeter);
        }
        // Clears the id copied from the request so the insert does not reuse it, and each call
        // adds a new history row.
        jwCheckMeterDetail.setId(null);
        // After save, MyBatis-Plus fills the generated id back into the entity, so the link points
        // at either the existing or the new reading.
        jwCheckMeterDetail.setCheckMeterId(jwCheckMeter.getId());
        boolean flag2 = jwCheckMeterDetailMapper.insert(jwCheckMeterDetail) > 0;
        // The method reports success only if both the reading write and the history insert
        // succeed.
        return flag1 && flag2;
    }

    @Override
    public JwCheckMeterVo getInfo(String id) {
        // Returns null rather than throwing when no reading has this id.
        JwCheckMeter jwCheckMeter = getById(id);
        if (null == jwCheckMeter) {
            return null;
        }
        JwCheckMeterVo jwCheckMeterVo = new JwCheckMeterVo();
        BeanUtils.copyProperties(jwCheckMeter, jwCheckMeterVo);
        // A deleted instrument leaves the name empty.
        JWInstrument jwInstrument = jwInstrumentMapper.selectById(jwCheckMeterVo.getInstrumentId());
        jwCheckMeterVo.setName(jwInstrument != null ? jwInstrument.getName() : null);
        return jwCheckMeterVo;
    }

    @Override
    public List<JwCheckMeterDetail> getHistory(LambdaQueryWrapper<JwCheckMeterDetail> lqw) {
        // Applies the caller's conditions as given, including any sorting and the paging started
        // by the controller.
        return jwCheckMeterDetailMapper.selectList(lqw);
    }
}
