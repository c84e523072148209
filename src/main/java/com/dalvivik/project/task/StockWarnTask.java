/*
 * Rebuilds the stock warning table from scratch by deleting all warning rows, then scanning the JW
 * stock rows and writing warnings for those whose current quantity is below their minimum. Spare
 * stock (type 4004013) yields one warning per instrument linked to the spare, with the spare's
 * image, code, name and unit plus that instrument's id, name and post. Material stock (type
 * 4004012) yields exactly one warning with the material's details and no instrument data.
 * setStockWarn adds the fields taken from the stock row and the instrument to each warning.
 */
package com.dalvivik.project.task;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;
import com.dalvivik.project.instrument.mapper.JWInstrumentSpareMapper;
import com.dalvivik.project.material.domain.JwMaterialInfo;
import com.dalvivik.project.material.mapper.JwMaterialInfoMapper;
import com.dalvivik.project.spare.domain.JWSpare;
import com.dalvivik.project.spare.mapper.JWSpareMapper;
import com.dalvivik.project.stock.domain.JWStocks;
import com.dalvivik.project.stock.domain.JWStocksWarn;
import com.dalvivik.project.stock.mapper.JWStocksMapper;
import com.dalvivik.project.stock.mapper.JWStocksWarnMapper;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * 物资预警定时任务
 */
@Component("stockWarnTask")
public class StockWarnTask {

	@Autowired
	JWStocksMapper jWStocksMapper;
	
	@Autowired
	JWStocksWarnMapper jWStocksWarnMapper;
	
	@Autowired
	JWInstrumentMapper jWInstrumentMapper;
	
	@Autowired
	JWSpareMapper jWSpareMapper;
	
	@Autowired
	JWInstrumentSpareMapper jWInstrumentSpareMapper;
	
	@Autowired
	JwMaterialInfoMapper jwMaterialInfoMapper;
	
	/**
	 * The delete and the rebuild share one transaction, so a failure part way restores the
	 * previous warnings.
	 */
	@Transactional
	public void makestockWarnning() {
		// 先清空预警的历史记录
		jWStocksWarnMapper.delete(new QueryWrapper<JWStocksWarn>());
		// 得到目前库存的备件和物料
		QueryWrapper<JWStocks> qw=new QueryWrapper<JWStocks>();
		// Keeps rows whose del_flag is null or above -1.
		qw.gt("IFNULL(del_flag,1)", -1);
		List<JWStocks> stocksList=jWStocksMapper.selectList(qw);
		if(!CollectionUtils.isEmpty(stocksList)) {
			for (JWStocks stock : stocksList) {
				//为空不比较
				if(StringUtils.isEmpty(stock.getMinStock())) {
					// StringUtils.isEmpty treats both null and "" as empty, so stock rows with no
					// minimum threshold are never compared or warned about.
					continue;
				}
				
				//库存数量小于最小库存数
				if(new BigDecimal(stock.getItemNumber()).compareTo(new BigDecimal(stock.getMinStock()))<0) {
					// Item types other than these two codes never produce a warning.
					if("4004013".equals(stock.getItemType())) {
						//备件，根据备件找到对应的设备，有多少个设备就产生多少条预警信息
						List<String> instrumentIds = jWInstrumentSpareMapper.selectInstrumentIdsBySpareId(stock.getItemId());
						// A spare with no linked instruments produces no warning at all.
						if(!CollectionUtils.isEmpty(instrumentIds)) {
							//查询备件
							JWSpare jWSpare=jWSpareMapper.selectById(stock.getItemId());
							// Each instrument id gives its own row: a spare linked to three
							// instruments yields three warnings that share the spare fields and
							// differ only in the instrument fields. The spare row is read once,
							// before this loop, and reused.
							for (String intrumentId : instrumentIds) {
								JWStocksWarn jWStocksWarn=new JWStocksWarn();
								jWStocksWarn.setImageSrc(jWSpare.getImageSrc());
								jWStocksWarn.setItemId(jWSpare.getSpareId());
								jWStocksWarn.setItemCode(jWSpare.getSpareCode());
								jWStocksWarn.setItemName(jWSpare.getSpareCname());
								jWStocksWarn.setItemType("bj");
								jWStocksWarn.setUnit(jWSpare.getUnitName());
								//查询设备信息
								JWInstrument jWInstrument=jWInstrumentMapper.selectById(intrumentId);
								// Called after the item fields are set because it overwrites
								// itemId with the stock row's itemId.
								setStockWarn(stock, jWInstrument, jWStocksWarn);
								jWStocksWarnMapper.insert(jWStocksWarn);
							}
						}
						
					}else if("4004012".equals(stock.getItemType())) {
						//物料，只产生一条预警信息
						JwMaterialInfo jwMaterialInfo=jwMaterialInfoMapper.selectById(stock.getItemId());
						// Only material warnings fill itemSpec; spare warnings leave it unset.
						JWStocksWarn jWStocksWarn=new JWStocksWarn();
						jWStocksWarn.setImageSrc(jwMaterialInfo.getImageSrc());
						jWStocksWarn.setItemId(jwMaterialInfo.getId());
						jWStocksWarn.setItemCode(jwMaterialInfo.getMaterialCode());
						jWStocksWarn.setItemName(jwMaterialInfo.getMaterialCname());
						jWStocksWarn.setItemType("wl");
						jWStocksWarn.setUnit(jwMaterialInfo.getMaterialUnit());
						jWStocksWarn.setItemSpec(jwMaterialInfo.getMaterialSpec());
						//物料不关联设备，设备信息为空
						JWInstrument jWInstrument=new JWInstrument();
						// A new JWInstrument takes the place of a stored instrument, so
						// instrumentId, instrumentName and manager come from an object the code
						// never fills.
						setStockWarn(stock, jWInstrument, jWStocksWarn);
						jWStocksWarnMapper.insert(jWStocksWarn);
					}
				}
			}
		}
	}

	/**
	 * Copies the current quantity and minimum stock from the stock row, so a warning records both
	 * values as they were when it was built. The instrument's post is stored as the warning's
	 * manager.
	 */
	private void setStockWarn(JWStocks stock, JWInstrument jWInstrument, JWStocksWarn jWStocksWarn) {
		jWStocksWarn.setItemId(stock.getItemId());
		jWStocksWarn.setMinStock(stock.getMinStock());
		jWStocksWarn.setRemark(stock.getRemark());
		jWStocksWarn.setShipId(stock.getShipId());
		jWStocksWarn.setItemNumber(stock.getItemNumber());
		jWStocksWarn.setInstrumentId(jWInstrument.getId());
		jWStocksWarn.setInstrumentName(jWInstrument.getName());
		jWStocksWarn.setManager(jWInstrument.getPost());
	}

}
