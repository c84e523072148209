/*
 * Builds the Chinese message texts for stock-out approvals, and after approval records a to-do
 * entry. Each text method reads itemType, stockInoutCode and remark, turns itemType into a type
 * label through WorkFlowBusTypeMgsUtils.BusTypeMsg, and appends the code and reason segments. The
 * status texts add the wf_Status label for checkState from state, and name the approver when
 * location is 102. callBack is the one method that writes: it fills a SysTodolist through
 * reflection, using the wf_YwStyle label for itemType, and inserts it with the injected to-do
 * mapper.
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
 * Builds notification text for stock-out approvals. Fields are read by name and cast to String:
 * itemType gives the business type, stockInoutCode the document code, remark the reason and
 * createBy the applicant.
 */
@Service
public class CKYwContent implements YwContent {


    /**
     * Used only by callBack, which inserts one SysTodolist row per call.
     */
    @Autowired
    SysTodolistMapper sysTodolistMapper;

    /**
     * Turns checkUserId from state and createBy into users. Every text method calls it except the
     * two-argument getTitle.
     */
    @Autowired
    private SysUserMapper userMapper;

    /**
     * Gives the wf_Status label for the status texts, and in callBack the wf_YwStyle label for
     * itemType.
     */
    @Autowired
    SysDictDataMapper sysDictDataMapper;

    static SimpleDateFormat formatter=new SimpleDateFormat ("yyyy-MM-dd");

