package com.dalvivik.project.crew.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.crew.domain.HwCrewService;

/**
 * <p>
 * 海员服务经历 服务类
 * </p>
 *
 */
public interface IHwCrewServiceService extends IService<HwCrewService> {

}
