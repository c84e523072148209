/*
 * Maps one row of jw_stocks_detail, tying a stock record (stocksId) to an in or out entry with its
 * storage, location and item. The id uses IdType.INPUT, so it must be set before insert, unlike
 * the generated UUID on JWStocks. The expiry here is a string, whereas JWStocks holds it as a
 * Date.
 */
package com.dalvivik.project.stock.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 库存的物品出入库条目表
 * </p>
 *

 */
@Data
@Accessors(chain = true)
@TableName("jw_stocks_detail")
@ToString
@EqualsAndHashCode
public class JWStocksDetail extends BaseEntity implements Serializable {


    /**
     * Fixed so the serialized form does not depend on a computed serial version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 本表id
     */
    @TableId(value = "id", type = IdType.INPUT)
    private String id;

    /**
     * 库存id
     */
    private String stocksId;

    /**
     * 出入库表详情id
     */
    private String stockInoutId;

    /**
     * 入库id
     */
    private String stockInId;

    /**
     * 出库id
     */
    private String stockOutId;

    /**
     * 仓库id
     */
    private String storageId;

    /**
     * 位置id
     */
    private String locationId;

    /**
     * 是否已出
     */
    private String isCk;

    /**
     * 是否启用质保编码
     */
    private String isQrcode;

    /**
     * 物品id
     */
    private String itemId;

    /**
     * 有效期
     */
    private String effectiveTime;


}
