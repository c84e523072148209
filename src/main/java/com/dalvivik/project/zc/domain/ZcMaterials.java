/*
 * Maps one consumables receipt row of zc_materials for MyBatis-Plus, for JSON and for the Excel
 * export. The @Excel fields give the export columns and their header texts. Fields without @Excel
 * are stored but not exported. beginTime and endTime are not columns; they carry a date range into
 * list queries.
 */
package com.dalvivik.project.zc.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.common.utils.poi.Excel;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 资产-消耗品 zc_materials (one row per receipt, amount = quantity received).
 */
@Data
@Accessors(chain = true)
@TableName("zc_materials")
public class ZcMaterials extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A null id is filled with a UUID string on insert, so callers must not set it when adding.
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
    @Excel(name = "名称")
    private String name;
    private String type;
    @Excel(name = "规格")
    private String standard;
    @Excel(name = "型号")
    private String model;
    @Excel(name = "单位")
    private String unit;
    @Excel(name = "供应商")
    private String supplier;
    /**
     * The quantity is kept as text, like the price and sum fields, so any arithmetic on it must
     * parse it first and cope with null or non-numeric text.
     */
    @Excel(name = "数量")
    private String amount;
    @Excel(name = "单价")
    private String unitprice;
    @Excel(name = "金额")
    private String sum;
    @Excel(name = "发票号")
    private String invoiceno;
    @Excel(name = "财务编号")
    private String financeno;
    @Excel(name = "科研编号")
    private String scientificno;
    private String propertytype;
    private String procurmenttype;
    /**
     * The same yyyy-MM-dd pattern is used for the export cell and for JSON in both directions, so
     * the time of day is lost in either path.
     */
    @Excel(name = "采购日期", dateFormat = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date procurementdate;
    private String procurementid;
    private String procurementdetailid;
    /** 所属设备id */
    private String instrumentid;
    /** 领用部门 dept_id */
    private String department;
    /** 领取人 user id */
    private String recipient;
    /** 查询区间 (procurementdate) */
    @TableField(exist = false)
    private String beginTime;
    /**
     * Neither bound is a table column; both are plain strings bounding procurementdate, so their
     * format is whatever the list query that reads them expects.
     */
    @TableField(exist = false)
    private String endTime;
}
