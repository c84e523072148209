/*
 * Checks stock-in and stock-out requests against stored records and throws CustomException when a
 * rule is broken, so callers go on only when no exception is thrown. rkNumberCheck compares the
 * incoming quantity with the procurement order line and copies that line's unit price onto the
 * request. ckNumberCheck compares the outgoing quantity with the stock record. repeatScanCheck
 * rejects a detail id already in the request's comma-separated list. The mappers are fetched
 * through SpringUtils.getBean because the methods are static.
 */
package com.dalvivik.project.zc.service.impl.util;

import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.procurement.domain.CgOrderInfo;
import com.dalvivik.project.procurement.mapper.CgOrderInfoMapper;
import com.dalvivik.project.zc.domain.ZcStocks;
import com.dalvivik.project.zc.domain.ZcStocksIn;
import com.dalvivik.project.zc.domain.ZcStocksOut;
import com.dalvivik.project.zc.mapper.ZcStocksMapper;

import java.math.BigDecimal;
import java.util.Arrays;

/**
 * @Description: 入库校验
 */
public class RkCheckUtil {

    /**
     * @Description: 入库数量校验
     * @return: ZcStocksIn
     */
    public static ZcStocksIn rkNumberCheck(ZcStocksIn zcStocksIn){
        // The order line is looked up by the request's business detail id, and its fields are read
        // without a null check on the result.
        CgOrderInfoMapper cgOrderInfoMapper = SpringUtils.getBean(CgOrderInfoMapper.class);
        CgOrderInfo cgOrderInfo = cgOrderInfoMapper.selectById(zcStocksIn.getBusinessDetailId());

        // Both counts default to zero when the stored string is empty, so an order line with an
        // empty ordered quantity rejects any positive stock-in.
        BigDecimal rkNumber = new BigDecimal(0);//已入库数量
        BigDecimal cgNumber = new BigDecimal(0);//采购数量

        if(StringUtils.isNotEmpty(cgOrderInfo.getRknumber())){
            rkNumber = new BigDecimal(cgOrderInfo.getRknumber());
        }
        if(StringUtils.isNotEmpty(cgOrderInfo.getNumber())){
            cgNumber = new BigDecimal(cgOrderInfo.getNumber());
        }

        BigDecimal inNumber = new BigDecimal(zcStocksIn.getStocksInNumber());//入库数量

        // Equality passes: with 10 ordered and 7 already received, an input of 3 gives 10 and is
        // accepted, while an input of 4 gives 11 and throws.
        if(inNumber.add(rkNumber).compareTo(cgNumber)>0){
            throw new CustomException("入库数量不合法,入库数量多于采购数量!");
        }

        //设置入库单价
        zcStocksIn.setItemPrice(cgOrderInfo.getUnitprice());

        return zcStocksIn;
    }

    /**
     * @Description: 出库类型,校验出库数量
     * @return: boolean
     */
    public static boolean ckNumberCheck(ZcStocksOut zcStocksOut){
        ZcStocksMapper zcStocksMapper = SpringUtils.getBean(ZcStocksMapper.class);
        ZcStocks zcStocks = zcStocksMapper.selectById(zcStocksOut.getBusinessDetailId());

        BigDecimal ckNumber = new BigDecimal(zcStocksOut.getStocksOutNumber());//出库数量
        BigDecimal stockNumber = new BigDecimal(zcStocks.getItemNumber());//库存数量
        // A stock of 5 with 5 out gives 0 and passes; 6 out gives -1 and throws.
        if(stockNumber.subtract(ckNumber).compareTo(BigDecimal.ZERO)==-1){
            throw new CustomException("出库数量不合法,出库数量多于库存数量!");
        }

        return true;
    }

    /**
    * @Description: 校验当前库存批次号是否已经入库
    * @Param: [zcStocksIn, stocksDetailId]
    * @Return: boolean
    */
    public static boolean repeatScanCheck(ZcStocksIn zcStocksIn,String stocksDetailId){
        // A blank list means nothing has been scanned yet, so the check passes.
        if(StringUtils.isNotBlank(zcStocksIn.getStocksDetailIds())){
            // Entries are trimmed before comparing, so "a, b" matches the id "b".
            if(Arrays.stream(zcStocksIn.getStocksDetailIds().split(",")).map(String::trim).anyMatch(id -> id.equals(stocksDetailId))){
                throw new CustomException("该二维码已扫码入库过！");
            }
        }
        return true;
    }
}
