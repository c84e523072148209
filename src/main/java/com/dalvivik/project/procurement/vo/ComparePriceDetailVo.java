/*
 * One procurement list line together with the quotes suppliers gave for it, used for price
 * comparison.
 */
package com.dalvivik.project.procurement.vo;

import com.dalvivik.project.procurement.domain.InquiryDetail;
import com.dalvivik.project.procurement.domain.ProcurementInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.ArrayList;
import java.util.List;

/**
 * (ComparePriceDetail)实体类
 *
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class ComparePriceDetailVo extends ProcurementInfo {
     /**
      * Starts empty. Because callSuper is false, equality compares only this list.
      */
     List<InquiryDetail> quoteDataFromSupplierList = new ArrayList<>();
}
