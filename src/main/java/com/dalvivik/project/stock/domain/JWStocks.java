/*
 * Maps one row of the jw_stocks table through MyBatis-Plus, holding a stock quantity with its
 * item, storage, location, batch, price and ship or land placement. Lombok generates chained
 * setters that return this, so calls can be strung together. Lombok's default equals and hashCode
 * leave out BaseEntity fields. Quantities and prices are held as strings, and the three @Excel
 * fields name the columns used for spreadsheet export.
 */
package com.dalvivik.project.stock.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.common.utils.poi.Excel;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 库存表实体类
 * </p>
 *
 */
@Data
@Accessors(chain = true)
@TableName("jw_stocks")
@ToString
@EqualsAndHashCode
public class JWStocks extends BaseEntity implements Serializable {


    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    /**
     * 物品
     */
    @Excel(name = "物品")
    private String itemId;

    /**
     * 岗位
     */
    private String postId;

    /**
     * 仓库
     */
    private String storageId;

    /**
     * 位置
     */
    private String locationId;

    /**
     * 类别
     */
    private String itemType;

    /**
     * 批次
     */
    private String itemBatch;

    /**
     * 价格
     */
    private String itemPrice;

    /**
     * 有效期
     */
    private Date effectiveDate;

    /**
     * 数量
     */
    @Excel(name = "物品数量")
    private String itemNumber;

    /**
     * Given an explicit column name and kept as a string alongside itemNumber.
     */
    @TableField(value = "item_number_freeze")
    private String itemNumberFreeze;

    /**
     * 排序id
     */
    private Long sortid;

    /**
     * 船舶还是陆岸库存
     */
    private String shipOrLand;

    /**
     * 具体船
     */
    private String shipId;

    /**
     * 平均金额
     */
    private String itemPriceAvg;

    /**
     * 仪器编号
     */
    private String instrumentId;

    /**
     * 物品计量单位
     */
    @Excel(name = "物品计量单位")
    private String itemUnit;

    /**
     * 物品警戒品数量
     */
    private String minStock;


    /**
     * These two fields are public where the others are private, and carry no TableField
     * annotation, so MyBatis-Plus maps them to columns of jw_stocks like the rest of the fields.
     */
    public String itemName;
    public String itemCode;


}
