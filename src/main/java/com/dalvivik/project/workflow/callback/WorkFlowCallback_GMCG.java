/*
 * Validates a batch of procurement records and starts the "gmcg" workflow for each one that
 * passes. report loads each record and its detail rows, then refuses it with a message if it has
 * no details, if its iswfend is not "9001001", or if it fails the check for its type. For each
 * record that passes, it builds a map with the current user's id and name and calls
 * WorkFlowEngine.engine; callBackHandle receives the same map when the engine returns "true".
 * Refusals are collected into one error result, while any exception marks the current transaction
 * rollback-only.
 */
package com.dalvivik.project.workflow.callback;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.apply.mapper.JwApplyMapper;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.workflow.WorkFlowEngine;
import com.dalvivik.project.core.framework.workflow.YwContentUtils;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoDetailMapper;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoMapper;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.core.project.system.mapper.SysTodolistMapper;
import com.dalvivik.project.core.project.system.service.ISysUserService;
import com.dalvivik.project.procurement.domain.Procurement;
import com.dalvivik.project.procurement.domain.ProcurementInfo;
import com.dalvivik.project.procurement.mapper.CgOrderInfoMapper;
import com.dalvivik.project.procurement.mapper.CgOrderMapper;
import com.dalvivik.project.procurement.mapper.ProcurementInfoMapper;
import com.dalvivik.project.procurement.mapper.ProcurementMapper;
import com.dalvivik.project.stock.mapper.JWStockInoutMapper;
import com.dalvivik.project.stock.mapper.JWStocksInMapper;
import com.dalvivik.project.stock.mapper.JWStocksMapper;
import com.dalvivik.project.stock.mapper.JWStocksOutMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * @Function 工作流事件回调
 */
@Component("WorkFlowCallback_GMCG")
public class WorkFlowCallback_GMCG implements WorkFlowCallbackHandle {
    @Autowired
    SysDictDataMapper  sysDictDataMapper;
    @Autowired
    SysTodolistMapper sysTodolistMapper;
    @Autowired
    private WfCheckinfoMapper wfCheckinfoMapper;
    @Autowired
    private WfCheckinfoDetailMapper wfCheckinfoDetailMapper;
    @Autowired
    private JWStocksInMapper jwStocksInMapper;
    @Autowired
    private JWStocksOutMapper jwStocksOutMapper;
    @Autowired
    private JWStockInoutMapper jwStockInoutMapper;
    @Autowired
    private JwApplyMapper jwApplyMapper;
    @Autowired
    private JWStocksMapper jwStocksMapper;
    @Autowired
    private RedisCache redisCache;
    @Autowired
    private ISysUserService userService;
    @Autowired
    private ProcurementInfoMapper procurementInfoMapper;
    @Autowired
    private ProcurementMapper procurementMapper;
    @Autowired
    private CgOrderMapper cgOrderMapper;
    @Autowired
    private CgOrderInfoMapper cgOrderInfoMapper;

    @Autowired
    WorkFlowEngine wf;
    @Autowired
    YwContentUtils ywContentUtils;
    @Autowired
    private SqlSession sqlSession;
    /**
     * @Function callBackHandle:事件回调
     */
    @Override
    public String callBackHandle(Map m) throws Exception {
        // Returns null without touching any data, so the call from report after a successful
        // engine run has no further effect in this class.
        return null;
    }


