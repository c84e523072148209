/*
 * Dispatch service contract: the generic CRUD of IService<HwCrewDispatch> plus save, update and
 * confirm operations that take a HwCrewDispatchVo and report success as a boolean.
 */
package com.dalvivik.project.crew.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.crew.domain.HwCrewDispatch;
import com.dalvivik.project.crew.vo.HwCrewDispatchVo;

import java.util.List;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface IHwCrewDispatchService extends IService<HwCrewDispatch> {

    boolean saveDispatch(HwCrewDispatchVo hwCrewDispatchVo);

    boolean updateDispatch(HwCrewDispatchVo hwCrewDispatchVo);

    boolean confirmDispatch(HwCrewDispatchVo hwCrewDispatchVo);

    /**
     * Unlike the other methods here, returns an AjaxResult directly.
     */
    AjaxResult report(List<String> ids);
}
