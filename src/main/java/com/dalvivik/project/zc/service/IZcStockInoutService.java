/*
 * Extends the MyBatis-Plus IService for ZcStockInout with view-object save, update, fetch and list
 * methods, removal and reporting by id lists, and builders that turn an order-info id or a scanned
 * QR code into stock-in or stock-out views.
 */
package com.dalvivik.project.zc.service;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.zc.domain.ZcStockInout;
import com.dalvivik.project.zc.vo.ZcStockInoutVo;
import com.dalvivik.project.zc.vo.ZcStocksInVo;
import com.dalvivik.project.zc.vo.ZcStocksOutVo;

import java.util.List;

/**
 * <p>
 * 资产出入库表 服务类
 * </p>
 */
public interface IZcStockInoutService extends IService<ZcStockInout> {

    boolean saveVo(ZcStockInoutVo zcStockInoutVo);

    boolean updateVoById(ZcStockInoutVo zcStockInoutVo);

    ZcStockInoutVo getVoById(String id);

    boolean reportByIds(List<String> ids);

    List<ZcStockInoutVo> listVo(LambdaQueryWrapper<ZcStockInout> wrapper);

    boolean removeInlogicByIds(List<String> stockInoutIds);

    List<ZcStocksInVo>  createStocksInvoListByOrderinfo(String orderinfoId);

    ZcStocksInVo createStocksInVoByQrCode(String qrCode);

    ZcStocksOutVo createStocksOutVoByQrCode(String qrCode);


    /**
     * Unlike the two QR builders above, which return views, this takes the QR code straight to a
     * boolean result.
     */
    boolean addStockInByScanQrCode(String qrCode);
}
