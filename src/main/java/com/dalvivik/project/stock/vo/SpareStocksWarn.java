package com.dalvivik.project.stock.vo;

import com.dalvivik.project.stock.domain.JWStocksWarn;

import lombok.Data;

/**
 * 备件仓库预警VO对象
 *
 */
@Data
public class SpareStocksWarn extends JWStocksWarn {

    /**
     * 备件名称
     */
    private String spareCname;

    /**
     * 备件编号
     */
    private String spareCode;

    /**
     * 备件型号
     */
    private String spareModel;

    /**
     * 备件规格
     */
    private String spareSpec;


}
