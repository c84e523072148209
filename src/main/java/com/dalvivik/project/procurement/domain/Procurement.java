/*
 * Maps one procurement application row of cg_procurement for MyBatis-Plus. Lombok generates the
 * accessors, equals, hashCode and toString, and its setters return the object so calls can be
 * chained. Every value except purchasetime is held as a String, amount included, so any arithmetic
 * or comparison must parse it first. purchasetime is read and written in JSON as yyyy-MM-dd, so
 * any time of day is dropped.
 */
package com.dalvivik.project.procurement.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 采购申请 cg_procurement.
 */
@Data
@Accessors(chain = true)
@TableName("cg_procurement")
public class Procurement extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * With ASSIGN_UUID, MyBatis-Plus fills a null id with a generated UUID string on insert, so
     * callers need not set it.
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
    /** 申请编号 */
    private String applyCode;
    /** 业务类别 (WFConstants) */
    private String applyTarget;
    /** 申请人 */
    private String applyUserId;
    /** 制单人 (joined with sys_user.user_id) */
    private String userid;
    /** 船舶id */
    private String shipId;
    /** 采购内容 */
    private String content;
    /** 批次内容 */
    private String batchcontent;
    /** 采购类别 */
    private String type;
    /** 资产类别 */
    private String assetstype;
    /** 数据来源 */
    private String datasource;
    /** 来源业务id */
    private String businessId;
    /** 方案编号 */
    private String schemeNo;
    /** 申请原因 */
    private String reason;
    /** 金额 */
    private String amount;
    /** 状态 */
    private String status;
    /** 询价状态 */
    private String inquiryStyle;
    /** 比价说明 */
    private String comparePriceRemark;
    /** 供应商 */
    private String supplier;
    /**
     * supplierId and supplier are separate columns; nothing in this class keeps the id and the
     * name in step.
     */
    private String supplierId;
    /** 采购负责人 */
    private String purchaseresponsiblepersonid;
    /** 采购时间 */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date purchasetime;
    /** 入库状态 */
    private String isrk;
    /** 流程状态 */
    private String iswfend;
    /**
     * The sync and approval flags name their columns explicitly, so renaming one of these fields
     * does not move it to a different column.
     */
    @TableField("is_sent")
    private String isSent;
    @TableField("sent_status")
    private String sentStatus;
    @TableField("sent_target")
    private String sentTarget;
    @TableField("is_wfpass")
    private String isWfpass;
    /** 航次 (copied from jw_apply by CgTask) */
    private String cruiseId;
    /** 核算归属部门 (jw_apply.deliver_add, copied by CgTask) */
    private String deliverAdd;
    /** 申请人职务 (copied by CgTask) */
    private String applyPersonPostId;
}