    /**
     * @Function report:上报
     */
    @Override
    public AjaxResult report(List<String> array) throws Exception  {
        try {
            // Collects one refusal per failing record; each message ends with a space so several
            // refusals stay readable as one error string.
            StringBuffer msg = new StringBuffer();
            //点击上报
            for(String bussid : array){
                Procurement procurement = procurementMapper.selectById(bussid);
                QueryWrapper<ProcurementInfo> infoQueryWrapper=new QueryWrapper<>();
                infoQueryWrapper.eq("procurementid",bussid);
                // IFNULL(del_flag,1) > -1 keeps rows whose del_flag is null (counted as 1) or
                // greater than -1, so only rows with -1 or lower are left out.
                infoQueryWrapper.gt("IFNULL(del_flag,1)", -1);
                List<ProcurementInfo> procurementInfos=procurementInfoMapper.selectList(infoQueryWrapper);
                // Runs before the iswfend check, so a record with no detail rows always gets this
                // message whatever its workflow state.
                if(CollectionUtils.isEmpty(procurementInfos)){
                    msg.append("\u91c7\u8d2d\u7f16\u53f7\uff1a" + procurement.getApplyCode() + "\u6ca1\u6709\u5f55\u5165\u91c7\u8d2d\u660e\u7ec6\uff0c\u7981\u6b62\u4e0a\u62a5! ");
                    continue;
                }
                // Only this iswfend value lets a record reach the engine; any other value falls to
                // the else branch's refusal.
                if("9001001".equals(procurement.getIswfend())) {
                    // Type "4" passes only with inquiryStyle "10" or "0", type "5" only with a
                    // non-empty amount, and any other type is refused. For example, type "4" with
                    // inquiryStyle "2" is refused, type "5" with amount "" is refused, and type
                    // "3" is always refused.
                    if("4".equals(procurement.getType())){
                        if (!"10".equals(procurement.getInquiryStyle())&&!"0".equals(procurement.getInquiryStyle())){
                            msg.append("\u91c7\u8d2d\u7f16\u53f7\uff1a" + procurement.getApplyCode() + "\u8be2\u4ef7\u5c1a\u672a\u5b8c\u6210\uff0c\u7981\u6b62\u4e0a\u62a5! ");
                            continue;
                        }
                    } else if("5".equals(procurement.getType())){
                        if (StringUtils.isEmpty(procurement.getAmount())) {
                            msg.append("\u91c7\u8d2d\u7f16\u53f7\uff1a" + procurement.getApplyCode() + "\u603b\u91d1\u989d\u4e3a\u7a7a\uff0c\u7981\u6b62\u4e0a\u62a5! ");
                            continue;
                        }
                    }
                    else {
                        msg.append("\u91c7\u8d2d\u7f16\u53f7\uff1a" + procurement.getApplyCode() + ",\u8be2\u4ef7\u5c1a\u672a\u5b8c\u6210\uff0c\u7981\u6b62\u4e0a\u62a5! ");
                        continue;
                    }
                    // 当前登录用户ID
                    String userId = String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId());
                    // The engine and callBackHandle share this map; wfcomments is sent empty
                    // because reporting carries no comment.
                    Map map = new HashMap();
                    map.put("userId",userId);
                    map.put("id",bussid);
                    map.put("UserName",SecurityUtils.getUsername());
                    map.put("wfcomments","");
                    // The record id is passed with flow key "gmcg" and "0". Only the exact string
                    // "true" triggers the callback; any other return adds no message and lets the
                    // loop continue.
                    if ("true".equals(wf.engine(bussid,"gmcg","0",map))){
                        callBackHandle(map);
                    }
                }else{
                    msg.append("\u91c7\u8d2d\u7f16\u53f7\uff1a" + procurement.getApplyCode() + "\u5df2\u4e0a\u62a5\u8fc7,\u7981\u6b62\u91cd\u590d\u4e0a\u62a5! ");
                }
            }
            // Any refusal makes the whole call return an error. Records earlier in the batch that
            // passed have already been through the engine, and this path does not mark the
            // transaction for rollback.
            if(msg != null && msg.length() > 0){
                return AjaxResult.error(msg.toString());
            }
            return AjaxResult.success();
        } catch (Exception e) {
            e.printStackTrace();
            // This needs report to run inside a Spring-managed transaction; without one,
            // currentTransactionStatus throws instead of marking rollback.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return AjaxResult.error(e.getMessage());
        }
    }
    /**
     * @Function invalid:作废
     */
    @Override
    public AjaxResult invalid(List<String> array) throws Exception  {
        return null;
    }

}
