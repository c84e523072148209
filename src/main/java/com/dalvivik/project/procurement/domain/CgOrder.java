/*
 * Entity for cg_order, the order made from an approved procurement, carrying its applicant,
 * content, category, supplier, stock-in and workflow state. Fields without @TableField map by
 * MyBatis-Plus's default naming, so applyCode becomes apply_code.
 */
package com.dalvivik.project.procurement.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 采购订单 cg_order: a copy of the approved procurement (same id), procurementid points back to it.
 */
@Data
@Accessors(chain = true)
@TableName("cg_order")
public class CgOrder extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_UUID only fills a null id, so setting it to the procurement id before insert keeps
     * that shared id.
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
    /** 采购申请id */
    private String procurementid;
    /** 申请编号 */
    private String applyCode;
    /** 业务类别 */
    private String applyTarget;
    /** 申请人 */
    private String applyUserId;
    /** 采购内容 */
    private String content;
    /** 批次内容 */
    private String batchcontent;
    /** 数据来源 */
    private String datasource;
    /** 采购类别 */
    private String type;
    /** 供应商id */
    private String supplierId;
    /** 入库状态 */
    private String isrk;
    /** 流程状态 */
    private String iswfend;
    /**
     * The sent columns and is_wfpass are plain strings left unset here.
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
