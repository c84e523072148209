/*
 * Declares stock operations over JWStocks on top of the IService CRUD. They create per-unit detail
 * rows and the QR label data for them, list and look up stock for spare parts, fuel, lube oil and
 * materials, write warn records, and give the stock count of an item. JWStocksServiceImpl
 * implements every method.
 */
package com.dalvivik.project.stock.service;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.core.project.system.domain.dto.QrCodeDTO;
import com.dalvivik.project.stock.domain.JWStocks;
import com.dalvivik.project.stock.domain.JWStocksWarn;
import com.dalvivik.project.stock.vo.JWFuelStocks;
import com.dalvivik.project.stock.vo.JWLubeoilStocks;
import com.dalvivik.project.stock.vo.JWMaterialStocks;
import com.dalvivik.project.stock.vo.JWSpareStocks;
import com.dalvivik.project.stock.vo.JWStocksVo;
import com.dalvivik.project.stock.vo.SpareStocks;

import java.util.List;

public interface IJWStocksService extends IService<JWStocks> {

    /**
     * Takes a stock id and inserts detail rows until their count reaches the stock's item number.
     */
    void createDetail(String id);

    /**
     * Takes a detail row id, not a stock id.
     */
    QrCodeDTO getQrCodeInfo(String stockDetailId);

    JWStocksVo getZcStocksVoById(String stockDetailId);

    List<JWStocksVo> getZcStocksVoList(JWStocksVo stocksVo);

    /**
     * Each list method takes a wrapper typed on its own view class and hands it to the mapper
     * unchanged.
     */
    List<JWSpareStocks> listSpareStock(LambdaQueryWrapper<JWSpareStocks> lqw);

    SpareStocks getWarnInfo(String id);

    /**
     * Writes a JWStocksWarn row and returns true when at least one row was affected.
     */
    boolean saveWarn(JWStocksWarn stocksIn);

    boolean updateWarnById(JWStocksWarn stocksIn);

    List<JWFuelStocks> listFuelStock(LambdaQueryWrapper<JWFuelStocks> lqw);

    JWFuelStocks getFuelStockInfo(String id);

    List<JWLubeoilStocks> listLubeoilStock(LambdaQueryWrapper<JWLubeoilStocks> lqw);

    JWLubeoilStocks getLubeoilStockInfo(String id);

    List<JWMaterialStocks> listMaterialStock(LambdaQueryWrapper<JWMaterialStocks> lqw);

    /**
     * categoryId is passed as its own argument, apart from the caller's wrapper.
     */
    List<JWMaterialStocks> listMaterialStockByCategoryId(String categoryId, LambdaQueryWrapper<JWMaterialStocks> lqw);

    JWMaterialStocks getMaterialStockInfo(String id);

    /**
     *获取物品在库存中的库存数量
     */
    String getStockNum(String itemId);
}
