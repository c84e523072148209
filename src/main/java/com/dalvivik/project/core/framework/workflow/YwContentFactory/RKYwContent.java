/*
 * Builds the Chinese notification texts for stock-in (入库) approvals as a Spring bean behind
 * YwContent, and in callBack records a to-do entry. The text methods read remark, itemType and
 * stockInoutCode from the business object by field name. itemType is turned into the bracketed
 * business name by WorkFlowBusTypeMgsUtils.BusTypeMsg. The result, cc and staged-notice methods
 * read checkState, checkUserId and location from the state map and append the wf_Status label.
 * They word it with the checker's nickname only when location is "102". getNoticeContent instead
 * asks for the centre director's approval and names the applicant. callBack does not build a
 * message: it fills a SysTodolist and inserts it through sysTodolistMapper.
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

@Service
public class RKYwContent implements YwContent {
    /**
     * Used only by callBack, to store the to-do entry it builds.
     */
    @Autowired
    SysTodolistMapper sysTodolistMapper;
    @Autowired
    private SysUserMapper userMapper;
    /**
     * Gives wf_Status labels to the text methods. callBack also calls it, by reflection, for
     * wf_YwStyle labels.
     */
    @Autowired
    SysDictDataMapper sysDictDataMapper;
    static SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");

    /**
     * 流程发起节点节点通知
     */
    @Override
    public String getTitle(String tilte,Object o) {
        String remark= (String) ReflectionUtils.getFieldValue(o,"remark");
        String apply_target= (String) ReflectionUtils.getFieldValue(o,"itemType");
        String stockInoutCode= (String) ReflectionUtils.getFieldValue(o,"stockInoutCode");
        StringBuffer sb = new StringBuffer("向您发起：");
        // The bracketed name is whatever BusTypeMsg returns for itemType, so all the methods that
        // use it show the same business name for one object.
        sb.append("【"+WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target) + "】业务审批；");
        sb.append("入库单号："+Objects.toString(stockInoutCode,"")+"，");
        sb.append("入库事由："+Objects.toString(remark,"")+"；");
        return sb.toString();
    }
    @Override
    public String getCcContent(String tilte, Object o, Map State) {
        String remark= (String) ReflectionUtils.getFieldValue(o,"remark");
        String apply_target= (String) ReflectionUtils.getFieldValue(o,"itemType");
        String applyCode= (String) ReflectionUtils.getFieldValue(o,"stockInoutCode");
        String checkState= MapUtils.getString(State, "checkState");
        String checkUserId=MapUtils.getString(State, "checkUserId");
        // checkUserId must parse as a Long, or Long.valueOf throws NumberFormatException. The
        // checker is read only on the "102" path, where a user that is not found makes getNickName
        // throw.
        SysUser Chekckuser = userMapper.selectUserById(Long.valueOf(checkUserId));
        String location=MapUtils.getString(State, "location");
        StringBuffer sb = new StringBuffer("您申请");
        sb.append("【"+WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target) + "】业务审批；");
        sb.append("入库单号："+Objects.toString(applyCode,"")+"，");
        sb.append("入库事由："+Objects.toString(remark,"")+"；");
        // The checker's nickname is inserted only when location is "102". Other locations append
        // the raw wf_Status label. A null label there is appended as empty text, but on the "102"
        // path a null label throws.
        if(!"102".equals(location)) {
            sb.append(Objects.toString(sysDictDataMapper.selectDictLabel("wf_Status", checkState),"") );
        }else {
            sb.append(sysDictDataMapper.selectDictLabel("wf_Status", checkState).replace("部门主管", "部门主管("+Objects.toString(Chekckuser.getNickName(),"")+")")  );
        }
        return sb.toString();
    }

    @Override
    public String getNoticeContent(String tilte, Object o, Map State) {
        String remark= (String) ReflectionUtils.getFieldValue(o,"remark");
        String UserId= (String) ReflectionUtils.getFieldValue(o,"createBy");
        String apply_target= (String) ReflectionUtils.getFieldValue(o,"itemType");
        String applyCode= (String) ReflectionUtils.getFieldValue(o,"stockInoutCode");
        String checkState= MapUtils.getString(State, "checkState");
        String checkUserId=MapUtils.getString(State, "checkUserId");
        SysUser Chekckuser = userMapper.selectUserById(Long.valueOf(checkUserId));
        // If no user has the createBy id, the nickname call below throws NullPointerException.
        SysUser user = userMapper.selectUserById(Long.valueOf(UserId));

        String location=MapUtils.getString(State, "location");
        // Example: applicant nickname "Li", stockInoutCode "S1", remark "r" give
        // "请通知【中心主任】审批,Li申请【<BusTypeMsg text>】业务审批；申请单号：S1，入库事由：r；". No wf_Status label is added.
        StringBuffer sb = new StringBuffer("请通知【中心主任】审批,");
        sb.append(Objects.toString(user.getNickName(),"")+"申请");
        sb.append("【"+WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target) + "】业务审批；");
        sb.append("申请单号："+Objects.toString(applyCode,"")+"，");
        // The remark field is labelled 入库事由 here, as in the other methods.
        sb.append("入库事由："+Objects.toString(remark,"")+"；");
        return sb.toString();
    }

    /**
     * 流程审批结果通知
     */
    @Override
    public String getNoticeReContent(String tilte,Object o, Map state) {
        String remark= (String) ReflectionUtils.getFieldValue(o,"remark");
        String UserId= (String) ReflectionUtils.getFieldValue(o,"createBy");
        String apply_target= (String) ReflectionUtils.getFieldValue(o,"itemType");
        String applyCode= (String) ReflectionUtils.getFieldValue(o,"stockInoutCode");
        String checkState= MapUtils.getString(state, "checkState");
        String checkUserId=MapUtils.getString(state, "checkUserId");
        SysUser Chekckuser = userMapper.selectUserById(Long.valueOf(checkUserId));
        SysUser user = userMapper.selectUserById(Long.valueOf(UserId));
        String location=MapUtils.getString(state, "location");
        StringBuffer sb = new StringBuffer("您申请");
        sb.append("【"+WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target) + "】业务审批；");
        sb.append("入库单号："+Objects.toString(applyCode,"")+"，");
        sb.append("入库事由："+Objects.toString(remark,"")+"；");
        if(!"102".equals(location)) {
            sb.append(Objects.toString(sysDictDataMapper.selectDictLabel("wf_Status", checkState),"") );
        }else {
            sb.append(sysDictDataMapper.selectDictLabel("wf_Status", checkState).replace("部门主管", "部门主管("+Objects.toString(Chekckuser.getNickName(),"")+")")  );
        }
        // A null field is appended as empty text, so other text is left as it is.
        return sb.toString();
    }

    /**
     * 流程发起节点节点通知
     */
    @Override
    public String getTitle(String tilte,Object o ,Map state) {
        String remark= (String) ReflectionUtils.getFieldValue(o,"remark");
        String UserId= (String) ReflectionUtils.getFieldValue(o,"createBy");
        String apply_target= (String) ReflectionUtils.getFieldValue(o,"itemType");
        String applyCode= (String) ReflectionUtils.getFieldValue(o,"stockInoutCode");
        String checkState= MapUtils.getString(state, "checkState");
        String checkUserId=MapUtils.getString(state, "checkUserId");
        SysUser Chekckuser = userMapper.selectUserById(Long.valueOf(checkUserId));
        SysUser user = userMapper.selectUserById(Long.valueOf(UserId));
        SysUserMapper userMapper = (SysUserMapper) state.get("userMapper");
        String location=MapUtils.getString(state, "location");
        StringBuffer sb = new StringBuffer("向您发起：");
        sb.append("【"+WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target) + "】业务审批；");
        sb.append("入库单号："+Objects.toString(applyCode,"")+"，");
        sb.append("入库事由："+Objects.toString(remark,"")+"；");
        return sb.toString();
    }

    @Override
    public String getZcNoticeContent(String tilte, Object o, Map State) {
        String remark= (String) ReflectionUtils.getFieldValue(o,"remark");
        String apply_target= (String) ReflectionUtils.getFieldValue(o,"itemType");
        String applyCode= (String) ReflectionUtils.getFieldValue(o,"stockInoutCode");
        String checkState= MapUtils.getString(State, "checkState");
        String checkUserId=MapUtils.getString(State, "checkUserId");
        SysUser Chekckuser = userMapper.selectUserById(Long.valueOf(checkUserId));
        String location=MapUtils.getString(State, "location");
        StringBuffer sb = new StringBuffer("您申请");
        sb.append("【"+WorkFlowBusTypeMgsUtils.BusTypeMsg(apply_target) + "】业务审批；");
        sb.append("入库单号："+Objects.toString(applyCode,"")+"，");
        sb.append("入库事由："+Objects.toString(remark,"")+"；");
        if(!"102".equals(location)) {
            sb.append(Objects.toString(sysDictDataMapper.selectDictLabel("wf_Status", checkState),"") );
        }else {
            sb.append(sysDictDataMapper.selectDictLabel("wf_Status", checkState).replace("部门主管", "部门主管("+Objects.toString(Chekckuser.getNickName(),"")+")")  );
        }
        return sb.toString();
    }

    @Override
    public String callBack(Object o, Map State) {
        SysTodolist sysTodolist = new SysTodolist();
        // The label is read from the wf_YwStyle dictionary, keyed by itemType. Null values are not
        // appended as empty text here, so a missing label or reason prints as "null", for example
        // "【null】".
        String content   = (String) ReflectUtil.invoke(sysDictDataMapper,"selectDictLabel","wf_YwStyle",ReflectUtil.getFieldValue(o,"itemType"));
        // Example: label "X", stockInoutCode "S1", reason "r" give "【X】 入库单号: S1; 备注: r;
        // 船长已审批通过!".
        content ="【"+content+"】";
        // The note shown here comes from the reason field, while the text methods use remark.
        content+=" 入库单号: "+ ReflectUtil.getFieldValue(o,"stockInoutCode")+"; 备注: "+ReflectUtil.getFieldValue(o,"reason")+"; ";
        content+="船长已审批通过!";
        ReflectUtil.setFieldValue(sysTodolist,"content",content);
        // shipId is copied from the object's isLand field, and applyCode from stockInoutCode.
        ReflectUtil.setFieldValue(sysTodolist,"shipId",ReflectUtil.getFieldValue(o,"isLand"));
        ReflectUtil.setFieldValue(sysTodolist,"applyCode",ReflectUtil.getFieldValue(o,"stockInoutCode"));
        ReflectUtil.setFieldValue(sysTodolist,"businesskeyid",ReflectUtil.getFieldValue(o,"id"));
        // ispublish, type and roleid are fixed values, so every entry from this callBack gets the
        // same three settings.
        ReflectUtil.setFieldValue(sysTodolist,"ispublish","1");
        ReflectUtil.setFieldValue(sysTodolist,"type","1");
        ReflectUtil.setFieldValue(sysTodolist,"roleid","125");
        ReflectUtil.setFieldValue(sysTodolist,"ywstyle",ReflectUtil.getFieldValue(o,"itemType"));
        ReflectUtil.setFieldValue(sysTodolist,"title","代办业务");
        // starttime and createTime each call getNowTime separately, so the two values come from
        // two reads of the clock.
        ReflectUtil.setFieldValue(sysTodolist,"starttime", DateUtils.getNowTime());
        ReflectUtil.setFieldValue(sysTodolist,"createBy",ReflectUtil.getFieldValue(o,"createBy"));
        ReflectUtil.setFieldValue(sysTodolist,"createTime", DateUtils.getNowTime());
        // The insert runs on each call, so calling callBack twice for one object stores two
        // entries.
        sysTodolistMapper.insert(sysTodolist);
        return null;
    }
}
