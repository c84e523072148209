/*
 * Handles repair requests like the "wx" callback, but under type "wxgm" and with one extra step on
 * completion. callBackHandle copies the approved repair into a report through
 * JwRepairCallbackUtil, and then inserTodoList writes a to-do for role 125 saying the approval has
 * passed. report checks type and name for each id before its WfWrap.report call, so when a later
 * id fails, the earlier ids have already been passed on.
 */
package com.dalvivik.project.workflow.callback;

import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.DateUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.project.system.domain.SysTodolist;
import com.dalvivik.project.core.project.system.mapper.SysTodolistMapper;
import com.dalvivik.project.repair.domain.JwRepair;
import com.dalvivik.project.repair.mapper.JwRepairMapper;
import com.dalvivik.project.workflow.callback.utils.JwRepairCallbackUtil;
import com.dalvivik.project.workflow.callback.wfcwrap.WfWrap;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.springframework.stereotype.Component;

/**
 * 工作流回调相关类    维修
 */
@Component("WorkFlowCallback_WXGM")
public class WorkFlowCallback_WXGM implements WorkFlowCallbackHandle {

    private final WfWrap wfWrap;
    private final JwRepairMapper jwRepairMapper;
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
        // The to-do is written after the copy, so a failure in copyToRepairReport leaves no to-do.
        inserTodoList(jwRepair);
        return null;
    }

    public void inserTodoList(JwRepair dto) throws ClassNotFoundException {

        // The mapper is looked up from the Spring context on every call and is not injected into a
        // field.
        SysTodolistMapper sysTodolistMapper = SpringUtils.getBean(SysTodolistMapper.class);

        // 工作流待办
        SysTodolist sysTodolist = new SysTodolist();

        // Example: applyCode A1 and remark leak give 【维修申请确认】 申请单号: A1; 申请事由: leak;
        // 探测长已审批通过,请尽快处理!. A null remark appears as the text null.
        String content =  "【维修申请确认】";
                content = content
                        + " 申请单号: " + dto.getApplyCode() + "; "
                        + "申请事由: " + dto.getRemark() + "; ";
                content += "探测长已审批通过,请尽快处理!";
        sysTodolist.setContent(content);
        sysTodolist.setShipId(dto.getShipId());
        sysTodolist.setApplyCode(dto.getApplyCode());
        sysTodolist.setBusinesskeyid(dto.getId());
        sysTodolist.setIspublish("1");
        sysTodolist.setType("1");
        // The to-do is always routed to role 125, with ywstyle fixed to "wxgm" and an empty title.
        // The RK callback, by contrast, picks a role or a user from the applicant's department.
        sysTodolist.setRoleid("125");
        sysTodolist.setYwuserid(dto.getCreateBy());
        sysTodolist.setYwstyle("wxgm");
        sysTodolist.setTitle("");
        sysTodolist.setStarttime(DateUtils.getNowTime());
        sysTodolist.setCreateBy(dto.getCreateBy());
        sysTodolist.setCreateTime(DateUtils.getNowTime());
        sysTodolistMapper.insert(sysTodolist);
    }

    @Override
    public AjaxResult report(List<String> asList) {
        asList.forEach(item -> {
            JwRepair jwRepair = jwRepairMapper.selectById(item);
            if (StringUtils.isBlank(jwRepair.getType())) {
                throw new CustomException("申请单:" + jwRepair.getApplyCode() + " 没有填写业务类别,请完善采购信息再上报！");
            }
            if (StringUtils.isBlank(jwRepair.getName())) {
                throw new CustomException("申请单:" + jwRepair.getApplyCode() + " 没有填写维修名,请完善采购信息再上报！");
            }
            // The same blank checks as "wx" guard the report, but the flow is started under type
            // "wxgm".
            wfWrap.report(item,"wxgm","", JwRepairMapper.class);
        });
        return AjaxResult.success();
    }

    @Override
    public AjaxResult invalid(List<String> asList) throws Exception {
        return null;
    }

    public WorkFlowCallback_WXGM(WfWrap wfWrap, JwRepairMapper jwRepairMapper, JwRepairCallbackUtil jwRepairCallbackUtil) {
        this.wfWrap = wfWrap;
        this.jwRepairMapper = jwRepairMapper;
        this.jwRepairCallbackUtil = jwRepairCallbackUtil;
    }
}
