/*
 * Builds the Chinese text of the service-procurement (服务采购) workflow messages from a business
 * entity read by reflection and a state map. The title, copy, notice and reply builders take
 * remark and applyCode from the entity and write a null as empty text. The copy and reply builders
 * also parse user ids, load those users and append the wf_Status dictionary label for checkState.
 * The two injected mappers are the only fields, and no method relies on another having run first.
 * YwContentFactory hands this bean out for type "wxty".
 */
package com.dalvivik.project.core.framework.workflow.YwContentFactory;

import com.dalvivik.project.core.common.utils.ReflectionUtils;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.core.project.system.mapper.SysUserMapper;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.MapUtils;
import org.springframework.stereotype.Component;

/*服务采购专用*/
@Component
public class WxtyYwContent implements YwContent {

    /**
     * Loads the applicant (createBy) and the checker (checkUserId), so their department name and
     * nickname can go into the text.
     */
    private final SysUserMapper userMapper;

    /**
     * Turns checkState into its wf_Status label, which is the last part of the copy and reply
     * text.
     */
    private final SysDictDataMapper sysDictDataMapper;

    /**
     * Builds the to-do title from the entity's remark and applyCode fields; tilte is not used. A
     * null field is appended as empty text, so other text is left as it is.
     */
    @Override
    public String getTitle(String tilte, Object o) {
        String remark = (String) ReflectionUtils.getFieldValue(o, "remark");
        String applyCode = (String) ReflectionUtils.getFieldValue(o, "applyCode");
        StringBuilder sb = new StringBuilder("");
        sb.append("向您发起：");
        sb.append("【服务采购】业务审批；");
        sb.append("服务采购单号：" + Objects.toString(applyCode, "") + "，");
        sb.append("描述：" + Objects.toString(remark, "") + "；");
        return sb.toString();
    }

    /**
     * Copy text is 【department】nickname申请, then the procurement summary, then the status label.
     * For department A and nickname B it starts 【A】B申请【服务采购】业务审批；. createBy needs a numeric user
     * id whose user has a department. checkUserId must be numeric even when location is not "102",
     * because Long.valueOf throws NumberFormatException on null or non-digit text.
     */
    @Override
    public String getCcContent(String tilte, Object o, Map state) {
        String userId = (String) ReflectionUtils.getFieldValue(o, "createBy");
        SysUser user = userMapper.selectUserById(Long.valueOf(userId));
        String remark = (String) ReflectionUtils.getFieldValue(o, "remark");
        String applyCode = (String) ReflectionUtils.getFieldValue(o, "applyCode");
        String checkState = MapUtils.getString(state, "checkState");
        String checkUserId = MapUtils.getString(state, "checkUserId");
        SysUser Chekckuser = userMapper.selectUserById(Long.valueOf(checkUserId));
        String location = MapUtils.getString(state, "location");
        StringBuffer sb = new StringBuffer("【" + Objects.toString(user.getDept().getDeptName(), "") + "】" + Objects.toString(user.getNickName(), "") + "申请");
        sb.append("【服务采购】业务审批；");
        sb.append("申请单号：" + Objects.toString(applyCode, "") + "，");
        sb.append("采购事由：" + Objects.toString(remark, "") + "；");
        // Only for location "102" is each 部门主管 in the status label followed by the checker's
        // nickname, for example 部门主管(X) for nickname X. Otherwise a missing label is appended as
        // empty text. On the "102" branch the label must exist.
        if (!"102".equals(location)) {
            sb.append(Objects.toString(sysDictDataMapper.selectDictLabel("wf_Status", checkState), ""));
        }else {
            sb.append(sysDictDataMapper.selectDictLabel("wf_Status", checkState).replace("部门主管", "部门主管("+Objects.toString(Chekckuser.getNickName(), "")+")"));
        }
        return sb.toString();
    }

    /**
     * Ignores state and tilte. After the fixed request to notify 【中心主任】, the three pieces are
     * appended in list order, so applyCode comes before remark. These pieces use ASCII ';' where
     * the other messages use '；'.
     */
    @Override
    public String getNoticeContent(String tilte, Object o, Map state) {
        String remark = (String) ReflectionUtils.getFieldValue(o, "remark");
        String applyCode = (String) ReflectionUtils.getFieldValue(o, "applyCode");
        StringBuilder sb = new StringBuilder("请通知【中心主任】审批;");
        for (String text : Arrays.asList(
                "【服务采购】业务审批; ",
                "申请单号：" + Objects.toString(applyCode, "") + "，",
                "申请事由：" + Objects.toString(remark, "") + ";")) {
            sb.append(text);
        }
        return sb.toString();
    }

    /**
     * Reply to the applicant: 您申请, then the same summary as getCcContent, then the status label
     * under the same location "102" rule. state needs a numeric checkUserId on both branches.
     */
    @Override
    public String getNoticeReContent(String tilte, Object o, Map state) {
        String remark = (String) ReflectionUtils.getFieldValue(o, "remark");
        String applyCode = (String) ReflectionUtils.getFieldValue(o, "applyCode");
        String checkState = MapUtils.getString(state, "checkState");
        String checkUserId = MapUtils.getString(state, "checkUserId");
        SysUser Chekckuser = userMapper.selectUserById(Long.valueOf(checkUserId));
        String location = MapUtils.getString(state, "location");
        StringBuffer sb = new StringBuffer("您申请");
        for (String text : Arrays.asList(
                "【服务采购】业务审批；",
                "申请单号：" + Objects.toString(applyCode, "") + "，",
                "采购事由：" + Objects.toString(remark, "") + "；"
        )) {
            sb.append(text);
        }
        if (!"102".equals(location)) {
            sb.append(Objects.toString(sysDictDataMapper.selectDictLabel("wf_Status", checkState), ""));
        } else {
            sb.append(sysDictDataMapper.selectDictLabel("wf_Status", checkState).replace("部门主管", "部门主管("+Objects.toString(Chekckuser.getNickName(), "")+")"));
        }
        return sb.toString();
    }

    /**
     * Gives the same text as getTitle(String, Object) and reads nothing from state. For applyCode
     * S1 and a null remark it returns 向您发起：【服务采购】业务审批；服务采购单号：S1，描述：；.
     */
    @Override
    public String getTitle(String tilte, Object o, Map state) {
        String remark = (String) ReflectionUtils.getFieldValue(o, "remark");
        String applyCode = (String) ReflectionUtils.getFieldValue(o, "applyCode");
        StringBuilder sb = new StringBuilder("");
        sb.append("向您发起：");
        sb.append("【服务采购】业务审批；");
        sb.append("服务采购单号：" + Objects.toString(applyCode, "") + "，");
        sb.append("描述：" + Objects.toString(remark, "") + "；");
        return sb.toString();
    }

    /**
     * No tender text for this type, so callers get an empty string.
     */
    @Override
    public String getZcNoticeContent(String tilte, Object o, Map state) {
        return "";
    }

    /**
     * Returns null, while WxwgYwContent returns an empty string, so callers must check for null.
     */
    @Override
    public String callBack(Object o, Map state) {
        return null;
    }

    /**
     * Spring injects both mappers through this constructor, which is the only one, so the final
     * fields are set before any builder runs.
     */
    public WxtyYwContent(SysUserMapper userMapper, SysDictDataMapper sysDictDataMapper) {
        this.userMapper = userMapper;
        this.sysDictDataMapper = sysDictDataMapper;
    }
}
