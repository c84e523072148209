/*
 * Saves, deletes and reads defect completion reports, and on save also writes an outbound stock
 * document with one line per listed spare. The cached location picks the ledger: "100" uses the JW
 * stock mappers, any other value uses the Zc mappers, and delete makes the same choice when
 * removing the linked document. The report keeps that document's id in stockInoutId, so the next
 * save can delete and rebuild it. Faults are tied to a report through handleSourceId and
 * handleSourceCode, which save writes and getReportById reads back. Edits and deletes are refused
 * unless the stored iswfend is 9001001 or 9001005.
 */
package com.dalvivik.project.fault.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.DateUtils;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.bean.BeanUtils;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.security.LoginUser;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.service.ISysConfigService;
import com.dalvivik.project.fault.domain.JwFault;
import com.dalvivik.project.fault.domain.JwFaultReport;
import com.dalvivik.project.fault.mapper.JwFaultMapper;
import com.dalvivik.project.fault.mapper.JwFaultReportMapper;
import com.dalvivik.project.fault.service.IJwFaultReportService;
import com.dalvivik.project.fault.vo.JwFaultReportVo;
import com.dalvivik.project.fault.vo.JwFaultVo;
import com.dalvivik.project.spare.vo.JWSpareVo;
import com.dalvivik.project.stock.domain.JWStockInout;
import com.dalvivik.project.stock.domain.JWStocks;
import com.dalvivik.project.stock.domain.JWStocksOut;
import com.dalvivik.project.stock.mapper.JWStockInoutMapper;
import com.dalvivik.project.stock.mapper.JWStocksMapper;
import com.dalvivik.project.stock.mapper.JWStocksOutMapper;
import com.dalvivik.project.stock.service.impl.util.JWRkCheckUtil;
import com.dalvivik.project.zc.domain.ZcStockInout;
import com.dalvivik.project.zc.domain.ZcStocks;
import com.dalvivik.project.zc.domain.ZcStocksOut;
import com.dalvivik.project.zc.mapper.ZcStockInoutMapper;
import com.dalvivik.project.zc.mapper.ZcStocksMapper;
import com.dalvivik.project.zc.mapper.ZcStocksOutMapper;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * JW mappers serve the location "100" ledger and Zc mappers every other location; falultMapper
 * writes the link on faults and faultReportMapper reads and changes reports.
 */
@Service
public class JwFaultReportServiceImpl extends ServiceImpl<JwFaultReportMapper, JwFaultReport> implements IJwFaultReportService {

	@Autowired
    JWStockInoutMapper jwStockInoutMapper;
	@Autowired
	JWStocksOutMapper jwStocksOutMapper;
	@Autowired
	JWStocksMapper jwStocksMapper;
	@Autowired
	ZcStockInoutMapper zcStockInoutMapper;
	@Autowired
	ZcStocksOutMapper zcStocksOutMapper;
	@Autowired
	ZcStocksMapper zcStocksMapper;
	@Autowired
	RedisCache redisCache;
	@Autowired
	JwFaultMapper falultMapper;
	@Autowired
	JwFaultReportMapper faultReportMapper;
	@Autowired
	ISysConfigService sysConfigService;

