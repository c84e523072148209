/*
 * Extends a stock in/out record with a user name and lists of related in and out entries.
 */
package com.dalvivik.project.stock.vo;

import com.dalvivik.project.stock.domain.JWStockInout;
import com.dalvivik.project.stock.domain.JWStocksIn;
import com.dalvivik.project.stock.domain.JWStocksOut;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 出入库记录vo类
 *
 */
@Data
public class JWStockInoutVo extends JWStockInout{

    private String stockInoutUserName;

    /**
     * Every list starts empty, so getters return a list rather than null unless a setter stores
     * null.
     */
    private List<JWStocksInVo> zcStocksInVoList = new ArrayList<>();

    private List<JWStocksOutVo> stockOutList = new ArrayList<>();

    /**
     * 正常入库记录
     */
    private List<JWStocksIn> JWStocksInTrans = new ArrayList<>();

    /**
     * 正常出库记录
     */
    private List<JWStocksOut> JWStocksOutTrans = new ArrayList<>();

}
