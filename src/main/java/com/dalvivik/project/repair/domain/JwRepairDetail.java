/*
 * Maps one line of a repair application to jw_repair_detail, linked to its application by repairId
 * and to its parent line by parentId. price is a BigDecimal, so summing prices into the
 * application's total stays exact. number stays a String and is not multiplied in here. equals and
 * hashCode ignore BaseEntity fields.
 */
package com.dalvivik.project.repair.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 维修明细 of a JwRepair; details form a tree through parentId (blank or "-1" = root).
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("jw_repair_detail")
public class JwRepairDetail extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    @TableField("repair_id")
    private String repairId;

    /**
     * Any value other than blank or "-1" is read as the id of the parent detail.
     */
    @TableField("parent_id")
    private String parentId;

    @TableField("code")
    private String code;

    @TableField("name")
    private String name;

    @TableField("description")
    private String description;

    /** 设备id; may hold several ids separated by commas */
    @TableField("instrument_id")
    private String instrumentId;

    @TableField("number")
    private String number;

    @TableField("unit")
    private String unit;

    /**
     * BigDecimal keeps sums exact: 0.1 plus 0.2 gives exactly 0.3, where double arithmetic gives
     * 0.30000000000000004.
     */
    @TableField("price")
    private BigDecimal price;

    @TableField("reason")
    private String reason;

    /** 排序 (numeric string) */
    @TableField("sort")
    private String sort;

    /** 来源类型: 1 保养明细, 2 故障, 3 直接填写 */
    @TableField("source_type")
    private String sourceType;

    /**
     * Read together with sourceType to know which kind of record this id points to.
     */
    @TableField("source_id")
    private String sourceId;

    /**
     * The sync and approval flags are mapped per line, so each detail row carries its own send
     * state.
     */
    @TableField("is_sent")
    private String isSent;

    @TableField("sent_status")
    private String sentStatus;

    @TableField("sent_target")
    private String sentTarget;

    @TableField("is_wfpass")
    private String isWfpass;
}
