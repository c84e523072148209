/*
 * Maps one row of the cg_inquiry table through MyBatis-Plus; Lombok generates accessors whose
 * setters return the instance, so calls can be chained like new Inquiry().setStatus(s).setTax(t).
 */
package com.dalvivik.project.procurement.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.dalvivik.project.core.common.utils.poi.Excel;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

@Data
@Accessors(chain = true)
@TableName(value = "cg_inquiry")
public class Inquiry extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * MyBatis-Plus fills this with a generated UUID string on insert when it is left null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    private String procurementId;

    @Excel(name = "申请单号")
    private String procurementCode;

    private String quoteCode;

    @Excel(name = "业务类别 采用WFConstants类别")
    private String applyTarget;

    @Excel(name = "货币类型 CNY 人民币")
    private String category;

    /**
     * Tax, discounts, incidentals and totalAmount are held as strings, so any arithmetic on them
     * must parse them first.
     */
    private String tax;
    private String discounts;

    private String incidentals;
    private String quoteRemark;

    @Excel(name = "供应商id", readConverterExp = "报=价单位")
    private String supplierId;

    @Excel(name = "询价单位")
    private String inquiryUnit;

    private String quoteContacts;
    private String quoteContactsEmail;

    /**
     * Without a JsonFormat pattern this date is serialized in Jackson's default Date form, unlike
     * the quote and delivery dates.
     */
    private Date openTime;
    private String openType;

    /**
     * The yyyy-MM-dd pattern on both Excel and JSON output drops the time of day.
     */
    @Excel(name = "报价开始时间", width = 30, dateFormat = "yyyy-MM-dd")
    @JsonFormat(pattern="yyyy-MM-dd")
    private Date quoteStartTime;

    @Excel(name = "报价截止时间", width = 30, dateFormat = "yyyy-MM-dd")
    @JsonFormat(pattern="yyyy-MM-dd")
    private Date quoteEndTime;

    private String inquiryRemark;
    private String deliverAddr;
    @JsonFormat(pattern="yyyy-MM-dd")
    private Date deliverTime;
    private String status;
    private String shipId;
    private String totalAmount;
    private String cancelReason;
    private String needSendEmail;
}
