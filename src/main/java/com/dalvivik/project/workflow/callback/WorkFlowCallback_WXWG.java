/*
 * Handles the repair completion workflow keyed "wxwg", which works on the report copy of a repair
 * request. Reporting checks each copy's completion fields and unreported status, then starts the
 * workflow engine for it. The callback marks the copy and its source repair request as completed.
 * A deployment location read from the Redis cache decides whether sync default values are applied
 * first. The invalid hook returns null.
 */
package com.dalvivik.project.workflow.callback;

import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.SecurityUtilsSingleton;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.workflow.WorkFlowEngine;
import com.dalvivik.project.fault.mapper.JwFaultMapper;
import com.dalvivik.project.repair.domain.JwRepair;
import com.dalvivik.project.repair.domain.JwRepairReport;
import com.dalvivik.project.repair.mapper.JwRepairMapper;
import com.dalvivik.project.repair.mapper.JwRepairReportMapper;
import com.dalvivik.project.workflow.callback.wfcwrap.WfWrap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.springframework.stereotype.Component;

/**
 * 流程提交回调-维修完工
 */
@Component("WorkFlowCallback_WXWG")
public class WorkFlowCallback_WXWG implements WorkFlowCallbackHandle{

    private final WfWrap wfWrap;

    private final JwRepairMapper jwRepairMapper;

    private final JwRepairReportMapper jwRepairReportMapper;

    /**
     * Supplies the login user id for the workflow parameters, while the user name comes from the
     * static SecurityUtils.
     */
    private final SecurityUtilsSingleton securityUtilsSingleton;
    //故障单
    private final JwFaultMapper jwFaultMapper;

    //工作流引擎
    private final WorkFlowEngine wf;
    //缓存
    private final RedisCache redisCache;

    public WorkFlowCallback_WXWG(WfWrap wfWrap, JwRepairMapper jwRepairMapper, JwRepairReportMapper jwRepairReportMapper, SecurityUtilsSingleton securityUtilsSingleton, JwFaultMapper jwFaultMapper, WorkFlowEngine wf, RedisCache redisCache) {
        this.wfWrap = wfWrap;
        this.jwRepairMapper = jwRepairMapper;
        this.jwRepairReportMapper = jwRepairReportMapper;
        this.securityUtilsSingleton = securityUtilsSingleton;
        this.jwFaultMapper = jwFaultMapper;
        this.wf = wf;
        this.redisCache = redisCache;
    }

    /**
     * The map's "id" entry is a JwRepairReport id, not a repair id, and the linked JwRepair is
     * found through the report's repairId.
     */
    @Override
    public String callBackHandle(Map map) throws Exception {

        // 获取申请单id
        String businessId = MapUtils.getString(map,"id");

        // 根据id获取申请副本
        JwRepairReport jwRepairReport = jwRepairReportMapper.selectById(businessId);
        String location = redisCache.getCacheObject("sys_config:sys:location");

        // Only when the cached location is "100" are sync default values applied to the report and
        // saved.
        if("100".equals(location)){
            HandelSyncDefaultValue.setSyncDefaultValue(jwRepairReport);
            jwRepairReportMapper.updateById(jwRepairReport);
        }

        JwRepair jwRepair = jwRepairMapper.selectById(jwRepairReport.getRepairId());
        // Requests with sourceType "1" are left untouched. All others get isWg "1" on both the
        // request and its copy, and sourceType "2" also updates the linked fault record.
        if(!"1".equals(jwRepair.getSourceType())){
            jwRepair.setIsWg("1");
            jwRepairReport.setIsWg("1");
            jwRepairMapper.updateById(jwRepair);
            jwRepairReportMapper.updateById(jwRepairReport);
            //同步故障单
            if("2".equals(jwRepair.getSourceType())){
                jwFaultMapper.updateJwFaultCorrection(jwRepair);
            }
        }
        return null;
    }

    @Override
    public AjaxResult report(List<String> ids) {

        // Checks run for each id in order, so an invalid later id throws after earlier ids have
        // already been sent to the engine.
        for (String id: ids) {
            JwRepairReport jwRepairReport = jwRepairReportMapper.selectById(id);
            if(StringUtils.isBlank(jwRepairReport.getCompletePerson())){
                throw new CustomException("请填写完工人再上报！");
            }

            if(jwRepairReport.getCompleteTime()==null){
                throw new CustomException("请填写完工时间再上报！");
            }
            // Only a copy whose iswfend is "9001001" may be reported, and any other value is
            // treated as already reported.
            if(!"9001001".equals(jwRepairReport.getIswfend())){
                throw new CustomException("已上报过,禁止重复上报!");
            }
            String userId = String.valueOf(securityUtilsSingleton.getLoginUser().getUser().getUserId());
            Map<String,String> paraMap = new HashMap<>();
            paraMap.put("userId",userId);
            paraMap.put("UserName", SecurityUtils.getUsername());
            paraMap.put("wfcomments","");
            paraMap.put("id",id);

            try {
                // Starts the "wxwg" workflow with "0" and the parameter map. Any engine exception
                // is printed and rethrown as CustomException with a generic message.
                wf.engine(id, "wxwg", "0",paraMap);
            } catch (Exception e) {
                e.printStackTrace();
                throw new CustomException("上报工作流错误，请联系管理员!");
            }
        }

        return AjaxResult.success();
    }

    @Override
    public AjaxResult invalid(List<String> ids) throws Exception {
        // No invalidation is done, and callers receive null.
        return null;
    }
}
