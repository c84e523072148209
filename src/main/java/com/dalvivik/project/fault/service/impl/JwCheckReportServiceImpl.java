/*
 * Stores check reports together with two kinds of child rows: faults linked through defectSoucreId
 * and report details linked through checkreportId. saveCheckReport inserts a new report, its
 * generated code and its children when the VO has no id. Otherwise it updates the report and
 * reconciles each non-empty child list through the mappers' delete-handle, re-handle and update
 * calls. getCheckReportById reads the same links back into a VO, and removeCheckReport refuses any
 * report that has no linked faults.
 */
package com.dalvivik.project.fault.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.bean.BeanUtils;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.project.system.service.ISysConfigService;
import com.dalvivik.project.fault.domain.JwCheckReport;
import com.dalvivik.project.fault.domain.JwCheckReportDetail;
import com.dalvivik.project.fault.domain.JwFault;
import com.dalvivik.project.fault.mapper.JwCheckReportDetailMapper;
import com.dalvivik.project.fault.mapper.JwCheckReportMapper;
import com.dalvivik.project.fault.mapper.JwFaultMapper;
import com.dalvivik.project.fault.service.IJwCheckReportService;
import com.dalvivik.project.fault.utils.CodeUtils;
import com.dalvivik.project.fault.vo.JwCheckReportVo;
import com.dalvivik.project.fault.vo.JwFaultVo;

import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 维修 - 故障报告Service业务层处理
 */
@Service
public class JwCheckReportServiceImpl extends ServiceImpl<JwCheckReportMapper, JwCheckReport> implements IJwCheckReportService {
    @Autowired
    RedisCache redisCache;
    @Autowired
    JwCheckReportMapper jwCheckReportMapper;
    @Autowired
    ISysConfigService sysConfigService;
    @Autowired
    JwFaultMapper jwFaultMapper;
    @Autowired
    JwCheckReportDetailMapper jwCheckReportDetailMapper;

    @Override
    public List<JwCheckReport> querylist(JwCheckReport jwCheckReport){
        // Only non-empty filters are added: code and name match as substrings and defect property
        // matches exactly, so with no filters set every report is returned.
        LambdaQueryWrapper<JwCheckReport> lqw = new LambdaQueryWrapper<>();
        if (StringUtils.isNotEmpty(jwCheckReport.getCode())) {
            lqw.like(JwCheckReport::getCode,jwCheckReport.getCode());
        }
        if (StringUtils.isNotEmpty(jwCheckReport.getName())) {
            lqw.like(JwCheckReport::getName,jwCheckReport.getName());
        }
        if (StringUtils.isNotEmpty(jwCheckReport.getDefectProperty())) {
            lqw.eq(JwCheckReport::getDefectProperty,jwCheckReport.getDefectProperty());
        }

        return this.list(lqw);
    }

