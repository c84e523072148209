/*
 * Entity for jw_work_package, a maintenance plan template. It holds the interval with its
 * tolerances and window periods, classifications, the responsible role and department, text, a
 * risk rating and an is_valid switch. Every column is named explicitly, and Lombok gives chained
 * setters and equals/hashCode without BaseEntity's fields.
 */
package com.dalvivik.project.maintenance.domain;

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
 * 保养工作包: template of a periodic maintenance order. MaintenanceTask copies it field by field
 * into JwMaintenance, so the schedule and classification fields carry the same names as there.
 * cycleType "0" = days (cycle, frontTolerance, backTolerance in days), "1" = running meter.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("jw_work_package")
public class JwWorkPackage extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    @TableField("code")
    private String code;

    @TableField("name")
    private String name;

    /**
     * Interval length kept as text. With cycleType "0" a value of 30 means every 30 days; with "1"
     * it counts on the running meter.
     */
    @TableField("cycle")
    private String cycle;

    @TableField("cycle_unit")
    private String cycleUnit;

    @TableField("cycle_type")
    private String cycleType;

    /**
     * For a 30-day cycle with front 5 and back 3, an order falls within tolerance from day 25 to
     * day 33. Both values are text and must be numeric for such arithmetic.
     */
    @TableField("front_tolerance")
    private String frontTolerance;

    @TableField("back_tolerance")
    private String backTolerance;

    @TableField("front_window_period")
    private String frontWindowPeriod;

    @TableField("back_window_period")
    private String backWindowPeriod;

    @TableField("pro_class")
    private String proClass;

    @TableField("bus_class")
    private String busClass;

    @TableField("opr_class")
    private String oprClass;

    /** 负责角色id (numeric) */
    @TableField("responsible_role")
    private String responsibleRole;

    @TableField("maintenance_dept")
    private String maintenanceDept;

    /**
     * Explicit names keep the upper-case CMS and PMS in these column names.
     */
    @TableField("is_CMS")
    private String isCms;

    @TableField("is_PMS")
    private String isPms;

    @TableField("is_commission")
    private String isCommission;

    @TableField("work_des")
    private String workDes;

    @TableField("eng_des")
    private String engDes;

    @TableField("is_replace_spare")
    private String isReplaceSpare;

    @TableField("risk_rank")
    private String riskRank;

    @TableField("risk_des")
    private String riskDes;

    /** "1" = generate orders */
    @TableField("is_valid")
    private String isValid;

    @TableField("ship_id")
    private String shipId;

    /**
     * The sent columns and is_wfpass are plain strings left unset by this class.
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
