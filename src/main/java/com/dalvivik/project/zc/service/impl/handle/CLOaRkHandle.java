/*
 * Handles one stock-in against a material line of a purchase order. It first inserts a ZcMaterials
 * row built from the order line and its order. It then adds the incoming quantity to the line's
 * received total, rejecting totals above the ordered number. Finally it updates stock-in statuses
 * in turn on the order line, the procurement line, the order and the procurement. Every mapper is
 * fetched from the Spring context inside the call.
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
import com.dalvivik.project.zc.domain.ZcMaterials;
import com.dalvivik.project.zc.domain.ZcStocksIn;
import com.dalvivik.project.zc.mapper.ZcInstrumentMapper;
import com.dalvivik.project.zc.mapper.ZcMaterialsMapper;
import com.dalvivik.project.zc.service.impl.util.RkCheckUtil;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 材料入库策略
 */

public class CLOaRkHandle implements OaRkHandle {

	@Override
	public void rk(ZcStocksIn zcStocksIn) {
		// The stock-in's businessDetailId is the order line id, and the line's orderid leads to
		// the order.
		CgOrderInfoMapper cgOrderInfoMapper = SpringUtils.getBean(CgOrderInfoMapper.class);
		CgOrderInfo cgOrderInfo = cgOrderInfoMapper.selectById(zcStocksIn.getBusinessDetailId());
		CgOrderMapper cgOrderMapper = SpringUtils.getBean(CgOrderMapper.class);
		CgOrder cgOrder = cgOrderMapper.selectById(cgOrderInfo.getOrderid());
		ZcMaterialsMapper zcMaterialsMapper = SpringUtils.getBean(ZcMaterialsMapper.class);
		ZcMaterials zcMaterials = new ZcMaterials();
		zcMaterials.setUnit(cgOrderInfo.getUnit());
		zcMaterials.setUnitprice(cgOrderInfo.getUnitprice());
		// amount holds this stock-in's quantity, while sum takes the order line's amount.
		zcMaterials.setAmount(zcStocksIn.getStocksInNumber());
		zcMaterials.setSum(cgOrderInfo.getAmount());
		zcMaterials.setProcurementid(cgOrderInfo.getOrderid());
		zcMaterials.setProcurementdetailid(cgOrderInfo.getId());
		zcMaterials.setName(cgOrderInfo.getContent());
		zcMaterials.setPropertytype(cgOrderInfo.getAssetstype());
		zcMaterials.setSupplier(cgOrderInfo.getSupplier());
		zcMaterials.setStandard(cgOrderInfo.getStandard());
		zcMaterials.setModel(cgOrderInfo.getModel());
		zcMaterials.setProcurmenttype(cgOrder.getType());
		// When the instrument id matches a ZcInstrument, the id is kept and the instrument's type
		// is copied. Otherwise the raw id string is stored as the type and instrumentid stays
		// unset.
		if (StringUtils.isNotBlank(cgOrderInfo.getInstrumentId())) {
			ZcInstrumentMapper zcInstrumentMapper = SpringUtils.getBean(ZcInstrumentMapper.class);
			ZcInstrument zcInstrument = zcInstrumentMapper.selectById(cgOrderInfo.getInstrumentId());
			if (zcInstrument != null) {
				zcMaterials.setInstrumentid(cgOrderInfo.getInstrumentId());
				zcMaterials.setType(zcInstrument.getType());
			} else zcMaterials.setType(cgOrderInfo.getInstrumentId());
		}
		zcMaterialsMapper.insert(zcMaterials);
		RkCheckUtil.rkNumberCheck(zcStocksIn);
		// Blank or null quantity strings count as zero.
		BigDecimal rkNumber = new BigDecimal(0), cgNumber = new BigDecimal(0), inNumber = new BigDecimal(0);
		if (StringUtils.isNotEmpty(cgOrderInfo.getRknumber()))
			rkNumber = new BigDecimal(cgOrderInfo.getRknumber());
		if (StringUtils.isNotEmpty(cgOrderInfo.getNumber()))
			cgNumber = new BigDecimal(cgOrderInfo.getNumber());
		if (StringUtils.isNotEmpty(zcStocksIn.getStocksInNumber()))
			inNumber = new BigDecimal(zcStocksIn.getStocksInNumber());
		// The check rejects only a new total strictly above the ordered number. For example, with
		// 10 ordered and 7 received, an input of 4 gives 11 and throws, while 3 gives exactly 10.
		if (inNumber.add(rkNumber).compareTo(cgNumber) == 1)
			throw new CustomException("入库数量不足！无法入库！");
		cgOrderInfo.setRknumber(String.valueOf(inNumber.add(rkNumber)));
		// When the total equals the ordered number, the line gets 2901003; any smaller total gives
		// 2901002.
		if (cgNumber.compareTo(inNumber.add(rkNumber)) == 0) cgOrderInfo.setIsrk("2901003");
		else cgOrderInfo.setIsrk("2901002");
		cgOrderInfoMapper.updateById(cgOrderInfo);
		ProcurementInfoMapper procurementInfoMapper = SpringUtils.getBean(ProcurementInfoMapper.class);
		ProcurementInfo procurementInfo = procurementInfoMapper.selectById(cgOrderInfo.getProcurementInfoId());
		// The procurement line mirrors the order line's cumulative received total.
		procurementInfo.setRknumber(cgOrderInfo.getRknumber());
		procurementInfoMapper.updateById(procurementInfo);
		// This runs after the line update, so the line's new status counts. It finds the order's
		// live lines (a null del_flag counts as 1) whose isrk lies between 2901001 and 2901002. If
		// none remain, the order gets 2901003; otherwise it gets 2901002.
		List<CgOrderInfo> _list = cgOrderInfoMapper.selectList(new QueryWrapper<CgOrderInfo>().eq("orderid", cgOrder.getId()).gt("IFNULL(del_flag,1)",-1).between("isrk", "2901001", "2901002").orderByDesc("create_time"));
		if (CollectionUtils.isEmpty(_list)) cgOrder.setIsrk("2901003");
		else cgOrder.setIsrk("2901002");
		cgOrderMapper.updateById(cgOrder);
		ProcurementMapper procurementMapper = SpringUtils.getBean(ProcurementMapper.class);
		Procurement procurement = procurementMapper.selectById(procurementInfo.getProcurementid());
		// The procurement takes the order's status as it stands.
		procurement.setIsrk(cgOrder.getIsrk());
		procurementMapper.updateById(procurement);
	}
}
