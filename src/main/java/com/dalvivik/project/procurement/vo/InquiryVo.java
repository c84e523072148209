/*
 * Extends the inquiry record with display-only fields, and two VoFill methods fill two of those
 * fields. One copies the supplier's cnName from the supplier row that matches supplierId. The
 * other turns the status code into its label from the cg_quote_status dictionary. The other
 * display fields are set only through their Lombok setters.
 */
package com.dalvivik.project.procurement.vo;

import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.framework.aspectj.lang.annotation.VoFill;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.procurement.domain.Inquiry;
import com.dalvivik.project.procurement.domain.InquiryDetail;
import com.dalvivik.project.pur.domain.PurSupplier;
import com.dalvivik.project.pur.mapper.PurSupplierMapper;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 询价主表Vo对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class InquiryVo extends Inquiry
{
    private String supplierName;

    private String statusName;

    private String inquiryUnitName;

    private List<InquiryDetail> inquiryDetailList;

    private String procurementName;

    private String sum;

    @VoFill
    public void fillSupplierName(){
        if (StringUtils.isNotBlank(this.getSupplierId())) {
            // The class is not a Spring bean, so it cannot have injected fields, and the mapper is
            // looked up from the context on each call.
            PurSupplierMapper purSupplierMapper = SpringUtils.getBean(PurSupplierMapper.class);
            PurSupplier purSupplier = purSupplierMapper.selectById(this.getSupplierId());
            // When no supplier row matches, supplierName keeps whatever value it already had.
            if (purSupplier!=null){
                this.setSupplierName(purSupplier.getCnName());
            }
        }
    }

    @VoFill
    public void fillStatusName(){
        // A blank status skips the dictionary lookup and leaves statusName unchanged.
        if (StringUtils.isNotBlank(this.getStatus())) {
            SysDictDataMapper sysDictDataMapper = SpringUtils.getBean(SysDictDataMapper.class);
            String statusName = sysDictDataMapper.selectDictLabel("cg_quote_status",  this.getStatus());
            this.setStatusName(statusName);
        }
    }
}
