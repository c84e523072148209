/*
 * Builds the Chinese workflow text for repair-completion (维修完工) approvals from an entity read by
 * reflection. The two getTitle overloads give the same summary of applyCode and remark.
 * getNoticeReContent adds the checker-annotated wf_Status label and a closing phrase. The copy,
 * notice, tender and callback methods return empty strings. The mappers are field-injected by
 * Spring, and YwContentFactory hands this bean out for type "wxwg".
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

/*维修完工专用*/
@Service
public class WxwgYwContent implements YwContent {
    @Autowired
    SysTodolistMapper sysTodolistMapper;
    @Autowired
    private SysUserMapper userMapper;
    @Autowired
    SysDictDataMapper sysDictDataMapper;
    static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * Builds the message back to the applicant, ending with " 流程结束。". Both branches add the
     * checker's nickname after 部门主管, so location does not change the output. The status label must
     * exist, or replace throws.
     */
    @Override
    public String getNoticeReContent(String tilte, Object o, Map state) {
        String description = (String) ReflectionUtils.getFieldValue(o,"remark");
        String UserId = (String) ReflectionUtils.getFieldValue(o,"createBy");
        String applyCode = (String) ReflectionUtils.getFieldValue(o,"applyCode");
        String checkState = MapUtils.getString(state,"checkState");
        String checkUserId =  MapUtils.getString(state,"checkUserId");
        // checkUserId must be a numeric id string. Long.valueOf throws NumberFormatException on
        // null or non-digit text, so a state without it fails before any text is built.
        SysUser Chekckuser = userMapper.selectUserById(Long.valueOf(checkUserId));
        // createBy must likewise parse as a long, or the reply fails here.
        SysUser user = userMapper.selectUserById(Long.valueOf(UserId));
        String location = MapUtils.getString(state,"location");

        StringBuffer sb = new StringBuffer("您申请");
        sb.append("【维修完工】业务审批；");
        sb.append("完工申请单号：" + Objects.toString(applyCode,"") +"，");
        sb.append("报告描述：" + Objects.toString(description,"") +"；" );
        if (!"102".equals(location)) {
            sb.append(sysDictDataMapper.selectDictLabel("wf_Status", checkState).replace("部门主管", "部门主管("+Objects.toString(Chekckuser.getNickName(),"")+")"));
        }else {
            sb.append(sysDictDataMapper.selectDictLabel("wf_Status", checkState).replace("部门主管", "部门主管("+Objects.toString(Chekckuser.getNickName(),"")+")"));
        }
       // The closing phrase, with its leading space, is appended after the label on every path.
       sb.append(" 流程结束。");

        // A null remark or applyCode is appended as empty text, so other text is left as it is.
        return sb.toString();
    }


    /**
     * Same text as getTitle(String, Object), but the entity's createBy and the state's checkUserId
     * must both be numeric ids, because both are parsed and looked up first. For applyCode W1 and
     * remark R it returns 向您发起：【维修完工】业务审批；完工申请单号：W1，报告描述：R；.
     */
    @Override
    public String getTitle(String tilte, Object o, Map state) {
        String description = (String) ReflectionUtils.getFieldValue(o,"remark");
        String UserId = (String) ReflectionUtils.getFieldValue(o,"createBy");
        String applyCode = (String) ReflectionUtils.getFieldValue(o,"applyCode");
        String checkUserId =  MapUtils.getString(state,"checkUserId");
        userMapper.selectUserById(Long.valueOf(checkUserId));
        userMapper.selectUserById(Long.valueOf(UserId));
        SysUserMapper userMapper = (SysUserMapper) state.get("userMapper");
        String location = MapUtils.getString(state,"location");

        StringBuffer sb = new StringBuffer("向您发起：");
        sb.append("【维修完工】业务审批；");
        sb.append("完工申请单号：" + Objects.toString(applyCode,"") +"，");
        sb.append("报告描述：" + Objects.toString(description,"") +"；" );
        return sb.toString();

    }
    /**
     * This type sends no copy text, so callers get an empty string.
     */
    @Override
    public String getCcContent(String tilte, Object o, Map state) {
        return "";
    }

    /**
     * createBy must parse as a long before the title is built; the text itself uses only applyCode
     * and remark.
     */
    @Override
    public String getTitle(String tilte, Object o) {
        String description = (String) ReflectionUtils.getFieldValue(o,"remark");
        String UserId = (String) ReflectionUtils.getFieldValue(o,"createBy");
        String applyCode = (String) ReflectionUtils.getFieldValue(o,"applyCode");
        SysUser user = userMapper.selectUserById(Long.valueOf(UserId));
        StringBuffer sb = new StringBuffer("向您发起：");
        sb.append("【维修完工】业务审批；");
        sb.append("完工申请单号：" + Objects.toString(applyCode,"") +"，");
        sb.append("报告描述：" + Objects.toString(description,"") +"；" );
        return sb.toString();

    }

    @Override
    public String getNoticeContent(String tilte, Object o, Map state) {
        return "";

    }

    @Override
    public String getZcNoticeContent(String tilte, Object o, Map state) {
        return "";
    }

    /**
     * Returns an empty string, while WxtyYwContent returns null.
     */
    @Override
    public String callBack(Object o, Map state) {
        return "";
    }
}
