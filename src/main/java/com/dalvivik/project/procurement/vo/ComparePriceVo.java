/*
 * A procurement application with its supplier inquiries, per-line comparison details and the
 * confirmed supplier.
 */
package com.dalvivik.project.procurement.vo;

import com.dalvivik.project.procurement.domain.Procurement;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.ArrayList;
import java.util.List;

/**
 * (ComparePrice)实体类
 *
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class ComparePriceVo extends Procurement {

    private List<InquiryVo> supplierList;

    /**
     * Starts as an empty list, while supplierList stays null until it is set.
     */
    private List<ComparePriceDetailVo> comparePriceDetailVoList = new ArrayList<>();

    private String confirmSupplier;

}
