/*
 * Ends the shelf life of stock items by moving expired ones out of inventory through one automatic
 * monthly out-document. The location stored in Redis picks the table set: "102" selects the ZC
 * tables and any other value selects the JW tables, and the two handlers otherwise follow the same
 * steps. Each handler first finds the detail rows that have passed their effective months and are
 * not yet out. It then reuses or creates this month's document and, for each row, takes one unit
 * off the item's stock, adds one unit to that item's out-line on the document, and marks the row
 * as out.
 */
package com.dalvivik.project.task;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.core.common.utils.DateUtils;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.stock.domain.JWStockInout;
import com.dalvivik.project.stock.domain.JWStocks;
import com.dalvivik.project.stock.domain.JWStocksDetail;
import com.dalvivik.project.stock.domain.JWStocksOut;
import com.dalvivik.project.stock.mapper.JWStockInoutMapper;
import com.dalvivik.project.stock.mapper.JWStocksDetailMapper;
import com.dalvivik.project.stock.mapper.JWStocksInMapper;
import com.dalvivik.project.stock.mapper.JWStocksMapper;
import com.dalvivik.project.stock.mapper.JWStocksOutMapper;
import com.dalvivik.project.zc.domain.ZcStockInout;
import com.dalvivik.project.zc.domain.ZcStocks;
import com.dalvivik.project.zc.domain.ZcStocksDetail;
import com.dalvivik.project.zc.domain.ZcStocksOut;
import com.dalvivik.project.zc.mapper.ZcStockInoutMapper;
import com.dalvivik.project.zc.mapper.ZcStocksDetailMapper;
import com.dalvivik.project.zc.mapper.ZcStocksInMapper;
import com.dalvivik.project.zc.mapper.ZcStocksMapper;
import com.dalvivik.project.zc.mapper.ZcStocksOutMapper;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 物资生命周期结束定时任务
 */
@Component("StockLifeCycle")
public class StockLifeCycle {

	/**
	 * Mappers for the ZC table set, used only when the location is "102".
	 */
	@Autowired
	ZcStockInoutMapper zcStockInoutMapper;
	
	@Autowired
	ZcStocksInMapper zcStocksInMapper;
	
	@Autowired
	ZcStocksOutMapper zcStocksOutMapper;
	
	@Autowired
	ZcStocksMapper zcStocksMapper;
	
	@Autowired
	ZcStocksDetailMapper zcStocksDetailMapper;
	
	/**
	 * Mappers for the JW table set, used for every other location.
	 */
	@Autowired
	JWStockInoutMapper jwStockInoutMapper;
	
	@Autowired
	JWStocksInMapper jwStocksInMapper;
	
	@Autowired
	JWStocksOutMapper jwStocksOutMapper;
	
	@Autowired
	JWStocksMapper jwStocksMapper;
	
	@Autowired
	JWStocksDetailMapper jwStocksDetailMapper;
	
	/**
	 * Read only once per run, to fetch the location key.
	 */
	@Autowired
    private RedisCache redisCache;
	
	/**
	 * The private handlers run inside this transaction. If any insert or update fails, the stock,
	 * out-line, document and detail changes of the run are rolled back together, as long as the
	 * method is called through the Spring bean.
	 */
	@Transactional
	public void stockLifeCycle() {
		//船舶标志判断
		String location=(String) redisCache.getCacheObject("sys_config:sys:location");
		//岸基
		if("102".equals(location))
		{
			// Returning here keeps the ship branch from also running.
			handleLandStock(location);
			return;
		}
		//船舶端
		handleShipStock(location);
	}
	
