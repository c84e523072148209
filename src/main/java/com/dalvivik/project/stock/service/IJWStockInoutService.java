/*
 * Declares the service for JWStockInout records. It inherits the MyBatis-Plus IService CRUD for
 * the entity and adds methods that take or return view objects, act on lists of string ids, start
 * from a QR code string or a QrcodeByPhoneVo, and build a ReportDTO.
 */
package com.dalvivik.project.stock.service;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.core.project.system.domain.dto.ReportDTO;
import com.dalvivik.project.stock.domain.JWStockInout;
import com.dalvivik.project.stock.vo.JWStockInoutVo;
import com.dalvivik.project.stock.vo.JWStocksInVo;
import com.dalvivik.project.stock.vo.JWStocksOutVo;
import com.dalvivik.project.stock.vo.QrcodeByPhoneVo;

import java.util.List;

public interface IJWStockInoutService extends IService<JWStockInout> {



    String saveVo(JWStockInoutVo vo);

    boolean updateVoById(JWStockInoutVo vo);

    JWStockInoutVo getVoById(String id);

    boolean reportByIds(List<String> ids);

    /**
     * Conditions are written against the JWStockInout entity, but the result is a list of
     * JWStockInoutVo view objects.
     */
    List<JWStockInoutVo> listVo(LambdaQueryWrapper<JWStockInout> qlw);

    boolean removeInlogicByIds(List<String> ids);

    List<JWStocksInVo> createStocksInvoListByOrderinfo(String id);

    JWStocksInVo createStocksInVoByQrCode(String qrCode);

    JWStocksOutVo createStocksOutVoByQrCode(String qrCode);

    /**
     * The scan methods each take a single QR code string or a QrcodeByPhoneVo and report success
     * as a boolean.
     */
    boolean addStockInByScanQrCode(String qrCode);

    ReportDTO print(String id);

    boolean addStockInInventoryByScanQrCode(QrcodeByPhoneVo record);

    boolean QrcodeOtherOutStock(QrcodeByPhoneVo record);

    boolean addStockInOrderByScanQrCode(QrcodeByPhoneVo record);

    boolean addandReport(JWStockInoutVo vo);
}
