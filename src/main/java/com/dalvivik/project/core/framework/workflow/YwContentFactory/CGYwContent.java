/*
 * Builds the Chinese message texts for purchase approvals: a title for the approver, a status text
 * for the applicant, and a request to have the center director approve. Each text method reads
 * remark, applyTarget and applyCode from the business object and turns applyTarget into a type
 * label through WorkFlowBusTypeMgsUtils.BusTypeMsg. It then appends the code and reason segments
 * in the same order. The status texts also append the wf_Status dictionary label for checkState,
 * which is taken from the state map. The user mapper turns the ids in state and in createBy into
 * users, and callBack does nothing for purchases.
 */
package com.dalvivik.project.core.framework.workflow.YwContentFactory;

import com.dalvivik.project.core.common.utils.ReflectionUtils;
import com.dalvivik.project.core.framework.workflow.utils.WorkFlowBusTypeMgsUtils;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.core.project.system.mapper.SysUserMapper;

import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.MapUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds the notification text for purchase approvals. Fields are read by name (remark,
 * applyTarget, applyCode) and cast to String, so a field of another type throws
 * ClassCastException.
 */
@Service
public class CGYwContent implements YwContent {



    /**
     * Turns the numeric checkUserId from state and the object's createBy into users. Every text
     * method calls it except the two-argument getTitle.
     */
    @Autowired
    private SysUserMapper userMapper;

    /**
     * Supplies the wf_Status label for checkState, which is the last segment of the status texts
     * sent to the applicant.
     */
    @Autowired
    SysDictDataMapper sysDictDataMapper;

    static SimpleDateFormat formatter=new SimpleDateFormat ("yyyy-MM-dd");

