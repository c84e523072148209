/*
 * Records a received furniture item from a purchase-order line, then carries the received quantity
 * up through the order hierarchy. rk loads the order line named by the stock-in's business detail
 * id, and that line's order. It inserts a ZcFurniture row built from them, then adds the incoming
 * quantity to the line's running received total. The new total and status codes are saved in turn
 * to the line, its procurement detail, the whole order and its procurement, with each step reading
 * what the step before it saved.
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
import com.dalvivik.project.zc.domain.ZcFurniture;
import com.dalvivik.project.zc.domain.ZcInstrument;
import com.dalvivik.project.zc.domain.ZcStocksIn;
import com.dalvivik.project.zc.mapper.ZcFurnitureMapper;
import com.dalvivik.project.zc.mapper.ZcInstrumentMapper;
import com.dalvivik.project.zc.service.impl.util.RkCheckUtil;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 入库处理 家具
 */
public class JJOaRkHandel implements OaRkHandle {

    @Override
    public void rk(ZcStocksIn zcStocksIn) {
        //保存信息到 资产家具表
        CgOrderInfoMapper cgOrderInfoMapper = SpringUtils.getBean(CgOrderInfoMapper.class);
        CgOrderInfo cgOrderInfo = cgOrderInfoMapper.selectById(zcStocksIn.getBusinessDetailId());
        CgOrderMapper cgOrderMapper = SpringUtils.getBean(CgOrderMapper.class);
        CgOrder cgOrder = cgOrderMapper.selectById(cgOrderInfo.getOrderid());
        ZcFurnitureMapper zcFurnitureMapper = SpringUtils.getBean(ZcFurnitureMapper.class);
        ZcFurniture zcFurniture = new ZcFurniture();
        zcFurniture.setUnitprice(cgOrderInfo.getUnitprice());
        zcFurniture.setAmount(cgOrderInfo.getNumber());
        zcFurniture.setSum(cgOrderInfo.getAmount());
        zcFurniture.setProcurementid(cgOrderInfo.getOrderid());
        zcFurniture.setProcurementdetailid(cgOrderInfo.getId());
        zcFurniture.setName(cgOrderInfo.getContent());
        zcFurniture.setPropertytype(cgOrderInfo.getAssetstype());
        zcFurniture.setSupplier(cgOrderInfo.getSupplier());
        zcFurniture.setStandard(cgOrderInfo.getStandard());
        zcFurniture.setUnittype(cgOrderInfo.getModel());
        zcFurniture.setProcurmenttype(cgOrder.getType());
        // The furniture type comes from the instrument row named by the line's instrument id. When
        // that id is set but no row matches, the id itself is stored as the type. A blank id
        // leaves the type unset.
        if (StringUtils.isNotBlank(cgOrderInfo.getInstrumentId())) {
            ZcInstrumentMapper zcInstrumentMapper = SpringUtils.getBean(ZcInstrumentMapper.class);
            ZcInstrument zcInstrument = zcInstrumentMapper.selectById(cgOrderInfo.getInstrumentId());
            if (zcInstrument != null) {
                zcFurniture.setType(zcInstrument.getType());
            } else {
                zcFurniture.setType(cgOrderInfo.getInstrumentId());
            }
        }
        zcFurnitureMapper.insert(zcFurniture);
        //入库数量检测
        RkCheckUtil.rkNumberCheck(zcStocksIn);
        // Each quantity defaults to zero when its string is empty, so a line that has never been
        // received starts from 0.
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
        // Rejects the stock-in when the amount already received plus the incoming amount exceeds
        // the ordered number. For example, with 10 ordered and 4 received, an incoming 7 makes 11
        // and throws, while an incoming 6 passes.
        if(inNumber.add(rkNumber).compareTo(cgNumber)==1){
            throw new CustomException("入库数量不足！无法入库！");
        }
        //cgOrderInfo
        cgOrderInfo.setRknumber(String.valueOf(inNumber.add(rkNumber)));
        // The line gets 2901003 only when the running total equals the ordered number exactly, and
        // 2901002 otherwise. With the numbers above, 6 in gives 10 and 2901003, while 3 in gives 7
        // and 2901002.
        if (cgNumber.compareTo(inNumber.add(rkNumber)) == 0) {
            cgOrderInfo.setIsrk("2901003");
        } else {
            cgOrderInfo.setIsrk("2901002");
        }
        // The line is saved before the order-level query below, so its new status is counted
        // there.
        cgOrderInfoMapper.updateById(cgOrderInfo);
        //procure
        ProcurementInfoMapper procurementInfoMapper = SpringUtils.getBean(ProcurementInfoMapper.class);
        ProcurementInfo procurementInfo = procurementInfoMapper.selectById(cgOrderInfo.getProcurementInfoId());
        // The procurement detail is given the line's cumulative total rather than adding to its
        // own value.
        procurementInfo.setRknumber(cgOrderInfo.getRknumber());
        procurementInfoMapper.updateById(procurementInfo);
        //order
        List<CgOrderInfo> _list = cgOrderInfoMapper.selectList(new QueryWrapper<CgOrderInfo>().eq("orderid", cgOrder.getId())
                .gt("IFNULL(del_flag,1)", -1).between("isrk", "2901001", "2901002")
                .orderByDesc("create_time"));
        // The query finds this order's lines that have del_flag null (counted as 1) or above -1
        // and isrk between 2901001 and 2901002. When none remain the order is set to 2901003,
        // otherwise to 2901002.
        if (CollectionUtils.isEmpty(_list)) {
            cgOrder.setIsrk("2901003");
        } else {
            cgOrder.setIsrk("2901002");
        }
        cgOrderMapper.updateById(cgOrder);
        //procurement
        ProcurementMapper procurementMapper = SpringUtils.getBean(ProcurementMapper.class);
        Procurement procurement = procurementMapper.selectById(procurementInfo.getProcurementid());
        // The procurement takes the order's status unchanged.
        procurement.setIsrk(cgOrder.getIsrk());
        procurementMapper.updateById(procurement);
    }

}
