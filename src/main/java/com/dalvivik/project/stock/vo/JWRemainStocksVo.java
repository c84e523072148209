/*
 * Extends JWStocksVo with a list of stock ids and a single-choice option.
 */
package com.dalvivik.project.stock.vo;

import lombok.Data;

import java.util.List;

/**
 * 库存初始化的vo类
 *
 */
@Data
public class JWRemainStocksVo extends JWStocksVo{

    private List<String> filterStockIds;

    /**
     * 单选项
     */
    private String radio;

}
