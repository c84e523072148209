/*
 * Groups the inquiry terms for one procurement with the suppliers they apply to. The terms are the
 * unit, delivery address and deadline, quote window, opening type and remark.
 */
package com.dalvivik.project.procurement.vo;

import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class InquiryForOneProcurementVo {
    /**
     * Id of the procurement that these terms belong to.
     */
    private String procurementId;

    private String applyTarget;

    /**
     * 询价单位
     */
    private String inquiryUnit;

    /**
     * 收货地址
     */
    private String deliverAddr;

    /**
     * 交货期限
     */
    private Date deliverTime;

    /**
     * 报价起始日期
     */
    private Date quoteStartTime;

    /**
     * 报价结束日期
     */
    private Date quoteEndTime;

    /**
     * 询价单开标方式
     */
    private String openType;

    /**
     * 备注说明
     */
    private String remark;

    private List<PurSupplierVo> supplierList;
}