    @Override
    public boolean saveCheckReport(JwCheckReportVo jwCheckReport){
        // A dash-free random UUID of 32 hex characters is the default id; a non-empty id from the
        // VO replaces it and also selects the update branch below.
        String id = UUID.randomUUID().toString().replaceAll("-","");
        if(StringUtils.isNotEmpty(jwCheckReport.getId())){
            id = jwCheckReport.getId();
        }
        // A new code is generated on every call, but only the insert branch uses it.
        String code = this.getNewCode();
        if(StringUtils.isEmpty(jwCheckReport.getId())){

            jwCheckReport.setId(id);
            jwCheckReport.setCode(code);
            jwCheckReport.setApplyCode(jwCheckReport.getCode());
            jwCheckReport.setShipId(this.sysConfigService.selectConfigByKey("sys:location"));
            jwCheckReport.setStatus("1000000");
            this.baseMapper.insert(jwCheckReport);
            if(!CollectionUtils.isEmpty(jwCheckReport.getFaultList())){
                for(JwFault jwFault: jwCheckReport.getFaultList()){
                    // Each incoming fault is filled in and then copied into a fresh entity p, and
                    // p is what gets inserted, so anything the insert writes back lands on p and
                    // not on the VO's list.
                    JwFault p = new JwFault();
                    jwFault.setDefectSource("2");
                    // defectSoucreId ties the fault to this report; getCheckReportById and
                    // removeCheckReport find faults through this column.
                    jwFault.setDefectSoucreId(jwCheckReport.getId());
                    jwFault.setIsCorrection("1");
                    jwFault.setCode(CodeUtils.getFaultCode());
                    jwFault.setShipId(this.sysConfigService.selectConfigByKey("sys:location"));
                    jwFault.setDefectProperty(jwCheckReport.getDefectProperty());
                    jwFault.setDefectSourceCode(code);
                    BeanUtils.copyProperties(jwFault,p);
                    this.jwFaultMapper.insert(p);
                }
            }
            if(!CollectionUtils.isEmpty(jwCheckReport.getReportDetailList())){
                for(JwCheckReportDetail jwCheckReportDetail: jwCheckReport.getReportDetailList()){
                    JwCheckReportDetail d = new JwCheckReportDetail();
                    jwCheckReportDetail.setCode(CodeUtils.getReportItemCode());
                    jwCheckReportDetail.setDefectProperty(jwCheckReport.getDefectProperty());
                    // Details are tied to the report through checkreportId, which
                    // getCheckReportById filters on.
                    jwCheckReportDetail.setCheckreportId(id);
                    BeanUtils.copyProperties(jwCheckReportDetail,d);
                    this.jwCheckReportDetailMapper.insert(d);
                }
            }

        }else{
            // On update, child lists are touched only when they are non-empty, so a null or empty
            // faultList or reportDetailList leaves the stored children unchanged.
            this.updateById(jwCheckReport);
            if(!CollectionUtils.isEmpty(jwCheckReport.getFaultList())){
                // deleteJwFaultHandle runs once for the whole report before the loop; each listed
                // fault with an id then goes to reJwFaultHandle with delFlag 0 and updateById, and
                // each fault without an id is inserted as new.
                jwFaultMapper.deleteJwFaultHandle(jwCheckReport);
                for(JwFault jwFault: jwCheckReport.getFaultList()){
                    if(StringUtils.isEmpty(jwFault.getId())){
                        jwFault.setDefectSource("2");
                        jwFault.setDefectSoucreId(jwCheckReport.getId());
                        jwFault.setIsCorrection("1");
                        jwFault.setCode(CodeUtils.getFaultCode());
                        jwFault.setShipId(this.sysConfigService.selectConfigByKey("sys:location"));
                        jwFault.setDefectProperty(jwCheckReport.getDefectProperty());
                        // The stored report's code is read back for each new fault; the code
                        // generated above isn't used on this branch.
                        jwFault.setDefectSourceCode(this.getById(jwCheckReport.getId()).getCode());
                        jwFaultMapper.insert(jwFault);
                    }else{
                        jwFault.setDelFlag("0");
                        jwFaultMapper.reJwFaultHandle(jwFault);
                        jwFaultMapper.updateById(jwFault);
                    }
                }
            }
            if(!CollectionUtils.isEmpty(jwCheckReport.getReportDetailList())){
                // Same pattern as faults: one deleteReportDetailHandle for the report, then
                // re-handle plus update for each existing detail and an insert for each new one.
                jwCheckReportDetailMapper.deleteReportDetailHandle(jwCheckReport);
                for(JwCheckReportDetail jwCheckReportDetail: jwCheckReport.getReportDetailList()){
                    if(StringUtils.isEmpty(jwCheckReportDetail.getId())){
                        jwCheckReportDetail.setCheckreportId(id);
                        jwCheckReportDetail.setCode(CodeUtils.getReportItemCode());
                        jwCheckReportDetail.setDefectProperty(jwCheckReport.getDefectProperty());
                        this.jwCheckReportDetailMapper.insert(jwCheckReportDetail);
                    }else{
                        jwCheckReportDetail.setDelFlag("0");
                        jwCheckReportDetailMapper.reReportDetailHandle(jwCheckReportDetail);
                        jwCheckReportDetailMapper.updateById(jwCheckReportDetail);
                    }
                }
            }

        }
        // Always true; failures reach the caller only as exceptions.
        return true;
    }

