/*
 * JPA-free persistence model of one movement report row for the MyBatis-Plus table
 * hw_report_inport_movements, with one field per column. Lombok generates accessors, toString and
 * equality, and Jackson formats its date fields. Every measurement is held as text, and only the
 * time fields are typed.
 */
package com.dalvivik.project.report.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * Chained accessors make each setter return this, so setters can be strung in one expression;
 * equality ignores BaseEntity fields, so rows differing only there compare equal.
 */
@NoArgsConstructor
@Accessors(chain = true)
@Data
@ToString
@EqualsAndHashCode(callSuper = false)
@TableName("hw_report_inport_movements")
public class HwReportInportMovements extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * With ASSIGN_UUID, MyBatis-Plus fills a null id with a generated UUID string on insert, so
     * callers need not set it.
     */
    @TableId(value = "Id", type = IdType.ASSIGN_UUID)
    private String id;

    /**
     * Status flags are plain strings; no allowed values are enforced here.
     */
    @TableField("is_sent")
    private String isSent;

    @TableField("sent_status")
    private String sentStatus;

    @TableField("sent_target")
    private String sentTarget;

    @TableField("is_wfpass")
    private String isWfpass;

    @TableField("ship_id")
    private String shipId;

    @TableField("sort_id")
    private String sortId;

    @TableField("Report_Type")
    private String reportType;

    /**
     * A Date at 08:30:45 serializes as "... 08:30", so seconds are dropped, and incoming JSON must
     * match this pattern; no timezone is given, so Jackson's configured default applies.
     */
    @TableField("Report_Time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm")
    private Date reportTime;

    @TableField("Report_Time_FWE")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm")
    private Date reportTimeFwe;

    @TableField("BM")
    private String bm;

    @TableField("BM_Lat")
    private String bmLat;

    @TableField("BM_Lon")
    private String bmLon;

    @TableField("BM_Name")
    private String bmName;

    @TableField("Operation")
    private String operation;

    /**
     * Remaining-on-board quantities are strings, so any arithmetic on them must parse first, and
     * non-numeric text is stored as is.
     */
    @TableField("ROB")
    private String rob;

    @TableField("ROB_FO")
    private String robFo;

    @TableField("ROB_DO")
    private String robDo;

    @TableField("ROB_GO")
    private String robGo;

    @TableField("ROB_CYLO")
    private String robCylo;

    @TableField("ROB_MELO")
    private String robMelo;

    @TableField("ROB_AELO")
    private String robAelo;

    @TableField("ROB_FW")
    private String robFw;

    /**
     * Consumption figures follow the same text-only rule as the ROB fields.
     */
    @TableField("Consumpt_FO")
    private String consumptFo;

    @TableField("Consumpt_DO")
    private String consumptDo;

    @TableField("Consumpt_GO")
    private String consumptGo;

    @TableField("Consumpt_CYLO")
    private String consumptCylo;

    @TableField("Consumpt_MELO")
    private String consumptMelo;

    @TableField("Consumpt_AELO")
    private String consumptAelo;

    @TableField("AD")
    private String ad;

    /**
     * AD_ETB stays free text, while AD_ETC and AD_ETD below are parsed as dates.
     */
    @TableField("AD_ETB")
    private String adEtb;

    @TableField("AD_ETC")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm")
    private Date adEtc;

    @TableField("AD_ETD")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm")
    private Date adEtd;

    @TableField("Others")
    private String others;

    @TableField("Report_Text")
    private String reportText;

    /**
     * Tracked separately from is_sent, so one can be set without the other.
     */
    @TableField("Is_sent_email")
    private String isSentEmail;

    @TableField("Report_Title")
    private String reportTitle;

}
