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
 * 缺陷完工单 (workflow type qx). Its faults point to it through JwFault.handleSourceId; the spare
 * out-stock document it creates is stockInoutId. Synced to the other side by Trans_Qx.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("jw_fault_report")
public class JwFaultReport extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    @TableField("code")
    private String code;

    @TableField("apply_code")
    private String applyCode;

    /** 描述 (used in the workflow notice texts) */
    @TableField("description")
    private String description;

    @TableField("ship_id")
    private String shipId;

    /** 流程状态 */
    @TableField("status")
    private String status;

    /** 9001001 draft, 9001002 running, 9001003 ended, 9001005 rejected */
    @TableField("isWFend")
    private String iswfend;

    @TableField("is_wfpass")
    private String isWfpass;

    /** 备件出库单id */
    @TableField("stock_inout_id")
    private String stockInoutId;

    @TableField("is_sent")
    private String isSent;

    @TableField("sent_status")
    private String sentStatus;

    @TableField("sent_target")
    private String sentTarget;
}
