/*
 * Static checks run before stock movements. Each looks up one record through a mapper fetched from
 * the Spring context and compares decimal quantities held as strings. Any violation throws
 * CustomException; otherwise the method returns true or the input object. The receipt check also
 * copies the purchase line's unit price onto the receipt.
 */
package com.dalvivik.project.stock.service.impl.util;

import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.procurement.domain.CgOrderInfo;
import com.dalvivik.project.procurement.mapper.CgOrderInfoMapper;
import com.dalvivik.project.stock.domain.JWStocks;
import com.dalvivik.project.stock.domain.JWStocksIn;
import com.dalvivik.project.stock.domain.JWStocksOut;
import com.dalvivik.project.stock.mapper.JWStocksMapper;
import com.dalvivik.project.zc.domain.ZcStocks;
import com.dalvivik.project.zc.domain.ZcStocksOut;
import com.dalvivik.project.zc.mapper.ZcStocksMapper;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;
import java.util.Arrays;

/**
 * 入库检查工具类
 */
public class JWRkCheckUtil {
    /**
     * 检查采购入库数量
     *
     * @param jwStocksIn 参数
     * @return 设置了采购单价的入库信息
     */
    public static JWStocksIn rkNumberCheck(JWStocksIn jwStocksIn) {
        CgOrderInfoMapper cgOrderInfoMapper = SpringUtils.getBean(CgOrderInfoMapper.class);
        // The receipt's business detail id is used as the purchase-line id.
        CgOrderInfo cgOrderInfo = cgOrderInfoMapper.selectById(jwStocksIn.getBusinessDetailId());
        BigDecimal rkNumber = new BigDecimal(0);
        BigDecimal cgNumber = new BigDecimal(0);
        BigDecimal inNumber = new BigDecimal(0);
        // Null or empty quantities count as zero; a non-numeric string makes the BigDecimal
        // constructor throw NumberFormatException.
        if (StringUtils.isNotEmpty(cgOrderInfo.getRknumber())) {
            rkNumber = new BigDecimal(cgOrderInfo.getRknumber());
        }
        if (StringUtils.isNotEmpty(cgOrderInfo.getNumber())) {
            cgNumber = new BigDecimal(cgOrderInfo.getNumber());
        }
        if (StringUtils.isNotEmpty(jwStocksIn.getStocksInNumber())) {
            inNumber = new BigDecimal(jwStocksIn.getStocksInNumber());
        }
        //判断已入库数量加上本次入库数量是否大于采购数量
        if (inNumber.add(rkNumber).compareTo(cgNumber) == 1) {
            throw new CustomException("入库数量不合法,入库数量多于采购数量!");
        }
        // Runs only after the check passes; the same object is mutated and returned.
        jwStocksIn.setItemPrice(cgOrderInfo.getUnitprice());
        return jwStocksIn;
    }

    /**
     * 检查出库数量
     *
     * @param zcStocksOut 参数
     * @return BOOL
     */
    public static boolean ckNumberCheck(JWStocksOut zcStocksOut) {
        JWStocksMapper zcStocksMapper = SpringUtils.getBean(JWStocksMapper.class);
        // The business detail id is treated as the stock row id.
        JWStocks zcStocks = zcStocksMapper.selectById(zcStocksOut.getBusinessDetailId());
        BigDecimal ckNumber = new BigDecimal(zcStocksOut.getStocksOutNumber());
        BigDecimal StockNumber = new BigDecimal(zcStocks.getItemNumber());
        // Stock may reach exactly zero, e.g. stock 5 and out 5 passes while out 6 throws.
        if (StockNumber.subtract(ckNumber).compareTo(BigDecimal.ZERO) == -1) {
            throw new CustomException("出库数量不合法,出库数量多于库存数量!");
        }
        return true;
    }

    /**
     * 检查ZcStocks出库数量
     *
     * @param zcStocksOut 参数
     * @return BOOL
     */
    public static boolean ckZcStockNumberCheck(ZcStocksOut zcStocksOut) {
        // Same rule as the check above, applied to the other stock table and its mapper.
        ZcStocksMapper zcStocksMapper = SpringUtils.getBean(ZcStocksMapper.class);
        ZcStocks zcStocks = zcStocksMapper.selectById(zcStocksOut.getBusinessDetailId());
        BigDecimal ckNumber = new BigDecimal(zcStocksOut.getStocksOutNumber());
        BigDecimal stockNumber = new BigDecimal(zcStocks.getItemNumber());
        if (stockNumber.subtract(ckNumber).compareTo(BigDecimal.ZERO) == -1) {
            throw new CustomException("出库数量不合法,出库数量多于库存数量!");
        }
        return true;
    }
    /**
     * 重复扫码判断
     * @param jwStocksIn 参数
     * @param stocksDetailId 二维码
     * @return BOOL
     */
    public static boolean repeatScanCheck(JWStocksIn jwStocksIn, String stocksDetailId) {
        // The comma-separated list is trimmed entry by entry, so " abc" matches "abc". A blank
        // list never throws.
        if (com.dalvivik.project.core.common.utils.StringUtils.isNotBlank(jwStocksIn.getStocksDetailIds()) && Arrays.stream(jwStocksIn.getStocksDetailIds().split(",")).map(String::trim).anyMatch(id -> id.equals(stocksDetailId))) {
            throw new CustomException("该二维码已扫码入库过！");
        }
        return true;
    }
}
