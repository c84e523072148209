package com.dalvivik.project.core.framework.workflow.YwContentFactory;

import com.dalvivik.project.core.common.utils.ReflectionUtils;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.core.project.system.mapper.SysUserMapper;

import java.util.Arrays;
import java.util.Map;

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
        String sb = "向您发起：【" + "维修申请" + "】业务审批；" +
                "维修申请单号：" + applyCode + "，" +
                "描述：" + remark + "；";
        // Strips the text "null" left by missing fields, along with any occurrence inside the
        // description.
        return sb.replaceAll("null", "");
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
        SysUser Chekckuser = userMapper.selectUserById(Long.valueOf(checkUserId));

        String location = MapUtils.getString(State, "location");
        StringBuffer sb = new StringBuffer("【" + user.getDept().getDeptName() + "】" + user.getNickName() + "申请");
        sb.append("【维修申请】业务审批；");
        sb.append("申请单号：" + applyCode + "，");
        sb.append("采购事由：" + remark + "；");

        // The label is appended as is. A missing wf_Status label appends the text "null", which
        // the next line removes.
        sb.append((sysDictDataMapper.selectDictLabel("wf_Status", checkState)));
        return sb.toString().replaceAll("null", "");
    }

    @Override
    public String getNoticeContent(String tilte, Object o, Map state) {
        String remark = (String) ReflectionUtils.getFieldValue(o, "remark");
        String applyCode = (String) ReflectionUtils.getFieldValue(o, "applyCode");

        StringBuilder sb = new StringBuilder("请通知【中心主任】审批;");
        for (String s : Arrays.asList(
                "【维修申请】业务审批; 申请单号：" + applyCode + "，",
                "申请事由：" + remark + ";")) {
            sb.append(s);
        }
        return sb.toString().replaceAll("null", "");
    }

    @Override
    public String getNoticeReContent(String tilte, Object o, Map state) {
        String remark = (String) ReflectionUtils.getFieldValue(o, "remark");
        String applyCode = (String) ReflectionUtils.getFieldValue(o, "applyCode");
        String checkState = MapUtils.getString(state, "checkState");
        String checkUserId = MapUtils.getString(state, "checkUserId");
        SysUser Chekckuser = userMapper.selectUserById(Long.valueOf(checkUserId));
        String location = MapUtils.getString(state, "location");
        StringBuffer sb = new StringBuffer("您申请");
        for (String s : Arrays.asList(
                "【维修申请】业务审批；",
                "申请单号：" + applyCode + "，",
                "采购事由：" + remark + "；")) {
            sb.append(s);
        }
        sb.append((sysDictDataMapper.selectDictLabel("wf_Status", checkState)));
        return sb.toString().replaceAll("null", "");
    }

    @Override
    public String getTitle(String tilte, Object o, Map State) {
        String remark = (String) ReflectionUtils.getFieldValue(o, "remark");
        String applyCode = (String) ReflectionUtils.getFieldValue(o, "applyCode");
        String sb = "向您发起：【" + "维修申请" + "】业务审批；" +
                "维修申请单号：" + applyCode + "，" +
                "描述：" + remark + "；";
        return sb.replaceAll("null", "");
    }

    @Override
    public String getZcNoticeContent(String tilte, Object o, Map state) {
        // Returns an empty string rather than null, so callers always receive text.
        return "";
    }

    @Override
    public String callBack(Object o, Map State) {
        return null;
    }
}
