/*
 * Lubricating oil stock row returned by listLubeoilStock, adding catalogue text to the inherited
 * stock columns.
 */
package com.dalvivik.project.stock.vo;

import com.dalvivik.project.stock.domain.JWStocks;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class JWLubeoilStocks extends JWStocks {
    private String lubeoilCname;

    private String lubeoilCode;

    private String lubeoilModel;

    private String lubeoilSpec;

    /**
     * Holds the query's rounded price times quantity, as text.
     */
    private String amount;

    private String maxStock;

    private String instrumentName;

    private String imageSrc;

    private String unit;



}
