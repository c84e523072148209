/*
 * Builds the Chinese notification texts for 【船员调配】 approvals as a Spring bean behind the YwContent
 * interface. Each text method reads description, createBy and applyCode from the business object
 * by field name, and some also read checkState, checkUserId and location from the state map. The
 * texts are built with fixed labels and the values in sequence. getNoticeReContent adds the
 * wf_Status dictionary label with the checker's nickname. Both getTitle overloads return the same
 * text. The other four interface methods return empty text, and the instance shares no state
 * between calls beyond the injected mappers.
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
public class CydpYwContent implements YwContent {
    @Autowired
    SysTodolistMapper sysTodolistMapper;
    /**
     * Resolves the ids read from createBy and checkUserId, which are given to selectUserById as
     * Long values, so each must parse as a decimal number.
     */
    @Autowired
    private SysUserMapper userMapper;
    /**
     * Supplies the wf_Status label that getNoticeReContent puts after the fixed prefix.
     */
    @Autowired
    SysDictDataMapper sysDictDataMapper;
    static SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");

    /**
     * 流程审批结果通知
     */
    @Override
    public String getNoticeReContent(String tilte,Object o, Map state) {
        // Each field is cast to String, so a field of another type throws ClassCastException
        // before any text is built.
        String description= (String) ReflectionUtils.getFieldValue(o,"description");
        String UserId= (String) ReflectionUtils.getFieldValue(o,"createBy");
        String applyCode= (String) ReflectionUtils.getFieldValue(o,"applyCode");
        String checkState= MapUtils.getString(state, "checkState");
        String checkUserId=MapUtils.getString(state, "checkUserId");
        // MapUtils.getString returns null for an absent key, and Long.valueOf then throws
        // NumberFormatException. If the id finds no user, the nickname step below throws
        // NullPointerException.
        SysUser Chekckuser = userMapper.selectUserById(Long.valueOf(checkUserId));
        SysUser user = userMapper.selectUserById(Long.valueOf(UserId));
        String location=MapUtils.getString(state, "location");
        // Example: applyCode "A1", description null and label "部门主管审批通过" give
        // "您申请【船员调配】业务审批；调配申请单号：A1，申请说明：；部门主管(nick)审批通过 流程结束。".
        StringBuffer sb = new StringBuffer("您申请");
        sb.append("【船员调配】业务审批；");
        sb.append("调配申请单号："+Objects.toString(applyCode,"")+"，");
        sb.append("申请说明："+Objects.toString(description,"")+"；");
        // Both branches append the same text: the wf_Status label for checkState, with the
        // checker's nickname put in brackets after each "部门主管". For example, "部门主管审批通过" becomes
        // "部门主管(nick)审批通过". The label must exist, or replace throws NullPointerException.
        if(!"102".equals(location)) {
            sb.append(sysDictDataMapper.selectDictLabel("wf_Status", checkState).replace("部门主管", "部门主管(" + Objects.toString(Chekckuser.getNickName(),"") + ")") );
        }else {
            sb.append(sysDictDataMapper.selectDictLabel("wf_Status", checkState).replace("部门主管", "部门主管("+Objects.toString(Chekckuser.getNickName(),"")+")")  );
        }
        // The leading space keeps the closing words apart from the label text.
        sb.append( " 流程结束。");
        // A null field is appended as empty text, so other text is left as it is.
        return sb.toString();
    }

    /**
     * 流程发起节点节点通知
     */
    @Override
    public String getTitle(String tilte,Object o ,Map state) {
        // Gives the same text as the two-argument overload. The state map only adds the
        // checkUserId lookup, which must parse and can throw as in getNoticeReContent.
        String description= (String) ReflectionUtils.getFieldValue(o,"description");
        String UserId= (String) ReflectionUtils.getFieldValue(o,"createBy");
        String applyCode= (String) ReflectionUtils.getFieldValue(o,"applyCode");
        String checkUserId=MapUtils.getString(state, "checkUserId");
        SysUser Chekckuser = userMapper.selectUserById(Long.valueOf(checkUserId));
        SysUser user = userMapper.selectUserById(Long.valueOf(UserId));
        SysUserMapper userMapper = (SysUserMapper) state.get("userMapper");
        String location=MapUtils.getString(state, "location");
        StringBuffer sb = new StringBuffer("向您发起：");
        sb.append("【船员调配】业务审批；");
        sb.append("调配申请单号："+Objects.toString(applyCode,"")+"，");
        sb.append("申请描述："+Objects.toString(description,"")+"；");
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
        sb.append("【船员调配】业务审批；");
        sb.append("调配申请单号："+Objects.toString(applyCode,"")+"，");
        sb.append("申请描述："+Objects.toString(description,"")+"；");
        return sb.toString();
    }
    /**
     * getNoticeContent, getZcNoticeContent and callBack, like getCcContent, return empty text
     * whatever their arguments hold.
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
