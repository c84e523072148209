/*
 * Maps one row of the jw_repair_report table to a Java object for MyBatis-Plus, with each field
 * bound to the column named in its TableField annotation. Lombok's Data generates getters,
 * setters, equals, hashCode and toString, and Accessors(chain = true) makes each setter return
 * this, so calls such as setCode(c).setName(n) can chain. Every column is held as a String except
 * the two Date fields.
 */
package com.dalvivik.project.repair.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 维修计划-报告
 */
@Data
@Accessors(chain = true)
@TableName("jw_repair_report")
public class JwRepairReport extends BaseEntity implements Serializable {

	/**
	 * Fixed so that Java serialization uses this value instead of computing one from the class's
	 * members.
	 */
	private static final long serialVersionUID = 1L;

    /**
     * With ASSIGN_UUID, MyBatis-Plus fills id with a generated UUID string on insert when it is
     * null, so callers need not set it.
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
	private String id;

	@TableField("repair_id")
	private String repairId;

	@TableField("code")
	private String code;

	@TableField("name")
	private String name;

	@TableField("type")
	private String type;

	@TableField("instrument_id")
	private String instrumentId;

	@TableField("scheme_no")
	private String schemeNo;

	@TableField("package_id")
	private String packageId;

	@TableField("package_code")
	private String packageCode;

	@TableField("maintenance_type")
	private String maintenanceType;

	@TableField("status")
	private String status;

	/**
	 * The column keeps its mixed case, which the default camel-case-to-underscore mapping of
	 * iswfend would not produce, so this explicit name is what binds the field.
	 */
	@TableField("isWFend")
	private String iswfend;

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
	 * Explicit names are needed here too, since isCms and isPms would map by default to the
	 * lower-case is_cms and is_pms.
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

	@TableField("source_type")
	private String sourceType;

	@TableField("complete_person")
	private String completePerson;

	/**
	 * One of only two Date fields; all other values, including counts such as last_time_num, are
	 * carried as text.
	 */
	@TableField("complete_time")
	private Date completeTime;

	@TableField("complete_report")
	private String completeReport;

	@TableField("complete_location")
	private String completeLocation;

	@TableField("source_id")
	private String sourceId;

	@TableField("is_valid")
	private String isValid;

	@TableField("is_sent")
	private String isSent;

	@TableField("sent_status")
	private String sentStatus;

	@TableField("sent_target")
	private String sentTarget;

	@TableField("is_wfpass")
	private String isWfpass;

	@TableField("expiration_time")
	private Date expirationTime;

	@TableField("ship_id")
	private String shipId;

	@TableField("apply_code")
	private String applyCode;

	@TableField("is_wg")
	private String isWg;

	/**
	 * Number and amount are strings, so this class does no numeric parsing or range checking on
	 * them.
	 */
	@TableField("number")
	private String number;

	@TableField("amount")
	private String amount;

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

	@TableField("reason")
	private String reason;


}
