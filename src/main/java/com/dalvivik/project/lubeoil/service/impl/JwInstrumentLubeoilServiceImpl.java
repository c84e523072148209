package com.dalvivik.project.lubeoil.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.instrument.domain.JwInstrumentLubeoil;
import com.dalvivik.project.instrument.mapper.JwInstrumentLubeoilMapper;
import com.dalvivik.project.lubeoil.service.IJwInstrumentLubeoilService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 设备滑油关联表 服务实现类
 * </p>
 *
 */
@Service
public class JwInstrumentLubeoilServiceImpl extends ServiceImpl<JwInstrumentLubeoilMapper, JwInstrumentLubeoil> implements IJwInstrumentLubeoilService {

}
