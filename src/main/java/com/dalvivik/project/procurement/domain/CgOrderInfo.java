/*
 * Entity for cg_order_info, one line of a purchase order, tied to its order by orderid and to the
 * source line by procurementInfoId, with item, quantity, price and stock-in progress.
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
 * 采购订单明细 cg_order_info: a copy of one procurement line (same id as procurementInfoId).
 */
@Data
@Accessors(chain = true)
@TableName("cg_order_info")
public class CgOrderInfo extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Generated only when null at insert, so a copy that sets it to the procurement line id keeps
     * that id.
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
    /** 订单id */
    private String orderid;
    /** 采购申请id */
    private String procurementid;
    /** 采购明细id */
    private String procurementInfoId;
    /** 关联设备id */
    private String instrumentId;
    private String instrumentInfo;
    /** 物品id / 编码 */
    private String itemId;
    private String itemCode;
    /** 资产类别 */
    private String assetstype;
    private String content;
    private String model;
    private String standard;
    private String unit;
    /**
     * Quantities and money are text, so sums need parsing; amount is stored as given, not computed
     * here from number and unitprice.
     */
    private String number;
    private String unitprice;
    private String amount;
    private String supplier;
    /** 已入库数量 */
    private String rknumber;
    /** 入库状态 */
    private String isrk;
    /** 是否已生成二维码 */
    private String isQrcode;
    private String sort;
}
