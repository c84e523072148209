/*
 * Copies the finance, scientific and invoice numbers of one furniture record onto every record
 * that shares its procurement id. It loads the record by id through the mapper, then runs one
 * wrapper-based update on the matching rows.
 */
package com.dalvivik.project.zc.service.impl;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.zc.domain.ZcFurniture;
import com.dalvivik.project.zc.mapper.ZcFurnitureMapper;
import com.dalvivik.project.zc.service.IZcFurnitureService;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ZcFurnitureServiceImpl extends ServiceImpl<ZcFurnitureMapper, ZcFurniture> implements IZcFurnitureService {

    @Autowired
    private ZcFurnitureMapper zcFurnitureMapper;

    @Override
    public int sync(String id) {
        ZcFurniture zcFurniture = zcFurnitureMapper.selectById(id);
        // The result is 0 when no record has this id and 1 when the record exists but its
        // procurement id is blank; otherwise the update's affected-row count replaces it.
        int result = zcFurniture == null ? 0 : 1;
        if (zcFurniture != null && StringUtils.isNotBlank(zcFurniture.getProcurementid())) {
            LambdaUpdateWrapper<ZcFurniture> lqw = new LambdaUpdateWrapper<>();
            lqw.eq(ZcFurniture::getProcurementid, zcFurniture.getProcurementid());
            // Only rows whose delete flag is null or compares greater than "-1" match, and the
            // source record counts only if its own flag qualifies.
            lqw.and(wrapper -> wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1"));
            ZcFurniture update = new ZcFurniture();
            update.setFinanceno(zcFurniture.getFinanceno());
            update.setScientificno(zcFurniture.getScientificno());
            update.setInvoiceno(zcFurniture.getInvoiceno());
            result = zcFurnitureMapper.update(update, lqw);
        }
        return result;
    }
}
