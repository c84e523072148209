/*
 * Maps zc_stocks_warn, where each row holds a lower and an upper stock limit for one item id; the
 * key is a generated UUID string.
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
 * 资产库存预警 zc_stocks_warn: stock limits per item (joined to zc_stocks on item_id).
 */
@Data
@Accessors(chain = true)
@TableName("zc_stocks_warn")
public class ZcStocksWarn extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
    private String itemId;
    /**
     * Both limits are strings, so a check against a stock count must parse them and handle null or
     * non-numeric values.
     */
    private String minStock;
    private String maxStock;
}
