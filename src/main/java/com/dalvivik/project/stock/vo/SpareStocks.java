package com.dalvivik.project.stock.vo;

import com.dalvivik.project.stock.domain.JWStocks;

import lombok.Data;

/**
 * 备件仓库VO对象
 *
 */
@Data
public class SpareStocks extends JWStocks {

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
