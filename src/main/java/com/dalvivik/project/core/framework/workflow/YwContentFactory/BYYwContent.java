/*
 * Builds the Chinese message texts for the workflow business type keyed by "by", and records a
 * to-do entry once the flow calls back. Each text method reads String fields from the business
 * object by reflection and reads checkState, checkUserId and location from the state map. It then
 * looks up users and a "wf_Status" dictionary label for the check state through the mappers. Every
 * text opens with the type name that WorkFlowBusTypeMgsUtils.BusTypeMsg gives for apply_target.
 * callBack turns the model into a SysTodolist row and inserts it.
 */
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

/**
 * 保养项目内容
 */
@Service
public class BYYwContent implements YwContent {

    /**
     * Used only by callBack, to insert the to-do row.
     */
    @Autowired
    SysTodolistMapper sysTodolistMapper;
    /**
     * Resolves the checker id from the state map, and the creator id from createBy, to SysUser
     * records.
     */
    @Autowired
    private SysUserMapper userMapper;
    /**
     * Gives labels from the "wf_Status" dictionary for the check state and from the "wf_YwStyle"
     * dictionary for the task type.
     */
    @Autowired
    SysDictDataMapper sysDictDataMapper;
    static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Is passed to BusTypeMsg, used as the "wf_YwStyle" dictionary value and stored as ywstyle on
     * the to-do row, so changing it changes all three.
     */
    private final static String apply_target="by";

