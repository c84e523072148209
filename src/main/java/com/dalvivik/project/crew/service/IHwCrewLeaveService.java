/*
 * Leave-application service: IService<HwCrewLeave> CRUD plus the VO-based save and update and the
 * batch report that HwCrewLeaveController calls, each returning a success flag.
 */
package com.dalvivik.project.crew.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.crew.domain.HwCrewLeave;
import com.dalvivik.project.crew.vo.HwCrewLeaveVo;

import java.util.List;

/**
 * <p>
 * 下船申请 服务类
 * </p>
 *
 */
public interface IHwCrewLeaveService extends IService<HwCrewLeave> {


    boolean saveHwCrewLeaveVo(HwCrewLeaveVo hwCrewLeaveVo);

    boolean updateHwCrewLeaveVo(HwCrewLeaveVo hwCrewLeaveVo);

    boolean reportByIds(List<String> ids);
}