	/**
	 * The location is written as the document's ship id and used in its code.
	 */
	private void handleLandStock(String location) {
		//查询 自动出库的物资
		QueryWrapper<ZcStocksDetail> qw=new QueryWrapper<ZcStocksDetail>();
		// ISNULL(...) = 0 keeps only rows where effective_time is not null.
		qw.eq("ISNULL(effective_time)", 0);
		// Drops rows whose effective_time is empty or only spaces, so the month arithmetic below
		// gets a value.
		qw.gt("LENGTH(trim(effective_time))", 0);
		// effective_time is a month count added to create_time. For example, a row created on the
		// 15th with effective_time 6 is picked from the 15th six months later onward.
		qw.apply("unix_timestamp(now()) > unix_timestamp(DATE_ADD(create_time,INTERVAL effective_time MONTH))");
		// Only rows still "0" are taken. The loop sets is_ck to "1", so later runs skip rows
		// already handled.
		qw.eq("is_ck", "0");
		List<ZcStocksDetail> list=zcStocksDetailMapper.selectList(qw);
		// With nothing due, no document is created.
		if(CollectionUtils.isEmpty(list)) {
			return;
		}
		
		//先生成新出库单的id，已有出库单时会被替换
		String zcStocksInoutId=UUID.randomUUID().toString().replaceAll("-", "");
		//先查询当月自动出库 单的是否存在
		LambdaQueryWrapper<ZcStockInout> qwZcStockInout=new LambdaQueryWrapper<ZcStockInout>();
		// These filters match the values the creation branch sets, so a later run in the same
		// month finds and reuses the same document.
		qwZcStockInout.eq(ZcStockInout::getStockInoutDate, DateUtils.getMonthLastDay());
		qwZcStockInout.eq(ZcStockInout::getStockInoutType, "CK");
		qwZcStockInout.eq(ZcStockInout::getStockInoutUserid, "1");
		//999 到期自动出库
		qwZcStockInout.eq(ZcStockInout::getStockInoutCategory, "999");
		qwZcStockInout.eq(ZcStockInout::getIswfend, "9001003");
		// If several documents match, only the first is used.
		List<ZcStockInout> listStockInout=zcStockInoutMapper.selectList(qwZcStockInout);
		ZcStockInout zcStockInout=null;
		//不存在就创建出库单
		if(CollectionUtils.isEmpty(listStockInout)) {
			zcStockInout=new ZcStockInout();
			// Counts every CK document whose del_flag is null or above -1, plus one. For example,
			// with 41 such rows and location "102", the code is "CK", the date digits, "102", then
			// "42". The number is raised while any document, deleted or not, still holds the code.
			int count=zcStockInoutMapper.selectCount(new QueryWrapper<ZcStockInout>().gt("IFNULL(del_flag,1)", -1).eq("stock_inout_type","CK")).intValue() + 1;
			// The code prefix is "CK", today's date from DateUtils with dashes removed, then the
			// location.
			String prefix="CK"+DateUtils.getDate().replaceAll("-","")+location;
			// Raises the counter until no existing document has the code, so the new code is
			// unique.
			while (zcStockInoutMapper.selectCount(new QueryWrapper<ZcStockInout>().eq("stock_inout_code", prefix+count)) > 0) { count++; }
			zcStockInout.setStockInoutCode(prefix+count);
			zcStockInout.setApplyCode(zcStockInout.getStockInoutCode());
			zcStockInout.setStatus("1000000");
			zcStockInout.setIswfend("9001001");
			zcStockInout.setShipId(location);
			zcStockInout.setStockInoutDate(DateUtils.getMonthLastDay());
			// 999 到期自动出库
			zcStockInout.setStockInoutCategory("999"); 
			zcStockInout.setStockInoutUserid("1"); // 系统
			// This later setIswfend overrides the one above, and "9001003" is the value the lookup
			// filters on.
			zcStockInout.setIswfend("9001003");
			zcStockInout.setItemType("ck");
			zcStockInout.setStockInoutType("CK");
			// The pregenerated UUID becomes the document id, so the out-lines below can point to
			// it.
			zcStockInout.setId(zcStocksInoutId);
			zcStockInoutMapper.insert(zcStockInout);
		}else {
			//存在就获取id 来执行下面的逻辑
			zcStockInout=listStockInout.get(0);
			// Replaces the unused UUID with the existing document's id.
			zcStocksInoutId=zcStockInout.getId();
		}
		
		for (ZcStocksDetail zcStocksDetailItem : list) {
			ZcStocksOut zcStocksOut=null;
			//出库时把物资库存减1
			LambdaQueryWrapper<ZcStocks> zcStocksQW=new LambdaQueryWrapper<ZcStocks>();
			zcStocksQW.eq(ZcStocks::getItemId, zcStocksDetailItem.getItemId());
			// Looks up the one stock row for the item. selectOne expects at most one match.
			ZcStocks zcStocks=zcStocksMapper.selectOne(zcStocksQW);
			//物资库存少1件
			zcStocks.setItemNumber(new BigDecimal(zcStocks.getItemNumber()).subtract(new BigDecimal("1")).toString());
			zcStocksMapper.updateById(zcStocks);
			//查找当前出库单当前物资是否已存在记录
			LambdaQueryWrapper<ZcStocksOut> zcstockQW=new LambdaQueryWrapper<ZcStocksOut>();
			zcstockQW.eq(ZcStocksOut::getStockInoutId, zcStocksInoutId);
			zcstockQW.eq(ZcStocksOut::getItemId, zcStocksDetailItem.getItemId());
			// One out-line per item per document. For example, three due rows for the same item
			// give one line: it is inserted with "1", then raised to "2" and "3".
			List<ZcStocksOut> outList = zcStocksOutMapper.selectList(zcstockQW);
			if(!CollectionUtils.isEmpty(outList)) {
				//出库数量+1
				zcStocksOut=outList.get(0);
				zcStocksOut.setStocksOutNumber(new BigDecimal(zcStocksOut.getStocksOutNumber()).add(new BigDecimal(1)).toString());
				zcStocksOutMapper.updateById(zcStocksOut);
			}else {
				//不存在就创建 从库存里面复制一份数据
				zcStocksOut=new ZcStocksOut();
				// Copies the stock row's fields. The id is then cleared so the insert assigns a
				// new key and writes it back onto zcStocksOut for the detail link below.
				BeanUtils.copyProperties(zcStocks, zcStocksOut);
				zcStocksOut.setId(null);
				zcStocksOut.setItemId(zcStocksDetailItem.getItemId());
				// 仓管员操作 当前默认为1系统
				zcStocksOut.setCreateBy("1");
				zcStocksOut.setCreateTime(DateUtils.getNowTime());
				zcStocksOut.setStocksOutNumber("1");
				zcStocksOut.setStockInoutId(zcStocksInoutId);
				// Points the out-line back to the stock row it was taken from.
				zcStocksOut.setBusinessDetailId(zcStocks.getId());
				zcStocksOutMapper.insert(zcStocksOut);
			}
			// 修改 物资明细表的 出库状态为 已出库 1
			zcStocksDetailItem.setIsCk("1");
			// Links the detail row to the out-line that recorded it, whether that line was new or
			// existing.
			zcStocksDetailItem.setStockOutId(zcStocksOut.getId());
			zcStocksDetailMapper.updateById(zcStocksDetailItem);
		}
	}
	