	/**
	 * 保存缺陷完工单
	 */
	@Override
	public boolean saveReport(JwFaultReportVo jwFaultReport) {
		String id = UUID.randomUUID().toString().replaceAll("-", "");
		if(StringUtils.isNotEmpty(jwFaultReport.getId())) {
			id = jwFaultReport.getId();
		}
		// Loaded only when the request carries an id. If that id has no stored row, the status
		// check is skipped and a fresh code is generated, yet the save still takes the update path
		// below.
		JwFaultReport storedReport = StringUtils.isNotEmpty(jwFaultReport.getId()) ? faultReportMapper.selectById(jwFaultReport.getId()) : null;
		if(storedReport != null && !"9001001".equals(storedReport.getIswfend())
				&& !"9001005".equals(storedReport.getIswfend())) {
			throw new CustomException("已经上报禁止修改！");
		}
		// An edit keeps the stored code, so a rebuilt stock document points at the same report
		// code.
		String code = storedReport != null ? storedReport.getCode() : getNewCode();
		/** 若登录机构为100的时候生成备件出库信息。*/
		if("100".equals(redisCache.getCacheObject("sys_config:sys:location"))) {
			/** 生成缺陷备件的出库单。*/
			if(!CollectionUtils.isEmpty(jwFaultReport.getSpareList())) {
				// 删除之前生成的出库单,之后在重新生成，然后在新增缺陷备件的出库明细。
				jwStockInoutMapper.deleteById(jwFaultReport.getStockInoutId());
				JWStockInout jwStockInout = new JWStockInout();
				//ck 出库
				int number = jwStockInoutMapper.selectCount(new QueryWrapper<JWStockInout>().gt("IFNULL(del_flag,1)", -1).eq("stock_inout_type","CK")).intValue() + 1;
				// The code is CK, the date with hyphens removed, the location, and then an
				// unpadded number. If 4 documents are counted, 5 is tried first; if prefix plus 5
				// is taken, the loop tries 6, and so on until a code is free.
				String prefix = "CK"+DateUtils.getDate().replaceAll("-", "")+redisCache.getCacheObject("sys_config:sys:location");
				while (jwStockInoutMapper.selectCount(new QueryWrapper<JWStockInout>().eq("stock_inout_code", prefix + number)) > 0) { number++; }
				jwStockInout.setStockInoutCode(prefix+number);
				jwStockInout.setApplyCode(jwStockInout.getStockInoutCode());
				//设置状态
				jwStockInout.setStatus("1000000");
				//是否已完工设置为未上报
				jwStockInout.setIswfend("9001001");
				jwStockInout.setShipId((String)redisCache.getCacheObject("sys_config:sys:location"));
				//出入库物品类型
				jwStockInout.setItemType("ck");
				//出入库日期
				jwStockInout.setStockInoutDate(new Date());
				//出入库类别
				jwStockInout.setStockInoutType("ck");
				//出入库来源
				jwStockInout.setSource("2");
				//设置来源报告id
				jwStockInout.setSourceId(id);
				//设置code
				jwStockInout.setSourceCode(code);
				String jwstockInoutId = UUID.randomUUID().toString().replaceAll("-", "");
				// Falls back to user id 1 when there is no login user, or when it has no user or
				// user id.
				Long userId = Optional.ofNullable(SecurityUtils.getLoginUser()).map(LoginUser::getUser).map(SysUser::getUserId)
						.orElse(1L);
				jwStockInout.setStockInoutUserid(userId.toString());
				//出入库类型
				jwStockInout.setStockInoutCategory("001");
				HandelSyncDefaultValue.setSyncDefaultValue(jwStockInout);
				jwStockInoutMapper.insert(jwStockInout);
				// The insert fills the generated id into the entity. Copying it to stockInoutId is
				// what lets a later save or delete find this document.
				jwFaultReport.setStockInoutId(jwStockInout.getId());

			// 生成缺陷备件的出库明细
			for(JWSpareVo spareVo : jwFaultReport.getSpareList()) {
				JWStocksOut jwStocksOut = new JWStocksOut();
				jwStocksOut.setStockInoutId(jwFaultReport.getStockInoutId());
				jwStocksOut.setShipId(sysConfigService.selectConfigByKey("sys:location"));
				jwStocksOut.setStocksOutNumber(spareVo.getStockOutNum());
				jwStocksOut.setInstrumentId(spareVo.getInstrumentId());
				jwStocksOut.setItemId(spareVo.getSpareId());
				jwStocksOut.setItemType("4004013");
				jwStocksOut.setRemark(spareVo.getRemark());
				//获取出库备件的id
			    JWStocks jwStocks = jwStocksMapper.selectOne(new LambdaQueryWrapper<JWStocks>().eq(JWStocks::getItemId, spareVo.getSpareId()));
			    jwStocksOut.setBusinessDetailId(jwStocks.getId());
				HandelSyncDefaultValue.setSyncDefaultValue(jwStocksOut);
				JWRkCheckUtil.ckNumberCheck(jwStocksOut);
				jwStocksOutMapper.insert(jwStocksOut);
			}
			}
		}else {
			/** 生成缺陷备件的出库单。*/
			if(!CollectionUtils.isEmpty(jwFaultReport.getSpareList())) {
				// 删除之前生成的出库单,之后在重新生成，然后出入库里在删除。
				zcStockInoutMapper.deleteById(jwFaultReport.getStockInoutId());
				// Same document layout as the JW branch, written through the Zc mappers.
				ZcStockInout jwStockInout = new ZcStockInout();
				//ck 出库
				int number = zcStockInoutMapper.selectCount(new QueryWrapper<ZcStockInout>().gt("IFNULL(del_flag,1)", -1).eq("stock_inout_type","CK")).intValue() + 1;
				String prefix = "CK"+DateUtils.getDate().replaceAll("-", "")+redisCache.getCacheObject("sys_config:sys:location");
				while (zcStockInoutMapper.selectCount(new QueryWrapper<ZcStockInout>().eq("stock_inout_code", prefix + number)) > 0) { number++; }
				jwStockInout.setStockInoutCode(prefix+number);
				jwStockInout.setApplyCode(jwStockInout.getStockInoutCode());
				//设置状态
				jwStockInout.setStatus("1000000");
				//是否已完工设置为未上报
				jwStockInout.setIswfend("9001001");
				//设置出入库来源为故障报告
				jwStockInout.setSource("2");
				//设置来源报告id
				jwStockInout.setSourceId(id);
				//设置来源报告code
				jwStockInout.setSourceCode(code);
				jwStockInout.setShipId((String)redisCache.getCacheObject("sys_config:sys:location"));
				//出入库物品类型
				jwStockInout.setItemType("ck");
				//出入库日期
				jwStockInout.setStockInoutDate(new Date());
				//出入库类别
				jwStockInout.setStockInoutType("ck");
				Long userId = Optional.ofNullable(SecurityUtils.getLoginUser()).map(LoginUser::getUser).map(SysUser::getUserId)
						.orElse(1L);
				jwStockInout.setStockInoutUserid(userId.toString());
				String jwstockInoutId = UUID.randomUUID().toString().replaceAll("-", "");
				//出入库类型
				jwStockInout.setStockInoutCategory("001");
				HandelSyncDefaultValue.setSyncDefaultValue(jwStockInout);
				zcStockInoutMapper.insert(jwStockInout);
				jwFaultReport.setStockInoutId(jwStockInout.getId());

			// 生成缺陷备件的出库明细
			for(JWSpareVo spareVo : jwFaultReport.getSpareList()) {
				ZcStocksOut jwStocksOut = new ZcStocksOut();
				jwStocksOut.setStockInoutId(jwFaultReport.getStockInoutId());
				jwStocksOut.setShipId(sysConfigService.selectConfigByKey("sys:location"));
				jwStocksOut.setStocksOutNumber(spareVo.getStockOutNum());
				jwStocksOut.setInstrumentId(spareVo.getInstrumentId());
				jwStocksOut.setItemId(spareVo.getSpareId());
				jwStocksOut.setItemType("4004013");
				jwStocksOut.setRemark(spareVo.getRemark());
				//获取出库备件的id
			    ZcStocks jwStocks = zcStocksMapper.selectOne(new LambdaQueryWrapper<ZcStocks>().eq(ZcStocks::getItemId, spareVo.getSpareId()));
			    jwStocksOut.setBusinessDetailId(jwStocks.getId());
				HandelSyncDefaultValue.setSyncDefaultValue(jwStocksOut);
				/** 出库数量的检测*/
				ZcStocksMapper zcStocksMapper = SpringUtils.getBean(ZcStocksMapper.class);
				ZcStocks zcStocks = zcStocksMapper.selectById(jwStocksOut.getBusinessDetailId());
				BigDecimal ckNumber = new BigDecimal(jwStocksOut.getStocksOutNumber());
				BigDecimal StockNumber = new BigDecimal(zcStocks.getItemNumber());
				// Stock minus the requested quantity is compared with zero. Stock 5 and request 3
				// give 2, which is allowed; stock 3 and request 3 give 0, also allowed; stock 2
				// and request 3 give -1, which throws.
				int num = StockNumber.subtract(ckNumber).compareTo(BigDecimal.ZERO);
				//库存小于出库数量时不允许出库
				if(num == -1){
					throw new CustomException("出库数量不合法,出库数量多于库存数量!");
				}
				// A line is inserted only after its check passes; a throw ends the loop before
				// this insert.
				zcStocksOutMapper.insert(jwStocksOut);
			}
			}
		}

		// 维护缺陷完工单
		if(StringUtils.isEmpty(jwFaultReport.getId())) {
			//新增缺陷完工单。
			jwFaultReport.setId(id);
			jwFaultReport.setCode(code);
			jwFaultReport.setApplyCode(jwFaultReport.getCode());
			jwFaultReport.setShipId(sysConfigService.selectConfigByKey("sys:location"));
			jwFaultReport.setStatus("1000000");
			// New reports start at 9001001, one of the two values that still allow edits and
			// deletes.
			jwFaultReport.setIswfend("9001001");
			//新增故障完工单。
			baseMapper.insert(jwFaultReport);
		}else {
			//更新缺陷完工单。
			//设置未上报
			jwFaultReport.setIswfend("9001001");
			// Only reports stored with iswfend 9001001 or 9001005 reach this update (any other stored
			// value threw at the top, before anything was written), and both are reset to 9001001.
			baseMapper.updateById(jwFaultReport);
			// 在缺陷完工单中修改没有完工的缺陷故障。
			faultReportMapper.deleteJwFaultNotHandle(jwFaultReport);
		}

		// Each listed fault must already exist, since it is only updated by id. Its link uses the
		// report's code field, which on an edit is the code the request carried.
		if(!CollectionUtils.isEmpty(jwFaultReport.getFaultList())) {
			for(JwFault jwFault : jwFaultReport.getFaultList()) {
				//设置缺陷故障的处理来源。
				jwFault.setHandleSource("1");
				jwFault.setHandleSourceId(jwFaultReport.getId());
				jwFault.setHandleSourceCode(jwFaultReport.getCode());
				falultMapper.updateById(jwFault);
			}
		}
		return true;
	}

