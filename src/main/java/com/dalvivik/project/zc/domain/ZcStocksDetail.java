/*
 * Records one zc_stocks_detail row that links a stock record to the inbound, outbound or combined
 * in/out record that moved it, along with storage, location, item and expiry. The flags and the
 * expiry are kept as strings, and the flags are written as 0 or 1. The id uses IdType.INPUT, so
 * MyBatis-Plus generates nothing and callers must set the id before insert.
 */
package com.dalvivik.project.zc.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 出入库清单
 * </p>
 */

@Data
@Accessors(chain = true)
@TableName("zc_stocks_detail")
public class ZcStocksDetail extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.INPUT)
    private String id;

    /**
     * 仓库存
     */
    private String stocksId;

    /**
     * 出入库记录
     */
    private String stockInoutId;

    /**
     * 入库记录
     */
    private String stockInId;

    /**
     * 出库记录
     */
    private String stockOutId;

    /**
     * 仓库
     */
    private String storageId;

    /**
     * 货位
     */
    private String locationId;

    /**
     * 出库生成0没有1有
     */
    private String isCk;

    /**
     * 二维码生成0没有1有
     */
    private String isQrcode;

    /**
     * 物品
     */
    private String itemId;

    /**
     * 有效期
     */
    private String effectiveTime;

}