	/**
	 * Same steps as handleLandStock, applied to the JW tables for a ship location.
	 */
	private void handleShipStock(String location) {
		//查询 自动出库的物资
		QueryWrapper<JWStocksDetail> qw=new QueryWrapper<JWStocksDetail>();
		qw.eq("ISNULL(effective_time)", 0);
		qw.gt("LENGTH(trim(effective_time))", 0);
		qw.apply("unix_timestamp(now()) > unix_timestamp(DATE_ADD(create_time,INTERVAL effective_time MONTH))");
		qw.eq("is_ck", "0");
		// Same expiry rule: effective_time is months added to create_time, and is_ck must be "0".
		List<JWStocksDetail> list=jwStocksDetailMapper.selectList(qw);
		if(CollectionUtils.isEmpty(list)) {
			return;
		}
		
		//先生成新出库单的id，已有出库单时会被替换
		String jwStocksInoutId=UUID.randomUUID().toString().replaceAll("-", "");
		//先查询当月自动出库 单的是否存在
		LambdaQueryWrapper<JWStockInout> qwJwStockInout=new LambdaQueryWrapper<JWStockInout>();
		qwJwStockInout.eq(JWStockInout::getStockInoutDate, DateUtils.getMonthLastDay());
		qwJwStockInout.eq(JWStockInout::getStockInoutType, "CK");
		qwJwStockInout.eq(JWStockInout::getStockInoutUserid, "1");
		//999 到期自动出库
		qwJwStockInout.eq(JWStockInout::getStockInoutCategory, "999");
		qwJwStockInout.eq(JWStockInout::getIswfend, "9001003");
		List<JWStockInout> listStockInout=jwStockInoutMapper.selectList(qwJwStockInout);
		JWStockInout jwStockInout=null;
		//不存在就创建出库单
		if(CollectionUtils.isEmpty(listStockInout)) {
			jwStockInout=new JWStockInout();
			// Numbering follows the land branch, counting CK documents in the JW table.
			int count=jwStockInoutMapper.selectCount(new QueryWrapper<JWStockInout>().gt("IFNULL(del_flag,1)", -1).eq("stock_inout_type","CK")).intValue() + 1;
			String prefix="CK"+DateUtils.getDate().replaceAll("-","")+location;
			while (jwStockInoutMapper.selectCount(new QueryWrapper<JWStockInout>().eq("stock_inout_code", prefix+count)) > 0) { count++; }
			jwStockInout.setStockInoutCode(prefix+count);
			jwStockInout.setApplyCode(jwStockInout.getStockInoutCode());
			jwStockInout.setStatus("1000000");
			jwStockInout.setIswfend("9001001");
			jwStockInout.setShipId(location);
			jwStockInout.setStockInoutDate(DateUtils.getMonthLastDay());
			// 999 到期自动出库
			jwStockInout.setStockInoutCategory("999"); 
			jwStockInout.setStockInoutUserid("1"); // 系统
			// Overrides the earlier iswfend so the lookup above matches this document on later
			// runs.
			jwStockInout.setIswfend("9001003");
			jwStockInout.setItemType("ck");
			jwStockInout.setStockInoutType("CK");
			jwStockInout.setId(jwStocksInoutId);
			jwStockInoutMapper.insert(jwStockInout);
		}else {
			//存在就获取id 来执行下面的逻辑
			jwStockInout=listStockInout.get(0);
			// Uses the existing document's id in place of the generated one.
			jwStocksInoutId=jwStockInout.getId();
		}
		for (JWStocksDetail jwStocksDetailItem : list) {
			JWStocksOut jwStocksOut=null;
			//出库时把物资库存减1
			LambdaQueryWrapper<JWStocks> zcStocksQW=new LambdaQueryWrapper<JWStocks>();
			zcStocksQW.eq(JWStocks::getItemId, jwStocksDetailItem.getItemId());
			// Expects exactly one JW stock row per item id.
			JWStocks jwStocks=jwStocksMapper.selectOne(zcStocksQW);
			//物资库存少1件
			jwStocks.setItemNumber(new BigDecimal(jwStocks.getItemNumber()).subtract(new BigDecimal("1")).toString());
			jwStocksMapper.updateById(jwStocks);
			//查找当前出库单当前物资是否已存在记录
			LambdaQueryWrapper<JWStocksOut> jwstockQW=new LambdaQueryWrapper<JWStocksOut>();
			jwstockQW.eq(JWStocksOut::getStockInoutId, jwStocksInoutId);
			jwstockQW.eq(JWStocksOut::getItemId, jwStocksDetailItem.getItemId());
			List<JWStocksOut> outList = jwStocksOutMapper.selectList(jwstockQW);
			if(!CollectionUtils.isEmpty(outList)) {
				//出库数量+1
				jwStocksOut=outList.get(0);
				// Adds one to the existing out-line's count, for example "2" becomes "3".
				jwStocksOut.setStocksOutNumber(new BigDecimal(jwStocksOut.getStocksOutNumber()).add(new BigDecimal(1)).toString());
				jwStocksOutMapper.updateById(jwStocksOut);
			}else {
				//不存在就创建 从库存里面复制一份数据
				jwStocksOut=new JWStocksOut();
				BeanUtils.copyProperties(jwStocks, jwStocksOut);
				jwStocksOut.setId(null);
				jwStocksOut.setItemId(jwStocksDetailItem.getItemId());
				// 仓管员操作 当前默认为1系统
				jwStocksOut.setCreateBy("1");
				jwStocksOut.setCreateTime(DateUtils.getNowTime());
				jwStocksOut.setStocksOutNumber("1");
				jwStocksOut.setStockInoutId(jwStocksInoutId);
				jwStocksOut.setBusinessDetailId(jwStocks.getId());
				jwStocksOutMapper.insert(jwStocksOut);
			}
			// 修改 物资明细表的 出库状态为 已出库 1
			jwStocksDetailItem.setIsCk("1");
			jwStocksDetailItem.setStockOutId(jwStocksOut.getId());
			// Saving is_ck "1" keeps this row out of future runs' queries.
			jwStocksDetailMapper.updateById(jwStocksDetailItem);
		}
	}

}
