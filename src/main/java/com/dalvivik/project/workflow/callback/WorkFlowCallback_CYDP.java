/*
 * Flags a crew dispatch record to be sent to the ship it dispatches to once its workflow finishes.
 * callBackHandle loads the record by the map's id, applies the sync defaults and sets sentTarget
 * to the dispatch ship id, all in one transaction. report always succeeds without doing any work,
 * and invalid returns null.
 */
package com.dalvivik.project.workflow.callback;

import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.crew.domain.HwCrewDispatch;
import com.dalvivik.project.crew.mapper.HwCrewDispatchMapper;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component("WorkFlowCallback_CYDP")
public class WorkFlowCallback_CYDP implements WorkFlowCallbackHandle {

    @Autowired
    HwCrewDispatchMapper hwCrewDispatchMapper;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String callBackHandle(Map map) throws Exception {

        String id = MapUtils.getString(map, "id");
        // A blank id or a missing record throws instead of returning, and with rollbackFor =
        // Exception.class the transaction is then rolled back.
        if(StringUtils.isBlank(id)){
            throw new CustomException("船员调配流程回调，id为空!");
        }
        HwCrewDispatch hwCrewDispatch = hwCrewDispatchMapper.selectById(id);
        if(null == hwCrewDispatch){
            throw new CustomException("船员调配流程回调，id:" + id + "未能找到对应的对象!");
        }
        HandelSyncDefaultValue.setSyncDefaultValue(hwCrewDispatch);
        hwCrewDispatch.setSentTarget(hwCrewDispatch.getDispatchShipId());
        hwCrewDispatchMapper.updateById(hwCrewDispatch);
        return null;
    }

    @Override
    public AjaxResult report(List<String> asList) {
        // No checks or writes happen on submission; the work is done only in callBackHandle.
        return AjaxResult.success();
    }

    @Override
    public AjaxResult invalid(List<String> asList) throws Exception {
        return null;
    }

    /**
     * Spring supplies the mapper through this constructor when it builds the bean.
     */
    public WorkFlowCallback_CYDP(HwCrewDispatchMapper hwCrewDispatchMapper) {
        this.hwCrewDispatchMapper = hwCrewDispatchMapper;
    }
}