	/**
	 * 删除故障完工单。
	 */
	@Override
	public boolean removeReport(List<String> asList) {
		// Every id is checked in turn before removeByIds, so one reported report throws and skips
		// the batch removal; faults and documents of earlier ids have already been handled.
		for(String id : asList) {
			JwFaultReport jwFaultReport = faultReportMapper.selectById(id);
			// Deletion allows the same two iswfend values that saveReport allows for edits.
			if("9001001".equals(jwFaultReport.getIswfend())
					|| "9001005".equals(jwFaultReport.getIswfend())) {
				// 将换修存在未修复的缺陷故障变回前台故障不改变状态。
				faultReportMapper.updateJwFaultBack(jwFaultReport);
			}else {
				// 缺陷故障完工单已经上报否定修改外层数据。
				throw new CustomException("缺陷完工单："+jwFaultReport.getCode()+",已经上报禁止删除！");
			}
			// 删除缺陷完工单关联的备件出库单。
			if(StringUtils.isNotEmpty(jwFaultReport.getStockInoutId())) {
				// Uses the same cached location test as saveReport, so the document is removed
				// from the table it was written to if the location is unchanged.
				if("100".equals(redisCache.getCacheObject("sys_config:sys:location"))) {
					jwStockInoutMapper.deleteById(jwFaultReport.getStockInoutId());
				}else {
					zcStockInoutMapper.deleteById(jwFaultReport.getStockInoutId());
				}
			}
		}
		removeByIds(asList);
		return true;
	}