    /**
     * Builds the approver's title without any lookup. Example: stockInoutCode CK01 and remark R
     * give 向您发起：【label】业务审批；出库单号：CK01，出库事由：R；. The label is not rewritten here, so a null
     * BusTypeMsg result is appended as null instead of throwing.
     */
    @Override
    public String getTitle(String tilte,Object o){
        String remark= (String)ReflectionUtils.getFieldValue(o,"remark");
        String apply_target= (String)ReflectionUtils.getFieldValue(o,"itemType");
        String applyCode= (String)ReflectionUtils.getFieldValue(o,"stockInoutCode");
        StringBuffer sb=new StringBuffer("向您发起：");
        sb.append("【"+ WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target)+"】业务审批；");
        sb.append("出库单号："+Objects.toString(applyCode,"")+"，");
        sb.append("出库事由："+Objects.toString(remark,"")+"；");
        return sb.toString();

    }


    /**
     * Builds the status text for the applicant, which opens with 您申请. Unlike getNoticeReContent
     * and getZcNoticeContent, it keeps the label's 申请 wording.
     */
    @Override
    public String getCcContent(String tilte,Object o,Map State){
        String remark= (String)ReflectionUtils.getFieldValue(o,"remark");
        String apply_target= (String)ReflectionUtils.getFieldValue(o,"itemType");
        String applyCode= (String)ReflectionUtils.getFieldValue(o,"stockInoutCode");
        String checkState= MapUtils.getString(State,"checkState");
        String checkUserId= MapUtils.getString(State,"checkUserId");
        SysUser Chekckuser=userMapper.selectUserById(Long.valueOf(checkUserId));
        String location= MapUtils.getString(State,"location");
        StringBuffer sb=new StringBuffer("您申请");
        sb.append("【"+ WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target)+"】业务审批；");
        sb.append("出库单号："+Objects.toString(applyCode,"")+"，");
        sb.append("出库事由："+Objects.toString(remark,"")+"；");
        // As in the purchase texts, only location "102" names the approver inside the label. That
        // branch fails if the label or the checkUserId user is missing.
        if(!"102".equals(location)){
            sb.append(Objects.toString(sysDictDataMapper.selectDictLabel("wf_Status",checkState),""));
        }else{
            sb.append(sysDictDataMapper.selectDictLabel("wf_Status",checkState).replace("部门主管","部门主管("+Objects.toString(Chekckuser.getNickName(),"")+")"));
        }
        return sb.toString();

    }

    /**
     * Asks the recipient to have the center director approve, and names the applicant by the
     * createBy user's nickname. No status label follows, so checkState and location leave the text
     * unchanged.
     */
    @Override
    public String getNoticeContent(String tilte,Object o,Map State){
        String remark= (String)ReflectionUtils.getFieldValue(o,"remark");
        String UserId= (String)ReflectionUtils.getFieldValue(o,"createBy");
        String apply_target= (String)ReflectionUtils.getFieldValue(o,"itemType");
        String applyCode= (String)ReflectionUtils.getFieldValue(o,"stockInoutCode");
        String checkState= MapUtils.getString(State,"checkState");
        String checkUserId= MapUtils.getString(State,"checkUserId");
        // checkUserId and createBy must be numeric user ids. Both are looked up before the text is
        // built, so a missing or non-numeric value throws.
        SysUser checkUser=userMapper.selectUserById(Long.valueOf(checkUserId));
        SysUser user=userMapper.selectUserById(Long.valueOf(UserId));
        String location= MapUtils.getString(State,"location");
        StringBuffer sb=new StringBuffer("请通知【中心主任】审批,");
        sb.append(Objects.toString(user.getNickName(),"")+"申请");
        // Every 申请 in the type label becomes 出库 here and in the re-notice and Zc texts. getTitle
        // and getCcContent keep the label as returned.
        sb.append("【"+ WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target).replaceAll("申请","出库")+"】业务审批；");
        sb.append("出库单号："+Objects.toString(applyCode,"")+"，");
        sb.append("出库事由："+Objects.toString(remark,"")+"；");
        return sb.toString();

    }

    /**
     * Builds the same text as getZcNoticeContent for the same inputs, but it first also looks up
     * the createBy user, so createBy must be a numeric id too.
     */
    @Override
    public String getNoticeReContent(String tilte, Object o, Map state) {
        String remark= (String)ReflectionUtils.getFieldValue(o,"remark");
        String UserId= (String)ReflectionUtils.getFieldValue(o,"createBy");
        String apply_target= (String)ReflectionUtils.getFieldValue(o,"itemType");
        String applyCode= (String)ReflectionUtils.getFieldValue(o,"stockInoutCode");
        String checkState= MapUtils.getString(state,"checkState");
        String checkUserId= MapUtils.getString(state,"checkUserId");
        SysUser Chekckuser=userMapper.selectUserById(Long.valueOf(checkUserId));
        SysUser user=userMapper.selectUserById(Long.valueOf(UserId));
        String location= MapUtils.getString(state,"location");
        StringBuffer sb=new StringBuffer("您申请");
        sb.append("【"+ WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target).replaceAll("申请","出库")+"】业务审批；");
        sb.append("出库单号："+Objects.toString(applyCode,"")+"，");
        sb.append("出库事由："+Objects.toString(remark,"")+"；");
        if(!"102".equals(location)){
            sb.append(Objects.toString(sysDictDataMapper.selectDictLabel("wf_Status",checkState),""));
        }else{
            sb.append(sysDictDataMapper.selectDictLabel("wf_Status",checkState).replace("部门主管","部门主管("+Objects.toString(Chekckuser.getNickName(),"")+")"));
        }
        return sb.toString();
    }

    /**
     * Builds the same text as the two-argument getTitle, but the checkUserId and createBy lookups
     * run first and throw on a missing or non-numeric id.
     */
    @Override
    public String getTitle(String tilte, Object o, Map state) {
        String remark= (String)ReflectionUtils.getFieldValue(o,"remark");
        String UserId= (String)ReflectionUtils.getFieldValue(o,"createBy");
        String apply_target= (String)ReflectionUtils.getFieldValue(o,"itemType");
        String applyCode= (String)ReflectionUtils.getFieldValue(o,"stockInoutCode");
        String checkState= MapUtils.getString(state,"checkState");
        String checkUserId= MapUtils.getString(state,"checkUserId");
        SysUser Chekckuser=userMapper.selectUserById(Long.valueOf(checkUserId));
        SysUser user=userMapper.selectUserById(Long.valueOf(UserId));
        // This local reads the state entry userMapper and shadows the field from here on; the
        // lookups above used the injected field. A value of another type under that key throws
        // ClassCastException.
        SysUserMapper userMapper= (SysUserMapper) state.get("userMapper");
        String location= MapUtils.getString(state,"location");
        StringBuffer sb=new StringBuffer("向您发起：");
        sb.append("【"+ WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target)+"】业务审批；");
        sb.append("出库单号："+Objects.toString(applyCode,"")+"，");
        sb.append("出库事由："+Objects.toString(remark,"")+"；");
        return sb.toString();
    }

    /**
     * Builds the status text with the 出库 wording. Its location 102 branch needs both a wf_Status
     * label and the checkUserId user to exist.
     */
    @Override
    public String getZcNoticeContent(String tilte, Object o, Map State) {
        String remark= (String)ReflectionUtils.getFieldValue(o,"remark");
        String apply_target= (String)ReflectionUtils.getFieldValue(o,"itemType");
        String applyCode= (String)ReflectionUtils.getFieldValue(o,"stockInoutCode");
        String checkState= MapUtils.getString(State,"checkState");
        String checkUserId= MapUtils.getString(State,"checkUserId");
        SysUser Chekckuser=userMapper.selectUserById(Long.valueOf(checkUserId));
        String location= MapUtils.getString(State,"location");
        StringBuffer sb=new StringBuffer("您申请");
        sb.append("【"+ WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target).replaceAll("申请","出库")+"】业务审批；");
        sb.append("出库单号："+Objects.toString(applyCode,"")+"，");
        sb.append("出库事由："+Objects.toString(remark,"")+"；");
        if(!"102".equals(location)){
            sb.append(Objects.toString(sysDictDataMapper.selectDictLabel("wf_Status",checkState),""));
        }else{
            sb.append(sysDictDataMapper.selectDictLabel("wf_Status",checkState).replace("部门主管","部门主管("+Objects.toString(Chekckuser.getNickName(),"")+")"));
        }
        return sb.toString();
    }

    /**
     * Records an approved stock-out as one to-do row. state is never read, and after the insert
     * the method returns null.
     */
    @Override
    public String callBack(Object o, Map state) {
        SysTodolist sysTodolist=new SysTodolist();
        // The type label here comes from dictionary type wf_YwStyle, not wf_Status, looked up with
        // the object's itemType.
        String content=(String)ReflectUtil.invoke(sysDictDataMapper,"selectDictLabel","wf_YwStyle",ReflectUtil.getFieldValue(o,"itemType"));
        // A missing wf_YwStyle label is concatenated as the text null, giving 【null】.
        content="【"+content+"】";
        // Null values are not appended as empty text here, so a missing code or reason shows as
        // "null". The reason is read from the field reason, not remark.
        content+=" 出库单号: "+ReflectUtil.getFieldValue(o,"stockInoutCode")+"; 出库事由: "+ReflectUtil.getFieldValue(o,"reason")+"; ";
        // The closing text is fixed, so every row reports captain approval whatever state holds.
        content+="船长已审批通过!";
        ReflectUtil.setFieldValue(sysTodolist,"content",content);
        // shipId is copied from isLand, and businesskeyid and applyCode from the stock-out's id
        // and code, which link the row back to it.
        ReflectUtil.setFieldValue(sysTodolist,"shipId",ReflectUtil.getFieldValue(o,"isLand"));
        ReflectUtil.setFieldValue(sysTodolist,"applyCode",ReflectUtil.getFieldValue(o,"stockInoutCode"));
        ReflectUtil.setFieldValue(sysTodolist,"businesskeyid",ReflectUtil.getFieldValue(o,"id"));
        // ispublish, type and roleid get the same fixed strings on every call, so only the fields
        // copied from o differ between rows.
        ReflectUtil.setFieldValue(sysTodolist,"ispublish","1");
        ReflectUtil.setFieldValue(sysTodolist,"type","1");
        ReflectUtil.setFieldValue(sysTodolist,"roleid","125");
        ReflectUtil.setFieldValue(sysTodolist,"ywstyle",ReflectUtil.getFieldValue(o,"itemType"));
        ReflectUtil.setFieldValue(sysTodolist,"title","代办业务");
        ReflectUtil.setFieldValue(sysTodolist,"starttime",DateUtils.getNowTime());
        // The row's createBy is the stock-out's own createBy, not any user from state.
        ReflectUtil.setFieldValue(sysTodolist,"createBy",ReflectUtil.getFieldValue(o,"createBy"));
        ReflectUtil.setFieldValue(sysTodolist,"createTime",DateUtils.getNowTime());
        // This insert is the only write in the class. Nothing here catches an exception from it,
        // so any failure reaches the caller.
        sysTodolistMapper.insert(sysTodolist);
        return null;
    }
}
