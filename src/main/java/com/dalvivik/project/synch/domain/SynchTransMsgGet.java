package com.dalvivik.project.synch.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * Inbox row: one message read from a received sync file (the sender's SynchTransMsgSent JSON, same
 * id), with the result of applying it: status 0 stored only, 1 applied, 3 failed (remark = error).
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("synch_trans_msg_get")
public class SynchTransMsgGet extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    /** 本端位置 */
    @TableField("location")
    private String location;

    /** 来源目录 (102 / 100) */
    @TableField("get_target")
    private String getTarget;

    @TableField("yestyle")
    private String yestyle;

    @TableField("msg")
    private String msg;

    /** Send time from the file. */
    @TableField("time")
    private Date time;

    @TableField("count")
    private Long count;

    @TableField("status")
    private String status;

    /** Id of the SynchTransFileGet it came in. */
    @TableField("attach_id")
    private String attachId;
}