    /**
     * Builds the approver's title without looking up any user, so bad ids in state cannot make it
     * fail. Example: applyCode CG01 and remark null give 向您发起：【label】采购业务审批；申请单号：CG01，采购事由：；,
     * where label is whatever BusTypeMsg returns for applyTarget.
     */
    @Override
    public String getTitle(String tilte,Object o){

        String remark= (String)ReflectionUtils.getFieldValue(o,"remark");
        String apply_target= (String)ReflectionUtils.getFieldValue(o,"applyTarget");
        String applyCode= (String)ReflectionUtils.getFieldValue(o,"applyCode");
        StringBuffer sb=new StringBuffer("向您发起：");
        sb.append("【"+ WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target)+"】采购业务审批；");
        sb.append("申请单号："+Objects.toString(applyCode,"")+"，");
        sb.append("采购事由："+Objects.toString(remark,"")+"；");
        // A null field is appended as empty text, so other text is left as it is.
        return sb.toString();

    }


    /**
     * Builds the status text for the applicant: it opens with 您申请, adds the same code and reason
     * segments as the title, then adds the wf_Status label for checkState. A missing location key
     * gives null, which takes the plain-label branch.
     */
    @Override
    public String getCcContent(String tilte,Object o,Map State){
        String remark= (String)ReflectionUtils.getFieldValue(o,"remark");
        String apply_target= (String)ReflectionUtils.getFieldValue(o,"applyTarget");
        String applyCode= (String)ReflectionUtils.getFieldValue(o,"applyCode");
        String checkState= MapUtils.getString(State,"checkState");
        String checkUserId= MapUtils.getString(State,"checkUserId");
        // checkUserId must be a numeric user id. Long.valueOf throws on null or non-numeric text,
        // and this lookup runs before any text is built.
        SysUser Chekckuser=userMapper.selectUserById(Long.valueOf(checkUserId));
        String location= MapUtils.getString(State,"location");
        StringBuffer sb=new StringBuffer("您申请");
        sb.append("【"+ WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target)+"】采购业务审批；");
        sb.append("申请单号："+Objects.toString(applyCode,"")+"，");
        sb.append("采购事由："+Objects.toString(remark,"")+"；");
        // Only when location is "102" is the approver named: each 部门主管 in the label becomes
        // 部门主管(nickname). This branch needs both the label and the user to exist. Otherwise a
        // missing label is appended as empty text.
        if(!"102".equals(location)){
            sb.append(Objects.toString(sysDictDataMapper.selectDictLabel("wf_Status",checkState),""));
        }else{
            sb.append(sysDictDataMapper.selectDictLabel("wf_Status",checkState).replace("部门主管","部门主管("+Objects.toString(Chekckuser.getNickName(),"")+")"));
        }
        return sb.toString();

    }

    /**
     * Asks the recipient to have the center director approve, and names the applicant by the
     * nickname of the createBy user. The text ends after the reason, so checkState and location do
     * not change it.
     */
    @Override
    public String getNoticeContent(String tilte,Object o,Map State){
        String remark= (String)ReflectionUtils.getFieldValue(o,"remark");
        String UserId= (String)ReflectionUtils.getFieldValue(o,"createBy");
        String apply_target= (String)ReflectionUtils.getFieldValue(o,"applyTarget");
        String applyCode= (String)ReflectionUtils.getFieldValue(o,"applyCode");
        String checkState= MapUtils.getString(State,"checkState");
        String checkUserId= MapUtils.getString(State,"checkUserId");
        SysUser checkUser=userMapper.selectUserById(Long.valueOf(checkUserId));
        // createBy must hold a numeric id as a String, or Long.valueOf throws. If this lookup
        // returns null, getNickName below throws NullPointerException.
        SysUser user=userMapper.selectUserById(Long.valueOf(UserId));
        String location= MapUtils.getString(State,"location");
        StringBuffer sb=new StringBuffer("请通知【中心主任】审批,");
        sb.append(Objects.toString(user.getNickName(),"")+"申请");
        sb.append("【"+ WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target)+"】采购业务审批；");
        sb.append("申请单号："+Objects.toString(applyCode,"")+"，");
        sb.append("采购事由："+Objects.toString(remark,"")+"；");
        return sb.toString();

    }

    /**
     * Builds the same text as getCcContent for the same inputs. It also looks up the createBy user
     * first, so a missing or non-numeric createBy throws here, even though the text never shows
     * it.
     */
    @Override
    public String getNoticeReContent(String tilte, Object o, Map state) {
        String remark= (String)ReflectionUtils.getFieldValue(o,"remark");
        String UserId= (String)ReflectionUtils.getFieldValue(o,"createBy");
        String apply_target= (String)ReflectionUtils.getFieldValue(o,"applyTarget");
        String applyCode= (String)ReflectionUtils.getFieldValue(o,"applyCode");
        String checkState= MapUtils.getString(state,"checkState");
        String checkUserId= MapUtils.getString(state,"checkUserId");
        SysUser Chekckuser=userMapper.selectUserById(Long.valueOf(checkUserId));
        SysUser user=userMapper.selectUserById(Long.valueOf(UserId));
        String location= MapUtils.getString(state,"location");
        StringBuffer sb=new StringBuffer("您申请");
        sb.append("【"+ WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target)+"】采购业务审批；");
        sb.append("申请单号："+Objects.toString(applyCode,"")+"，");
        sb.append("采购事由："+Objects.toString(remark,"")+"；");
        if(!"102".equals(location)){
            sb.append(Objects.toString(sysDictDataMapper.selectDictLabel("wf_Status",checkState),""));
        }else{
            sb.append(sysDictDataMapper.selectDictLabel("wf_Status",checkState).replace("部门主管","部门主管("+Objects.toString(Chekckuser.getNickName(),"")+")"));
        }
        return sb.toString();
    }

    /**
     * Builds the same text as the two-argument getTitle, but both user lookups run first. So
     * checkUserId and createBy must both be numeric ids, or the call throws before any text is
     * built.
     */
    @Override
    public String getTitle(String tilte, Object o, Map state) {
        String remark= (String)ReflectionUtils.getFieldValue(o,"remark");
        String UserId= (String)ReflectionUtils.getFieldValue(o,"createBy");
        String apply_target= (String)ReflectionUtils.getFieldValue(o,"applyTarget");
        String applyCode= (String)ReflectionUtils.getFieldValue(o,"applyCode");
        String checkState= MapUtils.getString(state,"checkState");
        String checkUserId= MapUtils.getString(state,"checkUserId");
        SysUser Chekckuser=userMapper.selectUserById(Long.valueOf(checkUserId));
        SysUser user=userMapper.selectUserById(Long.valueOf(UserId));
        // This local reads the state entry userMapper and shadows the field for the rest of the
        // method; the two lookups above already used the injected field. A value of another type
        // under that key throws ClassCastException.
        SysUserMapper userMapper= (SysUserMapper) state.get("userMapper");
        String location= MapUtils.getString(state,"location");
        StringBuffer sb=new StringBuffer("向您发起：");
        sb.append("【"+ WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target)+"】采购业务审批；");
        sb.append("申请单号："+Objects.toString(applyCode,"")+"，");
        sb.append("采购事由："+Objects.toString(remark,"")+"；");
        return sb.toString();
    }

    /**
     * Builds exactly the text of getCcContent, including the location 102 branch, from the same
     * fields and state keys.
     */
    @Override
    public String getZcNoticeContent(String tilte, Object o, Map State) {
        String remark= (String)ReflectionUtils.getFieldValue(o,"remark");
        String apply_target= (String)ReflectionUtils.getFieldValue(o,"applyTarget");
        String applyCode= (String)ReflectionUtils.getFieldValue(o,"applyCode");
        String checkState= MapUtils.getString(State,"checkState");
        String checkUserId= MapUtils.getString(State,"checkUserId");
        SysUser Chekckuser=userMapper.selectUserById(Long.valueOf(checkUserId));
        String location= MapUtils.getString(State,"location");
        StringBuffer sb=new StringBuffer("您申请");
        sb.append("【"+ WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target)+"】采购业务审批；");
        sb.append("申请单号："+Objects.toString(applyCode,"")+"，");
        sb.append("采购事由："+Objects.toString(remark,"")+"；");
        if(!"102".equals(location)){
            sb.append(Objects.toString(sysDictDataMapper.selectDictLabel("wf_Status",checkState),""));
        }else{
            sb.append(sysDictDataMapper.selectDictLabel("wf_Status",checkState).replace("部门主管","部门主管("+Objects.toString(Chekckuser.getNickName(),"")+")"));
        }
        return sb.toString();
    }

    /**
     * Takes no follow-up action for purchases: nothing is written, and callers receive null.
     */
    @Override
    public String callBack(Object o, Map state) {
        return null;
    }
}
