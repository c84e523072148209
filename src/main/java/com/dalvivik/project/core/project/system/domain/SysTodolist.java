package com.dalvivik.project.core.project.system.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.Date;

/**
 * 待办事项 sys_todolist. Addressed to a role (type "1", roleid) or to a user (userid); shown while
 * ispublish is "1" (0未发布 1发布).
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sys_todolist")
public class SysTodolist extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
    private String shipId;
    private String applyCode;
    /** 业务数据id */
    private String businesskeyid;
    private String ispublish;
    /** 推送方式 0个人 1按角色 */
    private String type;
    private String roleid;
    private String userid;
    /** 业务创建人id */
    private String ywuserid;
    /** 待办业务类别 (wf_YwStyle) */
    private String ywstyle;
    private String title;
    private String content;
    private Date starttime;
}
