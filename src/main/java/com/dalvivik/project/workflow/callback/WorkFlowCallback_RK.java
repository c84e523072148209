/*
 * Finishes a stock-in (入库) document once its approval workflow ends, and starts that workflow when
 * the document is reported. report only accepts a stock-in/out header whose iswfend is "9001001",
 * runs the workflow engine under type "rk", and when the engine answers "true" calls
 * callBackHandle at once with the same map. callBackHandle passes every stock-in line of the
 * document whose del_flag is not deleted to JWPmsRkHandle.rk. It then builds two to-do records
 * from the header by reflection: one for role 125 or user 105 depending on the applicant's
 * department, and one for role 121. Any failure in report marks the current Spring transaction
 * rollback-only and returns an error result instead of throwing.
 */
package com.dalvivik.project.workflow.callback;

import cn.hutool.core.util.ReflectUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.apply.mapper.JwApplyMapper;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.DateUtils;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.workflow.WorkFlowEngine;
import com.dalvivik.project.core.framework.workflow.YwContentUtils;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoDetailMapper;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoMapper;
import com.dalvivik.project.core.project.system.domain.SysTodolist;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.core.project.system.mapper.SysTodolistMapper;
import com.dalvivik.project.core.project.system.service.ISysUserService;
import com.dalvivik.project.procurement.mapper.CgOrderInfoMapper;
import com.dalvivik.project.procurement.mapper.CgOrderMapper;
import com.dalvivik.project.procurement.mapper.ProcurementInfoMapper;
import com.dalvivik.project.procurement.mapper.ProcurementMapper;
import com.dalvivik.project.stock.domain.JWStockInout;
import com.dalvivik.project.stock.domain.JWStocksIn;
import com.dalvivik.project.stock.mapper.JWStockInoutMapper;
import com.dalvivik.project.stock.mapper.JWStocksInMapper;
import com.dalvivik.project.stock.mapper.JWStocksMapper;
import com.dalvivik.project.stock.mapper.JWStocksOutMapper;
import com.dalvivik.project.stock.service.impl.handle.JWPmsRkHandle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.ibatis.session.SqlSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * 入库
 */
@Component("WorkFlowCallback_RK")
public class WorkFlowCallback_RK implements WorkFlowCallbackHandle {

    @Autowired
    SysDictDataMapper sysDictDataMapper;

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

    /**
     * Workflow engine that report uses to start the "rk" flow for each document.
     */
    @Autowired
    WorkFlowEngine wf;

    @Autowired
    YwContentUtils ywContentUtils;

    @Autowired
    private SqlSession sqlSession;

