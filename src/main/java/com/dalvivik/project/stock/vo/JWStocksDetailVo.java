/*
 * Adds an apply code and two stock in/out codes to a JWStocksDetail row.
 */
package com.dalvivik.project.stock.vo;

import com.dalvivik.project.stock.domain.JWStocksDetail;
import lombok.Data;

/**
 * 入库详情vo
 *
 */
@Data
public class JWStocksDetailVo extends JWStocksDetail{

    private String applyCode;

    private String stockInoutCode;

    private String rkStockInoutCode;

}
