/*
 * Holds one row of the Zc_stocks table, mapped by MyBatis-Plus, describing an item's stock at a
 * storage, location and post with its batch, price, expiry, quantity and frozen quantity.
 * Quantities and prices are kept as strings, so any arithmetic on them needs parsing first. Lombok
 * generates the accessors, and the chained setters let a record be filled in one expression.
 */
package com.dalvivik.project.zc.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.common.utils.poi.Excel;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

@Data
@Accessors(chain = true)
@TableName("Zc_stocks")
public class ZcStocks extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    //主键
    @TableId(value = "id" , type = IdType.ASSIGN_UUID)
    private String id;


    /**
     * 物料
     */
    @Excel(name = "物品")
    private String itemId;

    /**
     * 货位
     */
    private String postId;

    /**
     * 仓库
     */
    private String storageId;

    /**
     * 仓位
     */
    private String locationId;

    /**
     * 物品类型
     */
    private String itemType;

    /**
     * 批次
     */
    private String itemBatch;

    /**
     * 物品单价
     */
    private String itemPrice;

    /**
     * 有效期
     */
    private Date effectiveDate;

    /**
     * 物品数量
     */
    @Excel(name = "物品数量")
    private String itemNumber;

    /**
     * 冻结物品数量
     */
    @TableField(value = "item_number_freeze")
    private String itemNumberFreeze;

    /**
     * 排序
     */
    private Long sortid;
    private String shipOrLand; //岸库（0）/ 船上 （1）
    private String shipId; //属于哪条船（船的id）
    private String itemPriceAvg; //均价
    private String instrumentId; //仪器

    /**
     * 计量单位
     */
    @Excel(name = "物品计量单位")
    private String itemUnit;

    /** Warning level read from zc_stocks_warn (listSpareStock); not a zc_stocks column. */
    @TableField(exist = false)
    private String minStock;

    /**
     * Unlike minStock, itemName and itemCode have no TableField(exist = false), so MyBatis-Plus
     * treats them as the item_name and item_code columns of this table on reads and writes.
     */
    public String itemName;

    public String itemCode;

}
