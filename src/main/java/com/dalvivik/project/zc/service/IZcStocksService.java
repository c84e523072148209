/*
 * Extends the MyBatis-Plus IService for ZcStocks with spare-stock listing, warning lookup, save
 * and update, detail creation for an id, QR-code info lookup by name, and detail listing.
 */
package com.dalvivik.project.zc.service;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.core.project.system.domain.dto.QrCodeDTO;
import com.dalvivik.project.stock.vo.SpareStocksWarn;
import com.dalvivik.project.zc.domain.ZcStocks;
import com.dalvivik.project.zc.domain.ZcStocksDetail;
import com.dalvivik.project.zc.domain.ZcStocksWarn;
import com.dalvivik.project.zc.vo.ZCStocksDetailVo;
import com.dalvivik.project.zc.vo.ZcSpareStocks;
import com.dalvivik.project.zc.vo.ZcStocksVo;

import java.util.List;

/**
 * <p>
 * 资产库存表 服务类
 * </p>
 */
public interface IZcStocksService extends IService<ZcStocks> {

    /**
     * The wrapper is typed on the ZcSpareStocks view, not on the ZcStocks entity, so conditions
     * are built against the view's fields.
     */
    List<ZcSpareStocks> listSpareStock(LambdaQueryWrapper<ZcSpareStocks> queryWrapper);

    SpareStocksWarn getWarnInfo(String id);

    boolean saveWarn(ZcStocksWarn zcStocksWarn);

    boolean updateWarnById(ZcStocksWarn zcStocksWarn);

    void createDetail(String id);

    QrCodeDTO getQrCodeInfo(String name);

    List<ZcStocks> getZcStocksVoList(ZcStocksVo zcStocksVo);

    /**
     * Filters on the ZcStocksDetail entity but returns ZCStocksDetailVo views.
     */
    List<ZCStocksDetailVo> getStockDetailList(LambdaQueryWrapper<ZcStocksDetail> wrapper);
}
