package com.dalvivik.project.core.project.system.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 抄送通知 sys_ccnotice, written by WorkFlowEngine: type 1 抄送, 2 通知, 3 提醒; addressed to a role
 * (roleid) or a user (userid). starttime is the text "yyyy-MM-dd HH:mm:ss".
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sys_ccnotice")
public class SysCcnotice extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
    private String shipId;
    private String applyCode;
    private String businesskeyid;
    private String ispublish;
    private String type;
    private String roleid;
    private String userid;
    private String ywuserid;
    private String ywstyle;
    private String title;
    private String content;
    private String starttime;
}