    @Override
    public JwCheckReportVo getCheckReportById(String id){

        // The report's columns are copied into a fresh VO, then both child lists are queried by
        // the report id and sorted by code in ascending order.
        JwCheckReportVo jwCheckReportVo = new JwCheckReportVo();
        BeanUtils.copyProperties(this.getById(id),jwCheckReportVo);
        LambdaQueryWrapper<JwFaultVo> lqw = new LambdaQueryWrapper<>();
        lqw.eq(JwFault::getDefectSoucreId,id);
        lqw.orderByAsc(JwFault::getCode);
        List<JwFaultVo> list = jwFaultMapper.selectJwFaultlVo(lqw);

        /**
         * 缺陷集合
         */
        LambdaQueryWrapper<JwCheckReportDetail> _lqw = new LambdaQueryWrapper<>();
        _lqw.eq(JwCheckReportDetail::getCheckreportId,id);
        _lqw.orderByAsc(JwCheckReportDetail::getCode);
        List<JwCheckReportDetail> _list = jwCheckReportDetailMapper.selectList(_lqw);

        jwCheckReportVo.setReportDetailList(_list);
        jwCheckReportVo.setFaultList(list);
        return jwCheckReportVo;

    }


    @Override
    public boolean removeCheckReport(List<String> ids){

        StringBuffer message = new StringBuffer();
        // Ids are handled in order; the first report with no linked faults makes the method throw
        // at that point, after the calls for earlier ids have already run.
        for(String id:ids){
            JwCheckReport jwCheckReport = jwCheckReportMapper.selectById(id);
            LambdaQueryWrapper<JwFaultVo> lqw = new LambdaQueryWrapper<>();
            lqw.eq(JwFault::getDefectSoucreId,id);
            List<JwFaultVo> list = jwFaultMapper.selectJwFaultlVo(lqw);
            if(CollectionUtils.isEmpty(list)){
                throw new CustomException("删除故障报告失败，原因：报告中缺陷故障已经处理，无法删除！");
            }else{
                // Linked faults go through deleteJwFaultHandle before the report row itself is
                // removed.
                this.jwFaultMapper.deleteJwFaultHandle(jwCheckReport);

                this.removeById(jwCheckReport);
            }
        }
        return true;
    }

    private String getNewCode(){

         String location =(String) redisCache.getCacheObject("sys_config:sys:location");
         String prefix = "CH" + location;
         StringBuffer codeBuilder = new StringBuffer(prefix);
         LambdaQueryWrapper<JwCheckReport> lqw = new LambdaQueryWrapper<>();
         // like matches the prefix anywhere in a code, and sorting the code strings in descending
         // order puts the highest sequence first only while every sequence part has the same
         // width.
         lqw.like(JwCheckReport::getCode,prefix);
         lqw.orderByDesc(JwCheckReport::getCode);
         List<JwCheckReport> _jwFaultList = jwCheckReportMapper.selectList(lqw);
         Integer count = 0;
         if(!CollectionUtils.isEmpty(_jwFaultList)){
             // The sequence number is read after the prefix, whatever the location's length.
             count = Integer.valueOf(_jwFaultList.get(0).getCode().substring(prefix.length(), _jwFaultList.get(0).getCode().length()));
         }
         // Pads to at least seven digits: with prefix CHX and a top code of CHX0000041, count is
         // 41 and the result is CHX0000042; with no match it is CHX0000001. Past 9999999 the
         // number grows to eight digits.
         codeBuilder.append(String.format("%7d", count + 1).replace(" ", "0"));
         return codeBuilder.toString();

    }
}
