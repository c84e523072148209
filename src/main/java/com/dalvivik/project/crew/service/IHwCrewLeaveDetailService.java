package com.dalvivik.project.crew.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.crew.domain.HwCrewLeaveDetail;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface IHwCrewLeaveDetailService extends IService<HwCrewLeaveDetail> {

}
