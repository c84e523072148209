/*
 * Connects repair (维修) requests to the workflow under type "wx". report loads each id, throws
 * CustomException for a request with a blank type or name, and passes valid requests one by one to
 * WfWrap.report. Ids before a failing one have therefore already been handed on when the exception
 * escapes. After approval, callBackHandle reloads the repair by its "id" entry and copies it into
 * a repair report through JwRepairCallbackUtil.
 */
package com.dalvivik.project.workflow.callback;

import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.repair.domain.JwRepair;
import com.dalvivik.project.repair.mapper.JwRepairMapper;
import com.dalvivik.project.repair.mapper.JwRepairReportMapper;
import com.dalvivik.project.workflow.callback.utils.JwRepairCallbackUtil;
import com.dalvivik.project.workflow.callback.wfcwrap.WfWrap;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.springframework.stereotype.Component;

/**
 * 工作流回调相关类    维修
 */
@Component("WorkFlowCallback_WX")
public class WorkFlowCallback_WX implements WorkFlowCallbackHandle {

    private final WfWrap wfWrap;
    private final JwRepairMapper jwRepairMapper;
    private final JwRepairReportMapper jwRepairReportMapper;
    private final JwRepairCallbackUtil jwRepairCallbackUtil;

    /**
     * 审批结束后，业务回调方法
     */
    @Override
    public String callBackHandle(Map map) throws Exception {

        String businessId = MapUtils.getString(map, "id");
        JwRepair jwRepair = jwRepairMapper.selectById(businessId);
        //工作流完成后，业务表数据拷贝到Report对象中
        jwRepairCallbackUtil.copyToRepairReport(jwRepair);
        return null;
    }


    @Override
    public AjaxResult report(List<String> asList) {
        asList.forEach(item -> {
            JwRepair jwRepair = jwRepairMapper.selectById(item);
            // StringUtils.isBlank treats null, empty and whitespace-only values as missing. The
            // type check runs first, so a request that lacks both only gets the type message.
            if (StringUtils.isBlank(jwRepair.getType())) {
                throw new CustomException("申请单:" + jwRepair.getApplyCode() + " 没有填写业务类别,请完善采购信息再上报！");
            }
            if (StringUtils.isBlank(jwRepair.getName())) {
                throw new CustomException("申请单:" + jwRepair.getApplyCode() + " 没有填写维修名,请完善采购信息再上报！");
            }
            // Each item is reported inside the loop right after its own checks, not after the
            // whole list has been validated.
            wfWrap.report(item,"wx","", JwRepairMapper.class);
        });
        return AjaxResult.success();
    }

    @Override
    public AjaxResult invalid(List<String> asList) throws Exception {
        return null;
    }

    /**
     * Dependencies are supplied through this constructor, which is why the fields can be final.
     */
    public WorkFlowCallback_WX(WfWrap wfWrap, JwRepairMapper jwRepairMapper, JwRepairReportMapper jwRepairReportMapper, JwRepairCallbackUtil jwRepairCallbackUtil) {
        this.wfWrap = wfWrap;
        this.jwRepairMapper = jwRepairMapper;
        this.jwRepairReportMapper = jwRepairReportMapper;
        this.jwRepairCallbackUtil = jwRepairCallbackUtil;
    }
}
