/*
 * Workflow callback for apply records. report starts a workflow for each record id. When the
 * engine answers "true", it calls callBackHandle with the same parameter map, and callBackHandle
 * uses only the map's "id" to reload the record and, for creators in dept "6", insert a to-do.
 * report checks iswfend first so that a record is not reported twice. Any exception in report
 * marks the current transaction rollback-only and becomes an error result. invalid returns null.
 */
package com.dalvivik.project.workflow.callback;

import cn.hutool.core.util.ReflectUtil;

import com.dalvivik.project.apply.domain.JwApply;
import com.dalvivik.project.apply.mapper.JwApplyMapper;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.DateUtils;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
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
import com.dalvivik.project.stock.mapper.JWStockInoutMapper;
import com.dalvivik.project.stock.mapper.JWStocksInMapper;
import com.dalvivik.project.stock.mapper.JWStocksMapper;
import com.dalvivik.project.stock.mapper.JWStocksOutMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.ibatis.session.SqlSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * 申请单工作流回调
 */
@Component("WorkFlowCallback_BJ")
public class WorkFlowCallback_BJ implements WorkFlowCallbackHandle {
	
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
	 * Engine that report calls with the record id, its applyTarget, the literal "0" and the
	 * parameter map; its String result decides whether callBackHandle runs.
	 */
	@Autowired
	WorkFlowEngine wf;
	@Autowired
	YwContentUtils ywContentUtils;
	@Autowired
	private SqlSession sqlSession;
	
	/**
	 * Builds a to-do only when the record's creator is in dept "6", and always returns null.
	 * createBy must hold a numeric user id string, because Long.valueOf parses it.
	 */
	@Override
	public  String callBackHandle(Map map) throws  Exception{
		String id=MapUtils.getString(map, "id");
		JwApply o=(JwApply)jwApplyMapper.selectById(id);
		// The record and its creator must both exist, because the next line dereferences the
		// user's deptId; a missing row throws, which report turns into an error result.
		SysUser sysUser = userService.selectUserById(Long.valueOf((String)ReflectUtil.getFieldValue(o, "createBy")));
		SysTodolist sysTodolist=new SysTodolist();
		// deptId is compared as a string, so any other dept returns before anything is written.
		if(!"6".equals( sysUser.getDeptId().toString())){
			return null;
		}
		String location = (String) redisCache.getCacheObject("sys_config:sys:location");
		// selectDictLabel is invoked reflectively on the mapper with dict type "wf_YwStyle" and
		// the record's applyTarget as the value to look up.
		String content =(String)ReflectUtil.invoke(sysDictDataMapper, "selectDictLabel",new Object[]{"wf_YwStyle", ReflectUtil.getFieldValue(o, "applyTarget")});
		// The dict label must be non-null. For example, a label "物料申请" becomes "【物料采购】".
		content ="【"+content.replace("申请","采购")+"】";
		// String concatenation prints a null applyCode or remark as the text "null" in the to-do
		// content.
		content +=" 申请单号: "+ReflectUtil.getFieldValue(o, "applyCode")+"; 采购事由: "+ReflectUtil.getFieldValue(o, "remark")+"; ";
		content +="船长已审批通过,"+"请尽快处理!";
		// The to-do targets the fixed role id "125" rather than a single user.
		ReflectUtil.setFieldValue(sysTodolist, "roleid","125");
		ReflectUtil.setFieldValue(sysTodolist, "content",content);
		ReflectUtil.setFieldValue(sysTodolist, "shipId",ReflectUtil.getFieldValue(o, "shipId"));
		ReflectUtil.setFieldValue(sysTodolist, "applyCode",ReflectUtil.getFieldValue(o, "applyCode"));
		ReflectUtil.setFieldValue(sysTodolist, "businesskeyid",ReflectUtil.getFieldValue(o, "id"));
		ReflectUtil.setFieldValue(sysTodolist, "ispublish","1");
		ReflectUtil.setFieldValue(sysTodolist, "type","1");
		// ywuserid and createBy both copy the record's creator, so the to-do carries the
		// applicant, not the user who reported it.
		ReflectUtil.setFieldValue(sysTodolist, "ywuserid",ReflectUtil.getFieldValue(o, "createBy"));
		ReflectUtil.setFieldValue(sysTodolist, "ywstyle",ReflectUtil.getFieldValue(o, "applyTarget"));
		ReflectUtil.setFieldValue(sysTodolist, "title","代办业务");
		// starttime and createTime come from two separate getNowTime calls, so they may differ
		// slightly.
		ReflectUtil.setFieldValue(sysTodolist, "starttime",DateUtils.getNowTime());
        ReflectUtil.setFieldValue(sysTodolist, "createBy",ReflectUtil.getFieldValue(o, "createBy"));
        ReflectUtil.setFieldValue(sysTodolist, "createTime",DateUtils.getNowTime());
        sysTodolistMapper.insert(sysTodolist);
		return null;
	}

	/**
	 * Records are processed in list order. The loop stops at the first one whose iswfend is not
	 * "9001001". Ids before it stay reported and their to-dos stay inserted.
	 */
	@Override
	public AjaxResult report(List<String> asList) throws Exception {
		try {
			for (String id : asList) {
				// Every id must resolve to an existing record before getIswfend is read.
				JwApply jwApply = (JwApply) jwApplyMapper.selectById(id);

				if ("9001001".equals(jwApply.getIswfend())) {
					//未上报,可以启动
					String userId = String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId());
					Map map = new HashMap();
					map.put("userId", userId);
					map.put("UserName", SecurityUtils.getUsername());
					map.put("wfcomments", "");  // 审核意见
					// The map is shared: the engine receives it first, and then callBackHandle
					// reads its "id".
					map.put("id", id);//业务关联的实例ID
					// A blank applyTarget throws, and the catch below turns the message into an
					// error result.
					if (StringUtils.isNotBlank(jwApply.getApplyTarget())) {
						{
							String runStatus=wf.engine(id,jwApply.getApplyTarget(),"0",map);
							// The callback runs only when the engine returns exactly the string
							// "true".
							if("true".equals(runStatus))
							{
								//工作流运行成功执行回调
								callBackHandle(map);
							}
						}
					}
					else
					{
						throw  new CustomException("没有指定申请标的类型!");
					}
				} else {
					// This early return leaves the try block normally, so the transaction is not
					// marked rollback-only and earlier ids stay reported.
					return AjaxResult.error("已上报过,禁止重复上报!");
				}
			}
			// Success is returned only after every id has been started.
			return AjaxResult.success();
		}catch (Exception e)
		{
			e.printStackTrace();
			// currentTransactionStatus needs an active Spring-managed transaction around report;
			// without one this call throws from inside the catch.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return  AjaxResult.error(e.getMessage());
		}
	}

	/**
	 * Returns null, so callers get no AjaxResult for invalidation.
	 */
	@Override
	public AjaxResult invalid(List<String> asList) throws Exception {
		return null;
	}
	
}
