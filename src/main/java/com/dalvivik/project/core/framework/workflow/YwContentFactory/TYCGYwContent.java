package com.dalvivik.project.core.framework.workflow.YwContentFactory;

import cn.hutool.core.util.ReflectUtil;

import com.dalvivik.project.core.common.utils.DateUtils;
import com.dalvivik.project.core.common.utils.ReflectionUtils;
import com.dalvivik.project.core.framework.workflow.utils.WorkFlowBusTypeMgsUtils;
import com.dalvivik.project.core.project.system.domain.SysTodolist;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.core.project.system.mapper.SysTodolistMapper;
import com.dalvivik.project.core.project.system.mapper.SysUserMapper;

import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.MapUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TYCGYwContent implements YwContent
{
    @Autowired
    SysTodolistMapper sysTodolistMapper;
   
	/**
	 * Looks up the creator (createBy) and the checker (checkUserId) by numeric id.
	 */
	@Autowired
	private SysUserMapper userMapper;
	/**
	 * Turns checkState into its wf_Status label and applyTarget into its wf_YwStyle label.
	 */
	@Autowired
	SysDictDataMapper sysDictDataMapper;
	static SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * @description 创建业务标题
	 */
	@Override
	public String getTitle(String tilte,Object o) {
		// The object must have fields named content, applyTarget and applyCode that hold strings,
		// since each value is cast to String.
		String remark = (String)ReflectionUtils.getFieldValue(o,"content");
		String apply_target = (String)ReflectionUtils.getFieldValue(o,"applyTarget");
        String applyCode = (String) ReflectionUtils.getFieldValue(o, "applyCode");
		StringBuffer sb = new StringBuffer("向您发起：");
		// The bracketed business type is whatever WorkFlowBusTypeMgsUtils.BusTypeMsg returns for
		// applyTarget.
		sb.append("【"+WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target)+"】业务审批；");
		sb.append("申请单号："+Objects.toString(applyCode,"")+"，");
		sb.append("采购事由："+Objects.toString(remark,"")+"；");
		// A null field is appended as empty text, so other text is left as it is.
		return sb.toString();
	}

	/**
	 * @description 抄送业务
	 */
	@Override
	public String getCcContent(String tilte, Object o,Map State) {
        String remark = (String) ReflectionUtils.getFieldValue(o, "content");
		String apply_target = (String)ReflectionUtils.getFieldValue(o,"applyTarget");
        String applyCode = (String) ReflectionUtils.getFieldValue(o, "applyCode");
        // createBy and checkUserId must be decimal id strings: Long.valueOf throws
        // NumberFormatException on null or non-numeric text, so the lookups below fail before any
        // text is built.
        String reUserID=(String)ReflectionUtils.getFieldValue(o, "createBy");
        String checkState= MapUtils.getString(State,"checkState");
        String checkUserId=MapUtils.getString(State, "checkUserId");
		SysUser Chekckuser=userMapper.selectUserById(Long.valueOf(checkUserId));
		SysUser user=userMapper.selectUserById(Long.valueOf(reUserID));
		String location=MapUtils.getString(State,"location");
        // The opening names the creator's department and nickname, as in 【dept】nick申请. The creator
        // must exist and have a dept, because getDept() and getNickName() are called on the result
        // directly.
        StringBuffer sb = new StringBuffer("【"+Objects.toString(user.getDept().getDeptName(),"")+"】"+Objects.toString(user.getNickName(),"")+"申请");
        sb.append("【"+WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target)+"】业务审批；");
        sb.append("申请单号："+Objects.toString(applyCode,"")+"，");
        sb.append("采购事由："+Objects.toString(remark,"")+"；");
		if(!"102".equals(location)){
			// A wf_Status label must exist for checkState, otherwise replace is called on null.
			// Example: a label containing 部门主管 becomes 部门主管(checker's nickname).
			sb.append((sysDictDataMapper.selectDictLabel("wf_Status",checkState)).replace("部门主管", "部门主管("+Objects.toString(Chekckuser.getNickName(),"")+")"));
		}else{
			sb.append((sysDictDataMapper.selectDictLabel("wf_Status",checkState)).replace("部门主管", "部门主管("+Objects.toString(Chekckuser.getNickName(),"")+")"));
		}
		return sb.toString();
	}

	/**
	 * @description 通知业务
	 */
    @Override
	public String getNoticeContent(String tilte, Object o,Map State) {
        String remark = (String) ReflectionUtils.getFieldValue(o, "content");
        String UserId=(String)ReflectionUtils.getFieldValue(o, "createBy");
		String apply_target = (String)ReflectionUtils.getFieldValue(o,"applyTarget");
        String applyCode = (String) ReflectionUtils.getFieldValue(o, "applyCode");
        String checkState=MapUtils.getString(State,"checkState");
        String checkUserId=MapUtils.getString(State, "checkUserId");
		// Both ids are parsed and looked up, even though the text below names only the creator. A
		// missing or non-numeric checkUserId still makes this method throw.
		SysUser Chekckuser=userMapper.selectUserById(Long.valueOf(checkUserId));
		SysUser user=userMapper.selectUserById(Long.valueOf(UserId));
		String location=MapUtils.getString(State,"location");
        // Unlike the cc text, this one starts with a fixed request to notify the centre director,
        // and it puts a comma after the business type.
        StringBuffer sb = new StringBuffer("请通知【中心主任】审批;");
        sb.append(Objects.toString(user.getNickName(),"")+"申请");
        sb.append("【"+WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target)+"】业务审批,");
        sb.append("申请单号："+Objects.toString(applyCode,"")+"，");
        sb.append("采购事由："+Objects.toString(remark,"")+"；");
		return sb.toString();
	}
	
	/**
	 * @description 通知业务
	 */
    @Override
	public String getNoticeReContent(String tilte, Object o,Map state) {
        String remark = (String) ReflectionUtils.getFieldValue(o, "content");
        String UserId=(String)ReflectionUtils.getFieldValue(o, "createBy");
		String apply_target = (String)ReflectionUtils.getFieldValue(o,"applyTarget");
        String applyCode = (String) ReflectionUtils.getFieldValue(o, "applyCode");
        String checkState= MapUtils.getString(state, "checkState");
        String checkUserId=MapUtils.getString(state, "checkUserId");
		SysUser Chekckuser=userMapper.selectUserById(Long.valueOf(checkUserId));
		SysUser user=userMapper.selectUserById(Long.valueOf(UserId));
		String location=MapUtils.getString(state,"location");
        // The text is addressed to the applicant, so no name or department is put in front.
        StringBuffer sb = new StringBuffer("您申请");
        sb.append("【"+WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target)+"】业务审批；");
        sb.append("申请单号："+Objects.toString(applyCode,"")+"，");
        sb.append("采购事由："+Objects.toString(remark,"")+"；");
		if(!"102".equals(location)){
			sb.append((sysDictDataMapper.selectDictLabel("wf_Status",checkState)).replace("部门主管", "部门主管("+Objects.toString(Chekckuser.getNickName(),"")+")"));
		}else{
			sb.append((sysDictDataMapper.selectDictLabel("wf_Status",checkState)).replace("部门主管", "部门主管("+Objects.toString(Chekckuser.getNickName(),"")+")"));
		}
        // The ending follows the status label, so the text reads label text, then 流程结束。
        sb.append(" 流程结束。");
        // Only these two checkState codes add the request to contact the asset administrator for
        // stock-in. Any other code, or null, ends the text after 流程结束。
        if("1000012".equals(checkState) || "1000015".equals(checkState)){
            sb.append("请联系资产管理员进行入库操作。");
        }
		return sb.toString();
	}

	/**
	 * Produces the same text as the two-argument getTitle. The state map is read only for the
	 * lookups, and those still need createBy and checkUserId to parse as longs.
	 */
	@Override
	public String getTitle(String tilte, Object o, Map state) {
		String remark = (String)ReflectionUtils.getFieldValue(o,"content");
		String UserId=(String)ReflectionUtils.getFieldValue(o, "createBy");
		String apply_target = (String)ReflectionUtils.getFieldValue(o,"applyTarget");
		String applyCode = (String) ReflectionUtils.getFieldValue(o, "applyCode");
		String checkState= MapUtils.getString(state, "checkState");
		String checkUserId=MapUtils.getString(state, "checkUserId");
		SysUser Chekckuser=userMapper.selectUserById(Long.valueOf(checkUserId));
		SysUser user=userMapper.selectUserById(Long.valueOf(UserId));
		// This local hides the injected field from here on; the lookups above already used the
		// field. The cast throws ClassCastException if the map holds another type under
		// userMapper.
		SysUserMapper userMapper=(SysUserMapper)state.get("userMapper");
		String location=MapUtils.getString(state,"location");
		StringBuffer sb = new StringBuffer("向您发起：");
		sb.append("【"+WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target)+"】业务审批；");
		sb.append("申请单号："+Objects.toString(applyCode,"")+"，");
		sb.append("采购事由："+Objects.toString(remark,"")+"；");
		return sb.toString();
	}

	/**
	 * Builds the same text as getCcContent: the creator's department and nickname, the request
	 * details, then the wf_Status label with the checker's nickname inserted after 部门主管.
	 */
	@Override
	public String getZcNoticeContent(String tilte, Object o, Map State) {
		String remark = (String) ReflectionUtils.getFieldValue(o, "content");
		String apply_target = (String)ReflectionUtils.getFieldValue(o,"applyTarget");
		String applyCode = (String) ReflectionUtils.getFieldValue(o, "applyCode");
		String checkState=MapUtils.getString(State,"checkState");
		String checkUserId=MapUtils.getString(State, "checkUserId");
		SysUser Chekckuser=userMapper.selectUserById(Long.valueOf(checkUserId));
		String location=MapUtils.getString(State,"location");
		String reUserID=(String)ReflectionUtils.getFieldValue(o, "createBy");
		SysUser user=userMapper.selectUserById(Long.valueOf(reUserID));
		StringBuffer sb = new StringBuffer("【"+Objects.toString(user.getDept().getDeptName(),"")+"】"+Objects.toString(user.getNickName(),"")+"申请");
		sb.append("【"+WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target)+"】业务审批；");
		sb.append("申请单号："+Objects.toString(applyCode,"")+"，");
		sb.append("采购事由："+Objects.toString(remark,"")+"；");
		if(!"102".equals(location)){
			sb.append((sysDictDataMapper.selectDictLabel("wf_Status",checkState)).replace("部门主管", "部门主管("+Objects.toString(Chekckuser.getNickName(),"")+")"));
		}else{
			sb.append((sysDictDataMapper.selectDictLabel("wf_Status",checkState)).replace("部门主管", "部门主管("+Objects.toString(Chekckuser.getNickName(),"")+")"));
		}
		return sb.toString();
	}
	/**
	 * 回调函数，生成代办业务
	 * @param procurement
	 * @param State
	 * @return
	 */
	@Override
	public String callBack(Object procurement, Map State) {
		String shipId= (String) ReflectionUtils.getFieldValue(procurement, "shipId");

		if(!"102".equals(shipId)) {
			SysTodolist sysTodolist = new SysTodolist();
			// selectDictLabel is called by reflection, with the wf_YwStyle dictionary and
			// applyTarget as the value. The label must exist, because replace is called on it
			// next.
			String content = (String) ReflectUtil.invoke(sysDictDataMapper, "selectDictLabel", "wf_YwStyle", ReflectUtil.getFieldValue(procurement, "applyTarget"));
			// Example: a label X申请 becomes 【X采购】.
			content = "【" + content.replace("申请", "采购") + "】";
			// Here the purchase reason comes from the reason field, not from content. A null
			// applyCode or reason is joined in as the text null.
			content += " 申请单号: " + ReflectUtil.getFieldValue(procurement, "applyCode") + "; 采购事由: " + ReflectUtil.getFieldValue(procurement, "reason") + "; ";
			content += "岸端审核通过，请及时进行入库操作!";
			// Fields are set by name, so renaming a SysTodolist field breaks this at runtime, not
			// at compile time.
			ReflectUtil.setFieldValue(sysTodolist, "content", content);
			ReflectUtil.setFieldValue(sysTodolist, "shipId", ReflectUtil.getFieldValue(procurement, "shipId"));
			ReflectUtil.setFieldValue(sysTodolist, "applyCode", ReflectUtil.getFieldValue(procurement, "applyCode"));
			ReflectUtil.setFieldValue(sysTodolist, "businesskeyid", ReflectUtil.getFieldValue(procurement, "id"));
			ReflectUtil.setFieldValue(sysTodolist, "ispublish", "1");
			ReflectUtil.setFieldValue(sysTodolist, "type", "1");
			ReflectUtil.setFieldValue(sysTodolist, "ywuserid", ReflectUtil.getFieldValue(procurement, "createBy"));
			ReflectUtil.setFieldValue(sysTodolist, "ywstyle", ReflectUtil.getFieldValue(procurement, "applyTarget"));
			ReflectUtil.setFieldValue(sysTodolist, "title", "代办业务");
			// starttime and createTime come from two separate DateUtils.getNowTime calls.
			ReflectUtil.setFieldValue(sysTodolist, "starttime", DateUtils.getNowTime());
			ReflectUtil.setFieldValue(sysTodolist, "createBy", ReflectUtil.getFieldValue(procurement, "createBy"));
			ReflectUtil.setFieldValue(sysTodolist, "createTime", DateUtils.getNowTime());
			sysTodolistMapper.insert(sysTodolist);
		}
		return null;
	}
}
