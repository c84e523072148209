/*
 * Stores failure completion reports and the defect faults raised from them. Saving branches on the
 * incoming id: with none, it inserts a new report under a generated 32-character id and RE code,
 * then inserts each listed fault tagged with the report's id in defectSoucreId and its code in
 * defectSourceCode; with one, it updates the report and reconciles its faults. Report and fault
 * codes are numbered by reading the highest stored code with the same prefix and adding one. Reads
 * and deletes find a report's faults through that same defectSoucreId link.
 */
package com.dalvivik.project.fault.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.bean.BeanUtils;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.project.system.service.ISysConfigService;
import com.dalvivik.project.fault.domain.JwFailureReport;
import com.dalvivik.project.fault.domain.JwFault;
import com.dalvivik.project.fault.mapper.JwFailureReportMapper;
import com.dalvivik.project.fault.mapper.JwFaultMapper;
import com.dalvivik.project.fault.service.IJwFailureReportService;
import com.dalvivik.project.fault.utils.CodeUtils;
import com.dalvivik.project.fault.vo.JwFailureReportVo;
import com.dalvivik.project.fault.vo.JwFaultVo;

import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 故障完工单服务实现类。
 */
@Service
public class JwFailureReportServiceImpl extends ServiceImpl<JwFailureReportMapper, JwFailureReport> implements IJwFailureReportService {

	/**
	 * Used only by the two code generators, which read the location from the cached key
	 * sys_config:sys:location; ship ids come from sysConfigService instead.
	 */
	@Autowired
	RedisCache redisCache;
	@Autowired
	JwFailureReportMapper jwFailureReportMapper;
	@Autowired
	ISysConfigService sysConfigService;
	@Autowired
	JwFaultMapper jwFaultMapper;

	/**
	 * 按查询条件查询故障完工单。
	 */
	@Override
	public List<JwFailureReport> querylist(JwFailureReport jwFailureReport) {
		// Only non-empty filters add a condition, and conditions combine with AND, so an all-empty
		// filter lists every report. Code and name match as substrings; instrumentid must match
		// exactly.
		LambdaQueryWrapper<JwFailureReport> lqw = new LambdaQueryWrapper<JwFailureReport>();
		if(StringUtils.isNotEmpty(jwFailureReport.getCode())){
			lqw.like(JwFailureReport::getCode,jwFailureReport.getCode());
		}
		if(StringUtils.isNotEmpty(jwFailureReport.getName())){
			lqw.like(JwFailureReport::getName,jwFailureReport.getName());
		}
		if(StringUtils.isNotEmpty(jwFailureReport.getInstrumentid())){
			lqw.eq(JwFailureReport::getInstrumentid,jwFailureReport.getInstrumentid());
		}
		return list(lqw);
	}

	/**
	 * 保存故障完工单。
	 */
	@Override
	public boolean saveFailureReport(JwFailureReportVo jwFailureReport) {
		// A UUID without its four hyphens is 32 hex characters; it is kept only when the request
		// carries no id.
		String id = UUID.randomUUID().toString().replaceAll("-", "");
		if(StringUtils.isNotEmpty(jwFailureReport.getId())) {
			id = jwFailureReport.getId();
		}
		// A new report gets a new code; an edit keeps the report's own code for its new faults.
		String code = StringUtils.isEmpty(jwFailureReport.getId()) ? getNewCode() : getById(jwFailureReport.getId()).getCode();
		if(StringUtils.isEmpty(jwFailureReport.getId())) {
			// 内部生成的缺陷故障信息
			jwFailureReport.setId(id);
			jwFailureReport.setCode(code);
			jwFailureReport.setShipId(sysConfigService.selectConfigByKey("sys:location"));
			jwFailureReport.setStatus("1000000");
			jwFailureReport.setApplyCode(jwFailureReport.getCode());
			// The report row is inserted before its faults, which getFailureReportById and
			// removeFailureReport later find by the report id stored in defectSoucreId.
			baseMapper.insert(jwFailureReport);
			if(!CollectionUtils.isEmpty(jwFailureReport.getFaultList())) {
				for(JwFault jwFault : jwFailureReport.getFaultList()) {
					// Each listed fault is filled in, copied into this fresh object, and only the
					// copy is inserted, so the request's list items are not the objects passed to
					// insert.
					JwFault copy = new JwFault();
					// 缺陷故障的生成编码
					jwFault.setIsCorrection("1");
					jwFault.setCode(CodeUtils.getFaultCode());
					jwFault.setShipId(sysConfigService.selectConfigByKey("sys:location"));
					jwFault.setInstrumentid(jwFailureReport.getInstrumentid());
					jwFault.setDefectSource("1");
					jwFault.setDefectProperty("1");
					jwFault.setDefectSoucreId(jwFailureReport.getId());
					jwFault.setDefectSourceCode(code);
					//这里将jwFault转换为Fault保存下
					BeanUtils.copyProperties(jwFault,copy);
					jwFaultMapper.insert(copy);
				}
			}
		}else {
			// 故障信息修改，先修改基本信息。
			updateById(jwFailureReport);
			// With an empty fault list, an edit changes only the report row. Otherwise
			// deleteJwFaultHandle runs first, and faults it removed that are not in the list stay
			// removed.
			if(!CollectionUtils.isEmpty(jwFailureReport.getFaultList())) {
				//删除故障完工单中未完工的故障数据。
				jwFaultMapper.deleteJwFaultHandle(jwFailureReport);
				for(JwFault jwFault : jwFailureReport.getFaultList()) {
					//根据是否存在id来判断是否为新增的故障数据。无则为新增的数据。
					if(StringUtils.isEmpty(jwFault.getId())) {
						jwFault.setDefectSource("1");
						jwFault.setDefectSoucreId(jwFailureReport.getId());
						jwFault.setIsCorrection("1");
						// Called once per new fault; each insert follows its call, so the next
						// call sees the code just stored and numbering steps by one.
						jwFault.setCode(getFalultCode());
						jwFault.setShipId(sysConfigService.selectConfigByKey("sys:location"));
						jwFault.setDefectProperty("1");
						jwFault.setInstrumentid(jwFailureReport.getInstrumentid());
						jwFault.setDefectProperty("1");
						jwFault.setDefectSourceCode(code);
						jwFaultMapper.insert(jwFault);
					}else {
						//已有的故障数据，恢复删除标记后重新关联并更新。
						jwFault.setDelFlag("0");
						jwFaultMapper.reJwFaultHandle(jwFault);
						jwFaultMapper.updateById(jwFault);
					}
				}
			}
		}
		return true;
	}

