/*
 * Thin MyBatis-Plus service for ProcurementInfo whose listVo passes the caller's query wrapper to
 * the mapper's listVo statement.
 */
package com.dalvivik.project.procurement.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.procurement.domain.ProcurementInfo;
import com.dalvivik.project.procurement.mapper.ProcurementInfoMapper;
import com.dalvivik.project.procurement.service.IProcurementInfoService;
import com.dalvivik.project.procurement.vo.ProcurementInfoVo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProcurementInfoServiceImpl extends ServiceImpl<ProcurementInfoMapper, ProcurementInfo> implements IProcurementInfoService {
    /**
     * The same mapper the ServiceImpl base holds as baseMapper, injected again under its own name.
     */
    @Autowired
    ProcurementInfoMapper procurementInfoMapper;

    /**
     * Returns the mapper's rows as they are; any filtering, ordering or joins come from qw and the
     * mapper statement.
     */
    @Override
    public List<ProcurementInfoVo> listVo(QueryWrapper<ProcurementInfo> qw) {
        List<ProcurementInfoVo> _list = procurementInfoMapper.listVo(qw);
        return _list;
    }
}
