/*
 * Holds a JWStocks row plus joined spare-part columns, like JWMaterialStocks but without a
 * category id.
 */
package com.dalvivik.project.stock.vo;

import com.dalvivik.project.stock.domain.JWStocks;
import lombok.Data;

/**
 * 库存（备件信息联表后）实体类
 *
 */
@Data
public class JWSpareStocks extends JWStocks {


    /**
     * 备件中文名称
     */
    private String spareCname;

    /**
     * 备件子编号
     */
    private String spareCode;

    /**
     * 型号
     */
    private String spareModel;

    /**
     * 备件规格
     */
    private String spareSpec;

    /**
     * Kept as text like maxStock, so parse before comparing or adding.
     */
    private String amount;

    private String maxStock;

    private String instrumentName;

    private String imageSrc;

    /**
     * 计量单位
     */
    private String unit;
}
