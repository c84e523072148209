/*
 * Builds the Chinese notification texts for 【缺陷完工】 approvals as a Spring bean behind the YwContent
 * interface. Each text method reads description, createBy and applyCode from the business object
 * by field name. The state-taking methods also read checkState, checkUserId and location.
 * getNoticeReContent appends the wf_Status dictionary label with the checker's nickname, and both
 * getTitle overloads return the same launch text. getCcContent, getNoticeContent,
 * getZcNoticeContent and callBack return empty text, and no state is kept between calls beyond the
 * injected mappers.
 */
package com.dalvivik.project.core.framework.workflow.YwContentFactory;

import com.dalvivik.project.core.common.utils.ReflectionUtils;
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
public class QxYwContent implements YwContent {
    @Autowired
    SysTodolistMapper sysTodolistMapper;
    /**
     * Looks up users by the createBy and checkUserId ids, which must parse as Long values.
     */
    @Autowired
    private SysUserMapper userMapper;
    /**
     * Holds the wf_Status labels used to word the approval result.
     */
    @Autowired
    SysDictDataMapper sysDictDataMapper;
    static SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");

    /**
     * 流程审批结果通知
     */
    @Override
    public String getNoticeReContent(String tilte,Object o, Map state) {
        // The cast to String throws ClassCastException if the field holds another type.
        String description= (String) ReflectionUtils.getFieldValue(o,"description");
        String UserId= (String) ReflectionUtils.getFieldValue(o,"createBy");
        String applyCode= (String) ReflectionUtils.getFieldValue(o,"applyCode");
        String checkState= MapUtils.getString(state, "checkState");
        String checkUserId=MapUtils.getString(state, "checkUserId");
        // A missing or non-numeric checkUserId makes Long.valueOf throw NumberFormatException. A
        // user that is not found leaves the checker null, so reading the nickname below throws
        // NullPointerException.
        SysUser Chekckuser = userMapper.selectUserById(Long.valueOf(checkUserId));
        SysUser user = userMapper.selectUserById(Long.valueOf(UserId));
        String location=MapUtils.getString(state, "location");
        // Example: applyCode "W1", description "d" and label "部门主管审批通过" give
        // "您申请【缺陷完工】业务审批；完工申请单号：W1，报告描述：d；部门主管(nick)审批通过 流程结束。".
        StringBuffer sb = new StringBuffer("您申请");
        sb.append("【缺陷完工】业务审批；");
        sb.append("完工申请单号："+Objects.toString(applyCode,"")+"，");
        sb.append("报告描述："+Objects.toString(description,"")+"；");
        // Both branches append the wf_Status label for checkState, with the checker's nickname in
        // brackets after each "部门主管". The label must exist, or replace throws
        // NullPointerException.
        if(!"102".equals(location)) {
            sb.append(sysDictDataMapper.selectDictLabel("wf_Status", checkState).replace("部门主管", "部门主管(" + Objects.toString(Chekckuser.getNickName(),"") + ")") );
        }else {
            sb.append(sysDictDataMapper.selectDictLabel("wf_Status", checkState).replace("部门主管", "部门主管("+Objects.toString(Chekckuser.getNickName(),"")+")")  );
        }
        sb.append( " 流程结束。");
        // A null description or code is appended as empty text, so other text is left as it is.
        return sb.toString();
    }

    /**
     * 流程发起节点节点通知
     */
    @Override
    public String getTitle(String tilte,Object o ,Map state) {
        String description= (String) ReflectionUtils.getFieldValue(o,"description");
        String UserId= (String) ReflectionUtils.getFieldValue(o,"createBy");
        String applyCode= (String) ReflectionUtils.getFieldValue(o,"applyCode");
        String checkUserId=MapUtils.getString(state, "checkUserId");
        SysUser Chekckuser = userMapper.selectUserById(Long.valueOf(checkUserId));
        SysUser user = userMapper.selectUserById(Long.valueOf(UserId));
        SysUserMapper userMapper = (SysUserMapper) state.get("userMapper");
        String location=MapUtils.getString(state, "location");
        StringBuffer sb = new StringBuffer("向您发起：");
        sb.append("【缺陷完工】业务审批；");
        sb.append("完工申请单号："+Objects.toString(applyCode,"")+"，");
        sb.append("报告描述："+Objects.toString(description,"")+"；");
        return sb.toString();
    }
    @Override
    public String getCcContent(String tilte, Object o, Map State) {
        return "";
    }
    @Override
    public String getTitle(String tilte, Object o) {
        String description= (String) ReflectionUtils.getFieldValue(o,"description");
        String UserId= (String) ReflectionUtils.getFieldValue(o,"createBy");
        String applyCode= (String) ReflectionUtils.getFieldValue(o,"applyCode");
        SysUser user = userMapper.selectUserById(Long.valueOf(UserId));
        StringBuffer sb = new StringBuffer("向您发起：");
        sb.append("【缺陷完工】业务审批；");
        sb.append("完工申请单号："+Objects.toString(applyCode,"")+"，");
        sb.append("报告描述："+Objects.toString(description,"")+"；");
        return sb.toString();
    }
    /**
     * Like getCcContent and the two methods below, returns empty text without reading its
     * arguments.
     */
    @Override
    public String getNoticeContent(String tilte, Object o, Map State) {
        return "";
    }
    @Override
    public String getZcNoticeContent(String tilte, Object o, Map State) {
        return "";
    }

    @Override
    public String callBack(Object o, Map State) {
        return "";
    }
}
