/*
 * Builds the approval message texts for repair requests, reading applyCode and remark from the
 * business object by reflection and checkState, checkUserId and location from the state map. The
 * CC and return-notice texts also look up users and wf_Status labels through the two mappers, so
 * those calls need a numeric checkUserId. The title and notice texts use only the object's fields.
 * The Zc notice returns empty text, and callBack creates nothing and returns null.
 */
package com.dalvivik.project.core.framework.workflow.YwContentFactory;

import com.dalvivik.project.core.common.utils.ReflectionUtils;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.core.project.system.mapper.SysUserMapper;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

import lombok.AllArgsConstructor;
import org.apache.commons.collections.MapUtils;
import org.springframework.stereotype.Component;

/**
 * 维修申请类型业务，业务消息模板
 */
@Component
@AllArgsConstructor
public class WxYwContent implements YwContent {
    /**
     * Both mappers are injected through the Lombok-generated constructor, and as final fields they
     * are never reassigned.
     */
    private final SysUserMapper userMapper;
    private final SysDictDataMapper sysDictDataMapper;

    @Override
    public String getTitle(String tilte, Object o) {
        // Repair requests keep their description in "remark", not in "content" as the purchase
        // template does.
        String remark = (String) ReflectionUtils.getFieldValue(o, "remark");
        String applyCode = (String) ReflectionUtils.getFieldValue(o, "applyCode");
        // Example: applyCode "WX01" and a null remark give 向您发起：【维修申请】业务审批；维修申请单号：WX01，描述：；
        String sb = "向您发起：【" + "维修申请" + "】业务审批；" +
                "维修申请单号：" + Objects.toString(applyCode, "") + "，" +
                "描述：" + Objects.toString(remark, "") + "；";
        // A null field is appended as empty text, so other text is left as it is.
        return sb;
    }

    @Override
    public String getCcContent(String tilte, Object o, Map State) {
        String userId = (String) ReflectionUtils.getFieldValue(o, "createBy");
        // createBy must be a numeric string, otherwise Long.valueOf throws before the message is
        // built.
        SysUser user = userMapper.selectUserById(Long.valueOf(userId));

        String remark = (String) ReflectionUtils.getFieldValue(o, "remark");
        String applyCode = (String) ReflectionUtils.getFieldValue(o, "applyCode");
        String checkState = MapUtils.getString(State, "checkState");
        String checkUserId = MapUtils.getString(State, "checkUserId");
        // checkUserId from the state map must also be numeric, so a map without it fails here even
        // though the checker is not used in the text.
        SysUser Chekckuser = userMapper.selectUserById(Long.valueOf(checkUserId));

        String location = MapUtils.getString(State, "location");
        // The applicant must have a department, or getDept() returning null fails here. The prefix
        // reads 【dept】nickname申请, with a null name or nickname shown as empty text.
        StringBuffer sb = new StringBuffer("【" + Objects.toString(user.getDept().getDeptName(), "") + "】" + Objects.toString(user.getNickName(), "") + "申请");
        sb.append("【维修申请】业务审批；");
        sb.append("申请单号：" + Objects.toString(applyCode, "") + "，");
        // The remark is shown under the same 采购事由 heading that the purchase template uses.
        sb.append("采购事由：" + Objects.toString(remark, "") + "；");

        // The label is appended as is. A missing wf_Status label is appended as empty text.
        sb.append(Objects.toString(sysDictDataMapper.selectDictLabel("wf_Status", checkState), ""));
        return sb.toString();
    }

    @Override
    public String getNoticeContent(String tilte, Object o, Map state) {
        String remark = (String) ReflectionUtils.getFieldValue(o, "remark");
        String applyCode = (String) ReflectionUtils.getFieldValue(o, "applyCode");

        // The state map is never read and no user is looked up, so this text can be built without
        // a checker or numeric ids.
        StringBuilder sb = new StringBuilder("请通知【中心主任】审批;");
        // The two pieces are appended in list order after the fixed prefix, giving
        // 请通知【中心主任】审批;【维修申请】业务审批; 申请单号：…，申请事由：…;
        for (String s : Arrays.asList(
                "【维修申请】业务审批; 申请单号：" + Objects.toString(applyCode, "") + "，",
                "申请事由：" + Objects.toString(remark, "") + ";")) {
            sb.append(s);
        }
        return sb.toString();
    }

    @Override
    public String getNoticeReContent(String tilte, Object o, Map state) {
        String remark = (String) ReflectionUtils.getFieldValue(o, "remark");
        String applyCode = (String) ReflectionUtils.getFieldValue(o, "applyCode");
        String checkState = MapUtils.getString(state, "checkState");
        String checkUserId = MapUtils.getString(state, "checkUserId");
        // checkUserId must be numeric, or Long.valueOf throws before any text is built.
        SysUser Chekckuser = userMapper.selectUserById(Long.valueOf(checkUserId));
        String location = MapUtils.getString(state, "location");
        StringBuffer sb = new StringBuffer("您申请");
        for (String s : Arrays.asList(
                "【维修申请】业务审批；",
                "申请单号：" + Objects.toString(applyCode, "") + "，",
                "采购事由：" + Objects.toString(remark, "") + "；")) {
            sb.append(s);
        }
        // The message ends with the status label alone, with no end-of-process or stock-in text
        // after it.
        sb.append(Objects.toString(sysDictDataMapper.selectDictLabel("wf_Status", checkState), ""));
        return sb.toString();
    }

    @Override
    public String getTitle(String tilte, Object o, Map State) {
        String remark = (String) ReflectionUtils.getFieldValue(o, "remark");
        String applyCode = (String) ReflectionUtils.getFieldValue(o, "applyCode");
        // Gives the same text as the two-argument getTitle. The state map is not read, so no
        // lookups run here.
        String sb = "向您发起：【" + "维修申请" + "】业务审批；" +
                "维修申请单号：" + Objects.toString(applyCode, "") + "，" +
                "描述：" + Objects.toString(remark, "") + "；";
        return sb;
    }

    @Override
    public String getZcNoticeContent(String tilte, Object o, Map state) {
        // Returns an empty string rather than null, so callers always receive text.
        return "";
    }

    @Override
    public String callBack(Object o, Map State) {
        // No to-do record is created for repair requests, and null is returned.
        return null;
    }
}
