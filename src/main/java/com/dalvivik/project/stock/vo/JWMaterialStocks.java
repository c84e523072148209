/*
 * Holds a JWStocks row plus joined material columns; Lombok @Data generates accessors, equals,
 * hashCode and toString.
 */
package com.dalvivik.project.stock.vo;

import com.dalvivik.project.stock.domain.JWStocks;
import lombok.Data;

/**
 * 库存（材料信息联表后）实体类
 *
 */
@Data
public class JWMaterialStocks extends JWStocks {
    /**
     * 材料中文名称
     */
    private String materialCname;

    /**
     * 材料子编号
     */
    private String materialCode;

    /**
     * 型号
     */
    private String materialModel;

    /**
     * 材料规格
     */
    private String materialSpec;

    /**
     * Amount and maximum stock are held as text, so numeric comparisons must parse them first.
     */
    private String amount;

    private String maxStock;

    private String instrumentName;

    private String imageSrc;

    /**
     * 计量单位
     */
    private String unit;

    /**
     * 品目id (外键)
     */
    private String categoryId;

}
