/*
 * Extends the procurement plan record with flat display fields and no logic; Lombok generates the
 * accessors.
 */
package com.dalvivik.project.procurement.vo;

import com.dalvivik.project.procurement.domain.ProcurementInfo;

import java.util.Date;

import lombok.Data;

/**
 * 采购计划Vo对象
 */
@Data
public class ProcurementInfoVo extends ProcurementInfo {
    private String instrumentName;

    private String name;

    private String unittype;//型号规格

    private Date procurementdate;

    private String recipient;//采购经办人

    private String procurmenttype;//计量单位

    /**
     * Quantity and unit price are held as strings, so any arithmetic must parse them first.
     */
    private String units;//数量

    private String unitPrice;//单价

    private String sum;

    private String propertytype;//资产类别

    private String department;

    private String instrumentid;

    private String manufacturers;
}
