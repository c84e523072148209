/*
 * Holds one stock-out row of the jw_stocks_out table, mapped by MyBatis-Plus, with a UUID string
 * key that MyBatis-Plus fills in on insert when the id is left null. Lombok generates the getters,
 * setters, equals, hashCode and toString, and chained accessors make each setter return this, so
 * calls like new JWStocksOut().setItemId(a).setShipId(b) build a row in one expression. Quantity,
 * unit price and average price are kept as strings, so callers must parse them before doing
 * arithmetic.
 */
package com.dalvivik.project.stock.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 物资出库表(JWStocksOut)实体类
 */
@Data
@Accessors(chain = true)
@TableName("jw_stocks_out")
public class JWStocksOut extends BaseEntity implements Serializable {
    /**
     * Fixed at 1 so that serialized instances stay readable after recompiling; changing it makes
     * older serialized forms fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 主键id
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
    /**
     * 物资类型
     */
    private String itemType;
    /**
     * 出入库id
     */
    private String stockInoutId;
    /**
     * 物资id
     */
    private String itemId;
    /**
     * 品名id
     */
    private String postId;
    /**
     * 仓库名id
     */
    private String storageId;
    /**
     * 库存地id
     */
    private String locationId;
    /**
     * 出库数量
     */
    private String stocksOutNumber;
    /**
     * 批次
     */
    private String itemBatch;
    /**
     * 单价
     */
    private String itemPrice;
    /**
     * 生效日期
     */
    private Date effectiveDate;
    /**
     * 排序id
     */
    private Long sortid;
    /**
     * 船舶id
     */
    private String shipId;
    /**
     * 平均单价
     */
    private String itemPriceAvg;
    /**
     * 机构id
     */
    private String instrumentId;
    /**
     * 对应业务明细id
     */
    private String businessDetailId;
    /**
     * 通知二级是否下发
     */
    private String isSent;
    /**
     * 通知下发的物资id集合
     */
    private String stocksDetailIds;
    /**
     * 处理状态
     */
    private String sentStatus;
    /**
     * 提交对象
     */
    private String sentTarget;
    /**
     * 是否意见反馈后通过
     */
    private String isWfpass;

}