	/**
	 * 获取故障编码
	 * @return
	 */
	private String getFalultCode() {
		// The prefix is FA plus the cached location, and like matches any stored code containing
		// that prefix.
		String location = (String) redisCache.getCacheObject("sys_config:sys:location");
		String codeStart = "FA" + location;
		StringBuffer buffer=new StringBuffer(codeStart);
		LambdaQueryWrapper<JwFault> lqw = new LambdaQueryWrapper<>();
		lqw.like(JwFault::getCode,codeStart);
		lqw.orderByDesc(JwFault::getCode);
		List<JwFault> jwFaultList = jwFaultMapper.selectList(lqw);
		// With no matching fault, nums stays 0, so the first suffix is 0000001.
		Integer nums = 0;
		if(!CollectionUtils.isEmpty(jwFaultList)) {
			// Digits are read after codeStart, whatever the location's length. Because the
			// suffix has a fixed width, sorting by code descending puts the highest number first.
			nums = Integer.valueOf(jwFaultList.get(0).getCode().substring(codeStart.length(),jwFaultList.get(0).getCode().length()));
		}
		// The number is padded with spaces to seven characters, which become zeros: location 100
		// and highest code FA1000000009 give 9, then 10, then FA1000000010. Above 9999999 no
		// padding is added and the suffix grows.
		buffer.append(String.format("%7d", nums+1).replace(" ", "0"));
		return buffer.toString();
	}

	/**
	 * 生成编码
	 * @return
	 */
	private String getNewCode() {
		String location = (String) redisCache.getCacheObject("sys_config:sys:location");
		String codeStart = "RE" + location;
		StringBuffer buffer=new StringBuffer(codeStart);
		LambdaQueryWrapper<JwFailureReport> lqw = new LambdaQueryWrapper<>();
		lqw.like(JwFailureReport::getCode,codeStart);
		lqw.orderByDesc(JwFailureReport::getCode);
		List<JwFailureReport> jwFailureReportList = jwFailureReportMapper.selectList(lqw);
		Integer nums = 0;
		if(!CollectionUtils.isEmpty(jwFailureReportList)) {
			nums = Integer.valueOf(jwFailureReportList.get(0).getCode().substring(codeStart.length(),jwFailureReportList.get(0).getCode().length()));
		}
		buffer.append(String.format("%7d", nums+1).replace(" ", "0"));
		return buffer.toString();
	}

	/**
	 * 删除故障完工单。
	 */
	@Override
	public boolean removeFailureReport(List<String> asList) {
		StringBuffer buffer = new StringBuffer();
		// Ids are handled one at a time; when one throws, earlier ids have already been processed
		// and later ones are not reached.
		for(String id : asList) {
			JwFailureReport jwFailureReport = jwFailureReportMapper.selectById(id);
			//查询故障单关联的缺陷故障，查不到则不能删除。
			LambdaQueryWrapper<JwFaultVo> lqw = new LambdaQueryWrapper<JwFaultVo>();
			lqw.eq(JwFault::getDefectSoucreId, id);
			List<JwFaultVo> list = jwFaultMapper.selectJwFaultlVo(lqw);
			// An empty result throws and stops the loop; one or more matching rows let deletion
			// proceed.
			if(CollectionUtils.isEmpty(list)) {
				throw new CustomException("删除故障报告失败，原因：报告中缺陷故障已经处理，无法删除！");
			}
			// 处理故障完工单中的缺陷故障
			jwFaultMapper.deleteJwFaultHandle(jwFailureReport);
			// 删除故障完工单。
			removeById(jwFailureReport);
		}
		return true;
	}

	/**
	 * 通过id获取故障完工单。
	 */
	@Override
	public JwFailureReportVo getFailureReportById(String id) {
		//查询故障完工单的基本信息。
		JwFailureReportVo jwFailureReport = new JwFailureReportVo();
		// The stored row is copied into a fresh VO, whose fault list is then set to the linked
		// faults sorted by code ascending.
		BeanUtils.copyProperties(getById(id), jwFailureReport);
		//查询故障完工单的缺陷故障信息。
		LambdaQueryWrapper<JwFaultVo> lqw = new LambdaQueryWrapper<JwFaultVo>();
		lqw.eq(JwFault::getDefectSoucreId, id);
		lqw.orderByAsc(JwFault::getCode);
		List<JwFaultVo> list = jwFaultMapper.selectJwFaultlVo(lqw);
		jwFailureReport.setFaultList(list);
		return jwFailureReport;
	}
}
