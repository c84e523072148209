/*
 * Stock view extended with a list of stock id strings, with accessors generated by Lombok.
 */
package com.dalvivik.project.zc.vo;

import lombok.Data;

import java.util.List;

@Data
public class ZcRemainStocksVo extends ZcStocksVo {
    private List<String> filterStockIds;
}
