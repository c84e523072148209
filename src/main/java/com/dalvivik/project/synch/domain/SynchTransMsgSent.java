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
 * Outbox row: one sync message (msg = JSON of a Trans DTO, yestyle = handler code) waiting for
 * sentMsgTask (status 0), or already packed into the file attachid (status 1). The row list is
 * written as JSON into the sync file and read back as SynchTransMsgGet on the other side.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("synch_trans_msg_sent")
public class SynchTransMsgSent extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    /** 发送方位置 (sys:location) */
    @TableField("location")
    private String location;

    /** 接收方位置 */
    @TableField("sent_target")
    private String sentTarget;

    /** 消息类型 */
    @TableField("yestyle")
    private String yestyle;

    @TableField("msg")
    private String msg;

    @TableField("time")
    private Date time;

    /** Number of live outbox rows when this one was added. */
    @TableField("count")
    private Long count;

    /** 0 waiting, 1 packed */
    @TableField("status")
    private String status;

    /** Id of the SynchTransFileSent it was packed into. */
    @TableField("attachid")
    private String attachid;
}
