/*
 * Maps one row of the jw_stock_inout table through MyBatis-Plus to a stock in/out document, with
 * Lombok generating getters, setters that return this so calls chain, toString, and
 * equals/hashCode that ignore fields inherited from BaseEntity. Fields marked @Excel carry a
 * column title for the project's Excel utility.
 */
package com.dalvivik.project.stock.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.dalvivik.project.core.common.utils.poi.Excel;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 出入库单
 */
@Data
@Accessors(chain = true)
@ToString
@EqualsAndHashCode(callSuper = false)
@TableName("jw_stock_inout")//mybatis-plus
public class JWStockInout extends BaseEntity implements Serializable {

    /**
     * A fixed version keeps serialized instances readable after the class is recompiled.
     */
    private static final long serialVersionUID = 1L;

    /**
     * With ASSIGN_UUID, MyBatis-Plus fills a null id with a generated UUID string on insert.
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    private String cruiseId;

    //单据编码
    @Excel(name = "出入库编码")
    private String stockInoutCode;

    //申请编码
    @TableField("apply_code")
    private String applyCode;

    //出入库时间
    @Excel(name = "出入库时间", width = 30, dateFormat = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date stockInoutDate;

    private String stockInoutType;

    //101 正常出库；102 保养出库；103 修理出库；104 盘点出库；105 报废出库；106故障出库；201 正常入库；202 翻新入库；204 盘点入库
    @Excel(name = "出入库类型，101 正常出库；102 保养出库；103 修理出库；104 盘点出库；105 报废出库；106故障出库；201 正常入库；202 翻新入库；204 盘点入库")
    private String stockInoutCategory;

    @Excel(name = "出入库操作人ID")
    private String stockInoutUserid;

    private String applyDepId;

    @Excel(name = "出入库人岗位ID")
    private String stockInoutPostid;

    private String itemType;

    private String stockCheckStatus;

    private String isLand;

    @Excel(name = "单据申请状态：未提交、未提交", readConverterExp = "已=经创建流程")
    private String status;

    /**
     * The column is named explicitly as isWFend, since default mapping of the field name would
     * give a differently cased name.
     */
    @TableField("isWFend")
    private String iswfend;

    private String businessId;

    @Excel(name = "船舶ID")
    private String shipId;

    private String instrumentId;

    /**
     * Being a Long, this stays null when unset.
     */
    private Long sortId;

    private String isSent;

    private String sentStatus;

    private String sentTarget;

    private String isWfpass;

    @TableField("source")
    private String source;

    @TableField("source_id")
    private String sourceId;

    @TableField("source_code")
    private String sourceCode;
}
