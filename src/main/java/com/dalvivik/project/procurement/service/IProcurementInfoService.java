/*
 * Generic MyBatis-Plus CRUD for ProcurementInfo plus one query returning ProcurementInfoVo views.
 */
package com.dalvivik.project.procurement.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.procurement.domain.ProcurementInfo;
import com.dalvivik.project.procurement.vo.ProcurementInfoVo;

import java.util.List;

public interface IProcurementInfoService extends IService<ProcurementInfo> {

    /**
     * Takes a string-column QueryWrapper, not a lambda wrapper, so columns are named as text.
     */
    List<ProcurementInfoVo> listVo(QueryWrapper<ProcurementInfo> procurementInfoQueryWrapper);
}