    /**
     * 审批内容
     * @param tilte 单据类型
     */
    @Override
    public String getTitle(String tilte,Object o) {
        // Reads completionRemark, while every other method here reads remark; the casts need each
        // field to be a String or null, since any other type throws ClassCastException.
        String remark = (String) ReflectionUtils.getFieldValue(o, "completionRemark");//报告
        String applyCode = (String) ReflectionUtils.getFieldValue(o, "applyCode");//申请单号
        StringBuilder sb=new StringBuilder("向您发起：");
        sb.append("【" + WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target) + "】业务审批；");
        sb.append("完工申请单号：" + Objects.toString(applyCode, "") + "，");
        sb.append("报告描述：" + Objects.toString(remark, "") + "；");
        // A null field is appended as empty text, so other text is left as it is. For example, a
        // null applyCode gives "完工申请单号：，".
        return sb.toString();
    }

    @Override
    public String getCcContent(String tilte,Object o, Map State) {
        String remark = (String) ReflectionUtils.getFieldValue(o, "remark");//报告
        String applyCode = (String) ReflectionUtils.getFieldValue(o, "applyCode");//申请单号
        // MapUtils.getString returns null when the map or the key is missing.
        String checkState = MapUtils.getString(State,"checkState");
        String checkUserId=MapUtils.getString(State,"checkUserId");
        // Long.valueOf needs a numeric checkUserId; null or non-digit text throws
        // NumberFormatException before any text is built. The lookup runs on both branches below.
        SysUser Chekckuser=userMapper.selectUserById(Long.valueOf(checkUserId));
        String  location = MapUtils.getString(State,"location");
        StringBuffer sb = new StringBuffer("您申请");
        sb.append("【" + WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target) + "】业务审批；");
        sb.append("完工申请单号：" + Objects.toString(applyCode, "") + "，");
        sb.append("报告描述：" + Objects.toString(remark, "") + "；");
        // For location "102", "部门主管" in the status label becomes "部门主管(nickName)", using the
        // checker's nickname. For other locations, a null label is appended as empty text.
        if(!"102".equals(location)){
            // The label is the "wf_Status" entry whose value equals checkState.
            sb.append(Objects.toString(sysDictDataMapper.selectDictLabel("wf_Status", checkState), ""));
        }
        else{
            sb.append(sysDictDataMapper.selectDictLabel("wf_Status",checkState).replace("部门主管","部门主管("+Objects.toString(Chekckuser.getNickName(), "")+")"));
        }
        return sb.toString();
    }

    @Override
    public String getNoticeContent(String tilte,Object o, Map State) {
        String remark = (String) ReflectionUtils.getFieldValue(o, "remark");//报告
        String UserId = (String) ReflectionUtils.getFieldValue(o, "createBy");
        String applyCode = (String) ReflectionUtils.getFieldValue(o, "applyCode");//申请单号
        String checkState = MapUtils.getString(State,"checkState");
        String checkUserId=MapUtils.getString(State,"checkUserId");
        SysUser Chekckuser =userMapper.selectUserById(Long.valueOf(checkUserId));
        // createBy must hold a numeric user id; InsertUpdateMetaHandle fills it with the user's id
        // or "1".
        SysUser user = userMapper.selectUserById(Long.valueOf(UserId));
        String  location = MapUtils.getString(State,"location");
        // Opens with a fixed recipient role and the creator's nickname. The text ends with the
        // report description, with no status label.
        StringBuffer sb = new StringBuffer("请通知【中心主任】审批,");
        sb.append(Objects.toString(user.getNickName(), "") + "申请");
        sb.append("【" + WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target) + "】业务审批；");
        sb.append("申请单号：" + Objects.toString(applyCode, "") + "，");
        sb.append("报告描述：" + Objects.toString(remark, "") + "；");
        return sb.toString();
    }

    @Override
    public String getNoticeReContent(String tilte,Object o, Map state) {
        String remark = (String) ReflectionUtils.getFieldValue(o, "remark");//报告
        String UserId = (String) ReflectionUtils.getFieldValue(o, "createBy");
        String applyCode = (String) ReflectionUtils.getFieldValue(o, "applyCode");//申请单号
        String checkState = MapUtils.getString(state,"checkState");
        String checkUserId=MapUtils.getString(state,"checkUserId");
        SysUser Chekckuser =userMapper.selectUserById(Long.valueOf(checkUserId));
        SysUser user = userMapper.selectUserById(Long.valueOf(UserId));
        String  location = MapUtils.getString(state,"location");
        StringBuffer sb = new StringBuffer("您申请");
        // replaceAll takes a regex, but "申请" has no metacharacters, so every occurrence in the
        // type name is swapped for "保养".
        sb.append("【" + WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target).replaceAll("申请","保养") + "】业务审批；");
        sb.append("完工申请单号：" + Objects.toString(applyCode, "") + "，");
        sb.append("报告描述：" + Objects.toString(remark, "") + "；");
        // Same status-label branching as getCcContent, keyed on location "102".
        if(!"102".equals(location)){
            sb.append(Objects.toString(sysDictDataMapper.selectDictLabel("wf_Status", checkState), ""));
        }
        else{
            sb.append(sysDictDataMapper.selectDictLabel("wf_Status",checkState).replace("部门主管","部门主管("+Objects.toString(Chekckuser.getNickName(), "")+")"));
        }
        return sb.toString();
    }

    @Override
    public String getTitle(String tilte,Object o, Map state) {
        String remark = (String) ReflectionUtils.getFieldValue(o, "remark");//报告
        String UserId = (String) ReflectionUtils.getFieldValue(o, "createBy");
        String applyCode = (String) ReflectionUtils.getFieldValue(o, "applyCode");//申请单号
        String checkState = MapUtils.getString(state,"checkState");
        String checkUserId=MapUtils.getString(state,"checkUserId");
        // Both user lookups run before the text is built, so a non-numeric checkUserId or createBy
        // makes the call fail.
        SysUser Chekckuser =userMapper.selectUserById(Long.valueOf(checkUserId));
        SysUser user = userMapper.selectUserById(Long.valueOf(UserId));
        SysUserMapper userMapper=(SysUserMapper)state.get("userMapper");
        String  location = MapUtils.getString(state,"location");
        // Gives the same wording as the two-argument getTitle, but takes the description from
        // remark rather than completionRemark.
        StringBuffer sb = new StringBuffer("向您发起：");
        sb.append("【" + WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target) + "】业务审批；");
        sb.append("完工申请单号：" + Objects.toString(applyCode, "") + "，");
        sb.append("报告描述：" + Objects.toString(remark, "") + "；");

        return sb.toString();
    }

    @Override
    public String getZcNoticeContent(String tilte,Object o, Map State) {
        String remark = (String) ReflectionUtils.getFieldValue(o, "remark");//报告
        String applyCode = (String) ReflectionUtils.getFieldValue(o, "applyCode");//申请单号
        String checkState = MapUtils.getString(State,"checkState");
        String checkUserId=MapUtils.getString(State,"checkUserId");
        SysUser Chekckuser =userMapper.selectUserById(Long.valueOf(checkUserId));
        String  location = MapUtils.getString(State,"location");
        StringBuffer sb = new StringBuffer("您申请");
        // Same text as getNoticeReContent; only the checker is looked up here.
        sb.append("【" + WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target).replaceAll("申请","保养") + "】业务审批；");
        sb.append("完工申请单号：" + Objects.toString(applyCode, "") + "，");
        sb.append("报告描述：" + Objects.toString(remark, "") + "；");

        if(!"102".equals(location)){
            sb.append(Objects.toString(sysDictDataMapper.selectDictLabel("wf_Status", checkState), ""));
        }
        else{
            sb.append(sysDictDataMapper.selectDictLabel("wf_Status",checkState).replace("部门主管","部门主管("+Objects.toString(Chekckuser.getNickName(), "")+")"));
        }
        return sb.toString();
    }

    @Override
    public String callBack(Object model, Map state) {
        // The to-do row is filled field by field through Hutool reflection, so each field name
        // must match a SysTodolist field exactly.
        SysTodolist sysTodolist = new SysTodolist();
        // 1.拼接工作内容
        String content = (String)ReflectUtil.invoke(sysDictDataMapper,"selectDictLabel",new Object[]{ "wf_YwStyle", apply_target });// 任务类型
        content = "【" + content + "】";
        // The number shown in the content comes from stockInoutCode, while the record's applyCode
        // comes from applyCode. Null values show here as "null".
        content += " 完工申请单号: " + ReflectUtil.getFieldValue(model, "stockInoutCode");// 申请单号
        content += "; 报告描述: " + ReflectUtil.getFieldValue(model, "remark");// 备注
        content += "; ";
        // The content always ends with this fixed approval sentence, whatever the state map holds.
        content += "船长已审批通过!";
        // 任务内容
        ReflectUtil.setFieldValue(sysTodolist, "content", content);
        // 船舶
        ReflectUtil.setFieldValue(sysTodolist, "shipId", ReflectUtil.getFieldValue(model, "shipId"));
        // 申请单号
        ReflectUtil.setFieldValue(sysTodolist, "applyCode", ReflectUtil.getFieldValue(model, "applyCode"));
        // 业务id
        ReflectUtil.setFieldValue(sysTodolist, "businesskeyid", ReflectUtil.getFieldValue(model, "id"));
        // 是否下发
        ReflectUtil.setFieldValue(sysTodolist, "ispublish", "1");
        // 代办任务类型
        ReflectUtil.setFieldValue(sysTodolist, "type", "1");
        // 接收人角色
        ReflectUtil.setFieldValue(sysTodolist, "roleid", "125");
        // Stores the same code that picked the task-type label above.
        ReflectUtil.setFieldValue(sysTodolist, "ywstyle", apply_target);
        ReflectUtil.setFieldValue(sysTodolist, "title", "代办业务");
        ReflectUtil.setFieldValue(sysTodolist, "starttime", DateUtils.getNowTime());
        // Copies the model's creator, so the row does not take the current user; a non-empty
        // createBy is kept if InsertUpdateMetaHandle.insertFill runs for this insert.
        ReflectUtil.setFieldValue(sysTodolist, "createBy", ReflectUtil.getFieldValue(model, "createBy"));
        ReflectUtil.setFieldValue(sysTodolist, "createTime", DateUtils.getNowTime());
        sysTodolistMapper.insert(sysTodolist);
        // Always returns null; the inserted row is the only result.
        return null;
    }
}
