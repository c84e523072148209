/*
 * Extends the inquiry detail view so that setting a unit code also sets a display label from the
 * sys_unit dictionary, falling back to the raw code when the dictionary has no entry.
 */
package com.dalvivik.project.procurement.bo;

import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.procurement.domain.InquiryDetail;
import com.dalvivik.project.procurement.vo.InquiryDetailVo;

public class InquiryDetailBo extends InquiryDetailVo {

    /**
     * A null unitName leaves the label unchanged; otherwise the lookup runs on every call.
     */
    @Override
    public InquiryDetail setUnitName(String unitName) {
        if(unitName != null){
            SysDictDataMapper sysDictDataMapper = SpringUtils.getBean(SysDictDataMapper.class);
            String label = sysDictDataMapper.selectDictLabel("sys_unit", unitName);
            if(label != null){
                super.setUnitNameLabel(label);
            } else {
                super.setUnitNameLabel(unitName);
            }
        }
        return super.setUnitName(unitName);
    }
}
