/*
 * Copies the finance, scientific and invoice numbers of one material record to every material
 * record that shares its procurement id and is not flagged deleted. It reports the outcome as a
 * count: 0 for an unknown id, 1 for a record without a procurement id, and otherwise the mapper's
 * update count.
 */
package com.dalvivik.project.zc.service.impl;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.zc.domain.ZcMaterials;
import com.dalvivik.project.zc.mapper.ZcMaterialsMapper;
import com.dalvivik.project.zc.service.IZcMaterialsService;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 材料项 服务实现类
 * </p>
 *
 */
@Service
public class ZcMaterialsServiceImpl extends ServiceImpl<ZcMaterialsMapper, ZcMaterials> implements IZcMaterialsService {

    @Autowired
    private ZcMaterialsMapper zcMaterialsMapper;

    @Override
    public int sync(String id)  {
        ZcMaterials zcMaterials =zcMaterialsMapper.selectById(id);
        int result = zcMaterials == null ? 0 : 1;
        // An unknown id returns 0. Without a procurement id nothing is updated and 1 is returned.
        if(zcMaterials != null && StringUtils.isNotBlank(zcMaterials.getProcurementid())){
            // Matches rows with the same procurement id whose delete flag is null or greater than
            // "-1", which includes the source record itself unless it is flagged. Only the three
            // number fields are set on the update entity; with three such rows sharing procurement
            // P, the result is 3.
            LambdaUpdateWrapper<ZcMaterials> lqw = new LambdaUpdateWrapper<ZcMaterials>();
            lqw.eq(ZcMaterials::getProcurementid, zcMaterials.getProcurementid());
            lqw.and(wrapper -> wrapper.isNull(ZcMaterials::getDelFlag).
                    or().
                    gt(ZcMaterials::getDelFlag, "-1"));
            ZcMaterials update =new ZcMaterials();
            update.setFinanceno(zcMaterials.getFinanceno());
            update.setScientificno(zcMaterials.getScientificno());
            update.setInvoiceno(zcMaterials.getInvoiceno());
            result =zcMaterialsMapper.update(update,lqw);
        }
        return result;
    }
}
