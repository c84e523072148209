/*
 * Handles one stock-in against a service line of a purchase order. A ZcService row is recorded
 * from the order line and its order. The received total is then raised, with any total above the
 * ordered number refused. Stock-in statuses are then set on the order line, the procurement line,
 * the order and the procurement, in that order. Mappers come from the Spring context on each call.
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
import com.dalvivik.project.zc.domain.ZcService;
import com.dalvivik.project.zc.domain.ZcStocksIn;
import com.dalvivik.project.zc.mapper.ZcInstrumentMapper;
import com.dalvivik.project.zc.mapper.ZcServiceMapper;
import com.dalvivik.project.zc.service.impl.util.RkCheckUtil;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 服务
 */
public class FWOaRkHandle implements OaRkHandle {

	@Override
	public void rk(ZcStocksIn zcStocksIn) {
		CgOrderInfoMapper cgOrderInfoMapper = SpringUtils.getBean(CgOrderInfoMapper.class);
		// businessDetailId identifies the order line, and the line's orderid identifies its order.
		CgOrderInfo cgOrderInfo = cgOrderInfoMapper.selectById(zcStocksIn.getBusinessDetailId());
		CgOrderMapper cgOrderMapper = SpringUtils.getBean(CgOrderMapper.class);
		CgOrder cgOrder = cgOrderMapper.selectById(cgOrderInfo.getOrderid());
		ZcServiceMapper zcServiceMapper = SpringUtils.getBean(ZcServiceMapper.class);
		ZcService zcService = new ZcService();
		// Unlike a material entry, the service row gets no unit, unit price, quantity, standard or
		// model, only the line's amount as sum.
		zcService.setSum(cgOrderInfo.getAmount());
		zcService.setProcurementid(cgOrderInfo.getOrderid());
		zcService.setProcurementdetailid(cgOrderInfo.getId());
		zcService.setName(cgOrderInfo.getContent());
		zcService.setPropertytype(cgOrderInfo.getAssetstype());
		zcService.setSupplier(cgOrderInfo.getSupplier());
		zcService.setProcurmenttype(cgOrder.getType());
		// A matching instrument supplies both its id and its type. An unmatched id is written as
		// the type alone.
		if (StringUtils.isNotBlank(cgOrderInfo.getInstrumentId())) {
			ZcInstrumentMapper zcInstrumentMapper = SpringUtils.getBean(ZcInstrumentMapper.class);
			ZcInstrument zcInstrument = zcInstrumentMapper.selectById(cgOrderInfo.getInstrumentId());
			if (zcInstrument != null) {
				zcService.setInstrumentid(cgOrderInfo.getInstrumentId());
				zcService.setType(zcInstrument.getType());
			} else zcService.setType(cgOrderInfo.getInstrumentId());
		}
		zcServiceMapper.insert(zcService);
		RkCheckUtil.rkNumberCheck(zcStocksIn);
		// Empty quantity strings stay at zero.
		BigDecimal rkNumber = new BigDecimal(0), cgNumber = new BigDecimal(0), inNumber = new BigDecimal(0);
		if (StringUtils.isNotEmpty(cgOrderInfo.getRknumber()))
			rkNumber = new BigDecimal(cgOrderInfo.getRknumber());
		if (StringUtils.isNotEmpty(cgOrderInfo.getNumber()))
			cgNumber = new BigDecimal(cgOrderInfo.getNumber());
		if (StringUtils.isNotEmpty(zcStocksIn.getStocksInNumber()))
			inNumber = new BigDecimal(zcStocksIn.getStocksInNumber());
		// For example, ordered 5, already received 2 and incoming 3 totals 5 and passes. Incoming
		// 4 totals 6 and throws.
		if (inNumber.add(rkNumber).compareTo(cgNumber) == 1)
			throw new CustomException("入库数量不足！无法入库！");
		cgOrderInfo.setRknumber(String.valueOf(inNumber.add(rkNumber)));
		if (cgNumber.compareTo(inNumber.add(rkNumber)) == 0) cgOrderInfo.setIsrk("2901003");
		else cgOrderInfo.setIsrk("2901002");
		cgOrderInfoMapper.updateById(cgOrderInfo);
		ProcurementInfoMapper procurementInfoMapper = SpringUtils.getBean(ProcurementInfoMapper.class);
		ProcurementInfo procurementInfo = procurementInfoMapper.selectById(cgOrderInfo.getProcurementInfoId());
		procurementInfo.setRknumber(cgOrderInfo.getRknumber());
		procurementInfoMapper.updateById(procurementInfo);
		// The query sees the line status just saved. The order becomes 2901003 only when no live
		// line of it is still between 2901001 and 2901002.
		List<CgOrderInfo> _list = cgOrderInfoMapper.selectList(new QueryWrapper<CgOrderInfo>().eq("orderid", cgOrder.getId()).gt("IFNULL(del_flag,1)",-1).between("isrk", "2901001", "2901002").orderByDesc("create_time"));
		if (CollectionUtils.isEmpty(_list)) cgOrder.setIsrk("2901003");
		else cgOrder.setIsrk("2901002");
		cgOrderMapper.updateById(cgOrder);
		ProcurementMapper procurementMapper = SpringUtils.getBean(ProcurementMapper.class);
		Procurement procurement = procurementMapper.selectById(procurementInfo.getProcurementid());
		// The procurement status is copied from the order.
		procurement.setIsrk(cgOrder.getIsrk());
		procurementMapper.updateById(procurement);
	}
}
