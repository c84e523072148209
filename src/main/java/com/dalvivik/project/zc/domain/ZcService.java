/*
 * Maps one service row of zc_service for MyBatis-Plus, JSON and the Excel export. The @Excel
 * fields give the export's header texts. beginTime and endTime are query-only bounds and are not
 * stored.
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
 * 资产-服务 zc_service.
 */
@Data
@Accessors(chain = true)
@TableName("zc_service")
public class ZcService extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * MyBatis-Plus assigns a UUID string when the id is null at insert.
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
    @Excel(name = "名称")
    private String name;
    private String type;
    @Excel(name = "供应商")
    private String supplier;
    /**
     * The amount is text, so sums or comparisons need parsing.
     */
    @Excel(name = "金额")
    private String sum;
    @Excel(name = "发票号")
    private String invoiceno;
    private String propertytype;
    private String procurmenttype;
    /**
     * The yyyy-MM-dd pattern drops the time both in the export and in JSON.
     */
    @Excel(name = "采购日期", dateFormat = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date procurementdate;
    private String procurementid;
    private String procurementdetailid;
    /** 所属设备id */
    private String instrumentid;
    /** 服务位置 */
    private String position;
    /** 领用部门 dept_id */
    private String department;
    /** 负责人 user id */
    private String manager;
    /** 查询区间 (procurementdate) */
    @TableField(exist = false)
    private String beginTime;
    /**
     * Like beginTime, this is excluded from the table mapping and only bounds procurementdate in
     * list queries.
     */
    @TableField(exist = false)
    private String endTime;
}
