/*
 * Holds one stock warning setting from jw_stocks_warn, mapped by MyBatis-Plus with a UUID string
 * key assigned on insert when id is null. Lombok supplies accessors, and its setters return this
 * so they can be chained. The minimum stock is a string and must be parsed before any comparison
 * with quantities.
 */
package com.dalvivik.project.stock.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 物资预警设置(JWStocksWarn)实体类
 */
@Data
@Accessors(chain = true)
@TableName("jw_stocks_warn")
public class JWStocksWarn extends BaseEntity implements Serializable {
    /**
     * Kept constant so serialized instances remain compatible; any change breaks deserialization
     * of older forms.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 主键id
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
    /**
     * 品名id
     */
    private String itemId;
    /**
     * 最小库存量
     */
    private String minStock;
    /**
     * 船舶id
     */
    private String shipId;
    /**
     * 负责人
     */
    private String manager;
    /**
     * 机构id
     */
    private String instrumentId;
    /**
     * 机构名称
     */
    private String instrumentName;
    /**
     * 图片地址
     */
    private String imageSrc;
    /**
     * 物资编码
     */
    private String itemCode;
    /**
     * 物资名称
     */
    private String itemName;
    /**
     * 种类
     */
    private String itemType;
    /**
     * 编号
     */
    private String itemNumber;
    /**
     * 单位
     */
    private String unit;
    /**
     * 规格
     */
    private String itemSpec;

}
