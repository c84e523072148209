package com.dalvivik.project.fault.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 故障单: reports one or more faults of an instrument (JwFault.defectSoucreId = this id). Also the
 * base of TransQxDTO, which carries a JwFaultReport through the sync, so it holds the same
 * workflow and sync fields as JwFaultReport.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("jw_failure_report")
public class JwFailureReport extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    @TableField("code")
    private String code;

    @TableField("apply_code")
    private String applyCode;

    @TableField("name")
    private String name;

    @TableField("description")
    private String description;

    /** 设备id, or an instrument category / material category id */
    @TableField("instrumentid")
    private String instrumentid;

    @TableField("ship_id")
    private String shipId;

    @TableField("status")
    private String status;

    @TableField("isWFend")
    private String iswfend;

    @TableField("is_wfpass")
    private String isWfpass;

    @TableField("stock_inout_id")
    private String stockInoutId;

    @TableField("is_sent")
    private String isSent;

    @TableField("sent_status")
    private String sentStatus;

    @TableField("sent_target")
    private String sentTarget;
}
