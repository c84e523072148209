package com.dalvivik.project.lubeoil.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.instrument.domain.JwInstrumentLubeoil;

/**
 * <p>
 * 设备滑油关联表 服务类
 * </p>
 *
 */
public interface IJwInstrumentLubeoilService extends IService<JwInstrumentLubeoil> {
}
