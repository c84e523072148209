/*
 * Maps a repair application row of jw_repair. Every column is named through @TableField, so Java
 * names may differ from column names: isCms maps to is_CMS and iswfend to isWFend. equals and
 * hashCode use only the fields declared here (callSuper = false), so BaseEntity fields do not
 * affect equality or set membership. Amounts, counts and cycle values are Strings that callers
 * must parse. expirationTime is the only Date field.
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
import java.util.Date;

/**
 * 维修申请 (workflow types wx / wxgm / wxty). Created from a maintenance order (sourceType 1, its
 * fields copied in by name), from faults (2) or entered directly (3). On final approval it is
 * copied by name into a JwRepairReport, so it carries the same fields as that report except the
 * completion ones.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("jw_repair")
public class JwRepair extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A null id is replaced by a generated UUID string on insert.
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    @TableField("code")
    private String code;

    @TableField("apply_code")
    private String applyCode;

    @TableField("name")
    private String name;

    @TableField("type")
    private String type;

    @TableField("instrument_id")
    private String instrumentId;

    @TableField("scheme_no")
    private String schemeNo;

    /** 来源类型: 1 保养, 2 故障, 3 直接申请 */
    @TableField("source_type")
    private String sourceType;

    /**
     * Read together with sourceType, which decides what kind of record this id refers to.
     */
    @TableField("source_id")
    private String sourceId;

    @TableField("reason")
    private String reason;

    /** 总金额 (sum of the detail prices) */
    @TableField("amount")
    private String amount;

    /**
     * Held as a String like amount; parse it before any arithmetic.
     */
    @TableField("number")
    private String number;

    @TableField("package_id")
    private String packageId;

    @TableField("package_code")
    private String packageCode;

    @TableField("maintenance_type")
    private String maintenanceType;

    @TableField("cycle")
    private String cycle;

    @TableField("cycle_unit")
    private String cycleUnit;

    @TableField("pro_class")
    private String proClass;

    @TableField("bus_class")
    private String busClass;

    @TableField("opr_class")
    private String oprClass;

    @TableField("responsible_role")
    private String responsibleRole;

    /**
     * The column keeps its upper-case spelling is_CMS; the mapping lets the Java name stay isCms.
     * is_PMS below works the same way.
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

    @TableField("last_time_num")
    private String lastTimeNum;

    @TableField("is_valid")
    private String isValid;

    @TableField("expiration_time")
    private Date expirationTime;

    @TableField("assetstype")
    private String assetstype;

    @TableField("purchasespecification")
    private String purchasespecification;

    @TableField("supplier")
    private String supplier;

    @TableField("purchaseresponsiblepersonid")
    private String purchaseresponsiblepersonid;

    @TableField("purchaseresponsibletel")
    private String purchaseresponsibletel;

    @TableField("purchaseresponsiblemail")
    private String purchaseresponsiblemail;

    @TableField("editreason")
    private String editreason;

    /**
     * The ship this application belongs to.
     */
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

    /** 是否完工 */
    @TableField("is_wg")
    private String isWg;

    @TableField("is_copied")
    private String isCopied;

    @TableField("is_sent")
    private String isSent;

    @TableField("sent_status")
    private String sentStatus;

    @TableField("sent_target")
    private String sentTarget;
}
