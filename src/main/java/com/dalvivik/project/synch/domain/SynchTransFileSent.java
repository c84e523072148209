/*
 * Maps one sync file sent to another location in synch_trans_file_sent. Its id is stored in the
 * attachid of every outbox message packed into it, so the row lets a file be traced to its
 * messages and its delivery be tracked through status.
 */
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
 * One uploaded sync file (FTP Sync/FileSent/<sentTarget>/<filename>); its id is the attachid of the
 * messages it contains.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("synch_trans_file_sent")
public class SynchTransFileSent extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    /** <md5 of zip>_<epoch millis>.zip */
    @TableField("filename")
    private String filename;

    /**
     * location is the sending side; sentTarget names the receiving side and the folder under
     * Sync/FileSent.
     */
    @TableField("location")
    private String location;

    @TableField("sent_target")
    private String sentTarget;

    /**
     * Kept as text; compare it as a string, not a number.
     */
    @TableField("status")
    private String status;

    @TableField("time")
    private Date time;
}