	/**
	 * 按ID查询故障完工单
	 */
	@Override
	public JwFaultReportVo getReportById(String id) {
		//查询故障完工单的基本信息。
		JwFaultReport jwFaultReport = faultReportMapper.selectById(id);
		// A missing id returns null rather than an empty VO.
		if (jwFaultReport == null) {
			return null;
		}
		LambdaQueryWrapper<JwFaultVo> lqw = new LambdaQueryWrapper<JwFaultVo>();
		// Faults are found by handleSourceId, the link that saveReport writes.
		lqw.eq(JwFault::getHandleSourceId, jwFaultReport.getId());
		//查询缺陷故障完工单中拼接故障信息。
		List<JwFaultVo> list = falultMapper.selectJwFaultlVo(lqw);
		JwFaultReportVo vo = new JwFaultReportVo();
		BeanUtils.copyProperties(jwFaultReport, vo);
		vo.setFaultList(list);
		return vo;
	}

	/**
	 * 生成缺陷完工单的CODE
	 * @return
	 */
	private String getNewCode() {
		// Codes are RE plus the location plus a seven-digit zero-padded suffix, counted from the
		// highest code in this table containing that prefix; with none, the first suffix is
		// 0000001.
		String location = (String) redisCache.getCacheObject("sys_config:sys:location");
		String codeStart = "RE" + location;
		StringBuffer buffer=new StringBuffer(codeStart);
		LambdaQueryWrapper<JwFaultReport> lqw = new LambdaQueryWrapper<>();
		lqw.like(JwFaultReport::getCode,codeStart);
		lqw.orderByDesc(JwFaultReport::getCode);
		List<JwFaultReport> jwFaultReportList = faultReportMapper.selectList(lqw);
		Integer nums = 0;
		if(!CollectionUtils.isEmpty(jwFaultReportList)) {
			// Digits start after codeStart, whatever the location's length. For example, a
			// newest code of RE1000000041 gives 41, and the next code is RE1000000042. The RE
			// prefix is shared with failure reports, but numbering comes from this table only.
			nums = Integer.valueOf(jwFaultReportList.get(0).getCode().substring(codeStart.length(),jwFaultReportList.get(0).getCode().length()));
		}
		buffer.append(String.format("%7d", nums+1).replace(" ", "0"));
		return buffer.toString();
	}


}
