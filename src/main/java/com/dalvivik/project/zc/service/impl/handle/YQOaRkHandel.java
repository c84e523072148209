/*
 * Records a received instrument from a purchase-order line as a new ZcInstrument asset, then
 * propagates the received quantity upward. rk reads the order line referenced by the stock-in's
 * business detail id and that line's parent order, inserts the asset, and raises the line's
 * running received total by the incoming quantity. That total and the status codes derived from it
 * are saved, in this order, to the line, its procurement detail, the order and the procurement.
 * Each later step relies on what the earlier one wrote.
 */
package com.dalvivik.project.zc.service.impl.handle;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.procurement.domain.CgOrder;
import com.dalvivik.project.procurement.domain.CgOrderInfo;
import com.dalvivik.project.procurement.domain.Procurement;
import com.dalvivik.project.procurement.domain.ProcurementInfo;
import com.dalvivik.project.procurement.mapper.CgOrderInfoMapper;
import com.dalvivik.project.procurement.mapper.CgOrderMapper;
import com.dalvivik.project.procurement.mapper.ProcurementInfoMapper;
import com.dalvivik.project.procurement.mapper.ProcurementMapper;
import com.dalvivik.project.zc.domain.ZcInstrument;
import com.dalvivik.project.zc.domain.ZcStocksIn;
import com.dalvivik.project.zc.mapper.ZcInstrumentMapper;
import com.dalvivik.project.zc.service.impl.util.RkCheckUtil;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 入库处理 仪器
 */
public class YQOaRkHandel implements OaRkHandle {

    @Override
    public void rk(ZcStocksIn zcStocksIn) {
        //保存信息到 资产仪器表
        CgOrderInfoMapper cgOrderInfoMapper = SpringUtils.getBean(CgOrderInfoMapper.class);
        CgOrderInfo cgOrderInfo = cgOrderInfoMapper.selectById(zcStocksIn.getBusinessDetailId());
        CgOrderMapper cgOrderMapper = SpringUtils.getBean(CgOrderMapper.class);
        CgOrder cgOrder = cgOrderMapper.selectById(cgOrderInfo.getOrderid());
        ZcInstrumentMapper zcInstrumentMapper = SpringUtils.getBean(ZcInstrumentMapper.class);
        ZcInstrument zcInstrument = new ZcInstrument();
        zcInstrument.setUnitprice(cgOrderInfo.getUnitprice());
        zcInstrument.setAmount(cgOrderInfo.getNumber());
        zcInstrument.setSum(cgOrderInfo.getAmount());
        zcInstrument.setProcurementid(cgOrderInfo.getOrderid());
        zcInstrument.setProcurementdetailid(cgOrderInfo.getId());
        zcInstrument.setName(cgOrderInfo.getContent());
        zcInstrument.setPropertytype(cgOrderInfo.getAssetstype());
        zcInstrument.setSupplier(cgOrderInfo.getSupplier());
        zcInstrument.setStandard(cgOrderInfo.getStandard());
        zcInstrument.setUnittype(cgOrderInfo.getModel());
        zcInstrument.setProcurmenttype(cgOrder.getType());
        // When the line names an existing instrument, the new asset records it as parent and
        // inherits its type. An id with no matching row is stored as the type itself, and a blank
        // id leaves both fields empty.
        if (StringUtils.isNotBlank(cgOrderInfo.getInstrumentId())) {
            ZcInstrument pInstrument = zcInstrumentMapper.selectById(cgOrderInfo.getInstrumentId());
            if (pInstrument != null) {
                zcInstrument.setParentid(pInstrument.getId());
                zcInstrument.setType(pInstrument.getType());
            } else {
                zcInstrument.setType(cgOrderInfo.getInstrumentId());
            }
        }
        zcInstrumentMapper.insert(zcInstrument);
        //入库数量检测
        RkCheckUtil.rkNumberCheck(zcStocksIn);
        // Missing quantity strings count as zero, so a first receipt starts from a total of 0.
        BigDecimal rkNumber = new BigDecimal(0);
        BigDecimal cgNumber = new BigDecimal(0);
        BigDecimal inNumber = new BigDecimal(0);
        if (StringUtils.isNotEmpty(cgOrderInfo.getRknumber())) {
            rkNumber = new BigDecimal(cgOrderInfo.getRknumber());
        }
        if (StringUtils.isNotEmpty(cgOrderInfo.getNumber())) {
            cgNumber = new BigDecimal(cgOrderInfo.getNumber());
        }
        if (StringUtils.isNotEmpty(zcStocksIn.getStocksInNumber())) {
            inNumber = new BigDecimal(zcStocksIn.getStocksInNumber());
        }
        // The receipt fails if the new total would pass the ordered number. With 5 ordered and 2
        // received, up to 3 more are accepted, and 4 is rejected because it would make 6.
        if(inNumber.add(rkNumber).compareTo(cgNumber)==1){
            throw new CustomException("入库数量不足！无法入库！");
        }
        //cgOrderInfo
        cgOrderInfo.setRknumber(String.valueOf(inNumber.add(rkNumber)));
        // Status 2901003 is set only when the total exactly matches the ordered number, and
        // 2901002 for any other total. Receiving 3 after 2 of 5 gives 2901003.
        if (cgNumber.compareTo(inNumber.add(rkNumber)) == 0) {
            cgOrderInfo.setIsrk("2901003");
        } else {
            cgOrderInfo.setIsrk("2901002");
        }
        // Saving the line here matters because the order query below reads line statuses from the
        // table.
        cgOrderInfoMapper.updateById(cgOrderInfo);
        //procure
        ProcurementInfoMapper procurementInfoMapper = SpringUtils.getBean(ProcurementInfoMapper.class);
        ProcurementInfo procurementInfo = procurementInfoMapper.selectById(cgOrderInfo.getProcurementInfoId());
        // The procurement detail is given the same cumulative total, not an increment.
        procurementInfo.setRknumber(cgOrderInfo.getRknumber());
        procurementInfoMapper.updateById(procurementInfo);
        //order
        List<CgOrderInfo> _list = cgOrderInfoMapper.selectList(new QueryWrapper<CgOrderInfo>().eq("orderid", cgOrder.getId())
                .gt("IFNULL(del_flag,1)", -1).between("isrk", "2901001", "2901002")
                .orderByDesc("create_time"));
        // Any line of this order with del_flag null (treated as 1) or above -1 that is still in
        // the 2901001 to 2901002 range keeps the order at 2901002. Only an empty result gives
        // 2901003.
        if (CollectionUtils.isEmpty(_list)) {
            cgOrder.setIsrk("2901003");
        } else {
            cgOrder.setIsrk("2901002");
        }
        cgOrderMapper.updateById(cgOrder);
        //procurement
        ProcurementMapper procurementMapper = SpringUtils.getBean(ProcurementMapper.class);
        Procurement procurement = procurementMapper.selectById(procurementInfo.getProcurementid());
        // The procurement's status is copied from the order just saved.
        procurement.setIsrk(cgOrder.getIsrk());
        procurementMapper.updateById(procurement);
    }


}
