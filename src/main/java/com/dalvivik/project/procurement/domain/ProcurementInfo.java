/*
 * Maps one line item of a procurement application to cg_procurement_info, linked to its
 * application by procurementid. Quantities and money (number, unitprice, amount, rknumber) are
 * Strings, so totals or the quantity still to be stored must be computed by parsing them.
 */
package com.dalvivik.project.procurement.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 采购明细 cg_procurement_info.
 */
@Data
@Accessors(chain = true)
@TableName("cg_procurement_info")
public class ProcurementInfo extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
    /** 采购申请id */
    private String procurementid;
    /**
     * Each line carries its own shipId, separate from the application's.
     */
    private String shipId;
    /** 关联设备id */
    private String instrumentId;
    private String instrumentInfo;
    /** 物品id / 编码 */
    private String itemId;
    private String itemCode;
    /** 物品类别 */
    private String type;
    /** 资产类别 */
    private String assetstype;
    private String content;
    private String model;
    private String standard;
    /** 生产厂家 */
    private String mfrs;
    private String unit;
    /**
     * number, unitprice and amount are stored independently; nothing here derives amount from
     * number times unitprice, so 3 at 12.5 gives 37.5 only if the writer sets it.
     */
    private String number;
    private String unitprice;
    private String amount;
    private String supplier;
    private String supplierId;
    private String reason;
    /** 来源 */
    private String sourceId;
    private String sourceType;
    /** 已入库数量 */
    private String rknumber;
    /** 入库状态 */
    private String isrk;
    /**
     * sort is text, so ordering by it without conversion puts "10" before "9".
     */
    private String sort;
}
