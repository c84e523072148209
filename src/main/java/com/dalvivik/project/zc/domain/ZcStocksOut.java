/*
 * Entity mapped by MyBatis-Plus to the Zc_stocks_out table, extending BaseEntity; Lombok generates
 * getters, setters, equals and hashCode, and its chained setters return the instance so several
 * calls can be strung together.
 */
package com.dalvivik.project.zc.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * (ZcStocksOut)实体类
 */
@Data
@Accessors(chain = true)
@TableName("Zc_stocks_out")
public class ZcStocksOut extends BaseEntity implements Serializable {
private static final long serialVersionUID = 1L;
    /**
     * MyBatis-Plus fills this with a generated UUID string on insert when it is left null, so
     * callers need not set it.
     */
    @TableId(value = "id",type= IdType.ASSIGN_UUID)
    private String id;
    private String itemType;
    private String stockInoutId;
    private String itemId;
    private String postId;
    private String storageId;
    private String locationId;
    private String stocksOutNumber;
    private String itemBatch;
    private String itemPrice;
    private String itemUnit;
    private String stocksDetailIds;
    private Date effectiveDate;
    /**
     * Boxed Long, so an unset sort value stays null rather than zero.
     */
    private Long sortid;
    private String shipId;
    private String itemPriceAvg;
    private String instrumentId;
    private String businessDetailId;
    private String isSent;
    private String sentStatus;
    private String sentTarget;
    private String isWfpass;
}
