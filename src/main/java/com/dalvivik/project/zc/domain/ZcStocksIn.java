/*
 * Holds one stock-in line record for MyBatis-Plus, mapping each field to a column of table
 * Zc_stocks_in. The record carries the item, batch, prices, quantity, warehouse placement and MES
 * transfer state. Prices and quantity are kept as strings. Lombok generates the accessors, and the
 * setters return the object, so values can be set in one chained call.
 */
package com.dalvivik.project.zc.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * Lombok's generated equals and hashCode compare only the fields declared here, not those
 * inherited from BaseEntity. On insert, MyBatis-Plus fills a null id with a generated UUID string.
 */
@Data
@Accessors(chain = true)
@TableName("Zc_stocks_in")
public class ZcStocksIn extends BaseEntity implements Serializable {

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 入库单编号
     */
    @TableId(value = "id",type = IdType.ASSIGN_UUID)
    private String id;
    /**
     * 出入库id
     */
    private String stockInoutId;
    /**
     * 物料ID
     */
    private String itemId;
    /**
     * 批号
     */
    private String itemBatch;
    /**
     * 行单价
     */
    private String itemPrice;
    /**
     * 数量
     */
    private String stocksInNumber;
    /**
     * 单位
     */
    @TableField("item_unit")
    private String itemUnit;
    /**
     * 仓库ID
     */
    private String postId;
    /**
     * 库区ID
     */
    private String storageId;
    /**
     * 库位ID
     */
    private String locationId;
    /**
     * 存货类型
     */
    private String itemType;
    /**
     * 生效时间
     */
    private Date effectiveDate;
    /**
     * 排序
     */
    private Long sortid;
    /**
     * 整机资产id
     */
    private String shipId;
    /**
     * 加权平均价格
     */
    private String itemPriceAvg;
    /**
     * 单价（不含税）
     */
    private String unitPrice;
    /**
     * 入库明细ID（可用于查询附件）
     */
    private String businessDetailId;
    /**
     * 仪器设备管理数据ID
     */
    @TableField("instrument_id")
    private String instrumentId;
    /**
     * 消耗品管理:0否，1是
     */
    private String isConsumeManage;
    /**
     * 消耗品管理库存明细ID（多个逗号分割）
     */
    private String stocksDetailIds;
    /**
     * 是否需要传mes系统
     */
    private String isSent;
    /**
     * 是否执行传mes系统(0-未执行，1-成功，2-失败)
     */
    private String sentStatus;
    /**
     * 需要传mes系统的目标ip，如果超过一个，以逗号分隔
     */
    private String sentTarget;
    /**
     * 工业智能平台防错卡片
     */
    private String isWfpass;
    /**
     * 提交至工业平台的时间(为空表示未提交)
     */
    private String effectiveTime;


}
