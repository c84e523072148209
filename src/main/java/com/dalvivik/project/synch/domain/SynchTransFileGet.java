/*
 * Maps one file fetched in the sync exchange to synch_trans_file_get. fileName and getTarget
 * identify it, location names this side, and status records its handling. SynchTransMsgGet rows
 * point back to it through attachId.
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
 * One downloaded sync file (FTP Sync/FileGet/<getTarget>/<fileName>); names already recorded with
 * status 0 are not fetched again.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("synch_trans_file_get")
public class SynchTransFileGet extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    @TableField("file_name")
    private String fileName;

    @TableField("get_target")
    private String getTarget;

    @TableField("location")
    private String location;

    /**
     * Only the value 0 marks a name as already fetched, so any other value lets the same name be
     * fetched again on a later run.
     */
    @TableField("status")
    private String status;

    /**
     * A Date column with no JSON format set here.
     */
    @TableField("time")
    private Date time;
}
