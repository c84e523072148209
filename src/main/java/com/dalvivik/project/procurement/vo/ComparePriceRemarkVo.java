/*
 * Pairs an id with a price-comparison remark.
 */
package com.dalvivik.project.procurement.vo;

import lombok.Data;

/**
 * (ComparePriceRemark)实体类
 *
 */
@Data
public class ComparePriceRemarkVo {
    private String id;
    private String comparePriceRemark;
}
