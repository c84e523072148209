/*
 * Fuel stock row: the inherited stock columns plus catalogue fields filled by listFuelStock.
 */
package com.dalvivik.project.stock.vo;

import com.dalvivik.project.stock.domain.JWStocks;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hash code use only the fields declared here, not the inherited stock fields.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class JWFuelStocks extends JWStocks {
    private String fuelCname;    // 名称

    private String fuelCode;     // 编号

    private String fuelModel;    // 型号

    private String fuelSpec;     // 规格

    private String amount;        // 金额

    private String maxStock;

    private String instrumentName;

    private String imageSrc;

    private String unit;

}