    /**
     * 审批结束后，业务回调方法
     */
    @Override
    public String callBackHandle(Map map) throws Exception {
        String location = (String) redisCache.getCacheObject("sys_config:sys:location");
        String id = MapUtils.getString(map, "id");
        // Lines are matched by stock_inout_id. IFNULL maps a null del_flag to 1, so null and 0
        // rows pass the > -1 test, while rows with del_flag -1 or lower are left out. The newest
        // lines come first, so rk is applied in descending create_time order.
        List<JWStocksIn> list = jwStocksInMapper.selectList(new QueryWrapper<JWStocksIn>()
                .eq("stock_inout_id", id)
                .gt("IFNULL(del_flag,1)", -1)
                .orderByDesc("create_time"));
        for (JWStocksIn jwstocksIn : list) {
            // An exception from rk stops the loop here and skips both to-do inserts below.
            JWPmsRkHandle.rk(jwstocksIn);
        }

        //发送待办
        JWStockInout o = jwStockInoutMapper.selectById(id);
        SysTodolist sysTodolist = new SysTodolist();
        // The label comes from the wf_YwStyle dictionary, keyed by the header's itemType. Example:
        // remark "x" and code RK01 give 【label】 入库单号: RK01; 备注: x; 船端已入库!. A null label or remark
        // shows up as the text null.
        String content = (String) ReflectUtil.invoke(sysDictDataMapper,
                "selectDictLabel",
                new Object[]{
                        "wf_YwStyle",
                        ReflectUtil.getFieldValue(o, "itemType")});
        content = "【" + content + "】";
        content = content
                + " 入库单号: " + ReflectUtil.getFieldValue(o, "stockInoutCode") + "; "
                + "备注: " + ReflectUtil.getFieldValue(o, "remark") + "; ";
        content += "船端已入库!";
        ReflectUtil.setFieldValue(sysTodolist, "content", content);
        // shipId is set here from isLand and set again from shipId further down, so the header's
        // shipId is the value that gets stored.
        ReflectUtil.setFieldValue(sysTodolist, "shipId", ReflectUtil.getFieldValue(o, "isLand"));
        ReflectUtil.setFieldValue(sysTodolist, "applyCode", ReflectUtil.getFieldValue(o, "stockInoutCode"));
        ReflectUtil.setFieldValue(sysTodolist, "businesskeyid", ReflectUtil.getFieldValue(o, "id"));
        ReflectUtil.setFieldValue(sysTodolist, "ispublish", "1");
        ReflectUtil.setFieldValue(sysTodolist, "type", "1");
        //获取申请人
        SysUser sysUser = userService.selectUserById(Long.valueOf((String) ReflectUtil.getFieldValue(o, "createBy")));
        // getDeptId() is a Long, so it is compared as text.
        String deptId = String.valueOf(sysUser.getDeptId());
        // Example: deptId 103 becomes "103" and routes the to-do to role 125. Any other
        // department, or a null deptId that String.valueOf turns into "null", sends it to user 105
        // instead.
        if (("103".equals(deptId)) || ("103".equals(deptId)) || ("4".equals(deptId))) {
            ReflectUtil.setFieldValue(sysTodolist, "roleid", "125");
        } else {
            ReflectUtil.setFieldValue(sysTodolist, "userid", "105");
        }
        ReflectUtil.setFieldValue(sysTodolist, "ywuserid", ReflectUtil.getFieldValue(o, "createBy"));
        ReflectUtil.setFieldValue(sysTodolist, "ywstyle", ReflectUtil.getFieldValue(o, "itemType"));
        ReflectUtil.setFieldValue(sysTodolist, "title", "代办业务");
        ReflectUtil.setFieldValue(sysTodolist, "starttime", DateUtils.getNowTime());
        //内置字段录入
        ReflectUtil.setFieldValue(sysTodolist, "shipId", ReflectUtil.getFieldValue(o, "shipId"));
        ReflectUtil.setFieldValue(sysTodolist, "createBy", ReflectUtil.getFieldValue(o, "createBy"));
        ReflectUtil.setFieldValue(sysTodolist, "createTime", DateUtils.getNowTime());
        sysTodolistMapper.insert(sysTodolist);

        // The second to-do repeats the first, except that 申请 becomes 入库 in the label and it always
        // targets role 121.
        SysTodolist sysTodolist2 = new SysTodolist();
        String content2 = (String) ReflectUtil.invoke(sysDictDataMapper,
                "selectDictLabel",
                new Object[]{
                        "wf_YwStyle",
                        ReflectUtil.getFieldValue(o, "itemType")});
        // replace needs a non-null label: an itemType with no dictionary entry throws
        // NullPointerException here, after the first to-do has already been inserted.
        content2 = "【" + content2.replace("申请", "入库") + "】";
        content2 = content2
                + " 入库单号: " + ReflectUtil.getFieldValue(o, "stockInoutCode") + "; "
                + "备注: " + ReflectUtil.getFieldValue(o, "remark") + "; ";
        content2 += "船端已入库!";
        ReflectUtil.setFieldValue(sysTodolist2, "content", content2);
        ReflectUtil.setFieldValue(sysTodolist2, "shipId", ReflectUtil.getFieldValue(o, "isLand"));
        ReflectUtil.setFieldValue(sysTodolist2, "applyCode", ReflectUtil.getFieldValue(o, "stockInoutCode"));
        ReflectUtil.setFieldValue(sysTodolist2, "businesskeyid", ReflectUtil.getFieldValue(o, "id"));
        ReflectUtil.setFieldValue(sysTodolist2, "ispublish", "1");
        ReflectUtil.setFieldValue(sysTodolist2, "type", "1");
        //获取申请人
        userService.selectUserById(Long.valueOf((String) ReflectUtil.getFieldValue(o, "createBy")));
        ReflectUtil.setFieldValue(sysTodolist2, "roleid", "121");
        ReflectUtil.setFieldValue(sysTodolist2, "ywuserid", ReflectUtil.getFieldValue(o, "createBy"));
        ReflectUtil.setFieldValue(sysTodolist2, "ywstyle", ReflectUtil.getFieldValue(o, "itemType"));
        ReflectUtil.setFieldValue(sysTodolist2, "title", "代办业务");
        ReflectUtil.setFieldValue(sysTodolist2, "starttime", DateUtils.getNowTime());
        //内置字段录入
        ReflectUtil.setFieldValue(sysTodolist2, "shipId", ReflectUtil.getFieldValue(o, "shipId"));
        ReflectUtil.setFieldValue(sysTodolist2, "createBy", ReflectUtil.getFieldValue(o, "createBy"));
        ReflectUtil.setFieldValue(sysTodolist2, "createTime", DateUtils.getNowTime());
        sysTodolistMapper.insert(sysTodolist2);

        // report ignores this return value; it only cares whether an exception was thrown.
        return null;
    }


    /**
     * 上报
     *
     * @param asList 出入库单id
     * @return 上报成功失败msg
     */
    @Override
    public AjaxResult report(List<String> asList) throws Exception {
        try {
            for (String id : asList) {
                JWStockInout inout = jwStockInoutMapper.selectById(id);
                // A header with any other iswfend value, including null, takes the else branch and
                // aborts the whole batch.
                if ("9001001".equals(inout.getIswfend())) {
                    String userId = String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId());
                    Map map = new HashMap();
                    map.put("userId", userId);
                    map.put("UserName", SecurityUtils.getUsername());
                    map.put("wfcomments", "");
                    map.put("id", id);
                    try {
                        // The flow is started for this id under type "rk" at step "0", on behalf
                        // of the logged-in user. A "true" reply means the flow has already ended,
                        // so the completion callback runs now; it reads the "id" entry of this
                        // same map.
                        String v = wf.engine(id, "rk", "0", map);
                        if ("true".equals(v)) {
                            callBackHandle(map);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any engine or callback failure is replaced by one generic message, so
                        // the outer catch returns that text and not the original cause.
                        throw new CustomException("上报工作流错误，请联系管理员!");
                    }
                } else {
                    throw new CustomException("已上报过,禁止重复上报!");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This marks all database work in the current transaction for rollback, including ids
            // processed before the failure. It needs an active Spring transaction, because
            // currentTransactionStatus throws when there is none.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return AjaxResult.error(e.getMessage());
        }
        return AjaxResult.success();
    }

    @Override
    public AjaxResult invalid(List<String> asList) throws Exception {
        return null;
    }

}
