/*
 * Stock record widened with descriptive spare-part fields, the instrument name, the amount and the
 * stock limit, all held as strings.
 */
package com.dalvivik.project.zc.vo;

import com.dalvivik.project.zc.domain.ZcStocks;
import lombok.Data;

/**
 * 配件库存
 */
@Data
public class ZcSpareStocks extends ZcStocks {
    /**
     * 配件信息
     */
    private String spareCname;
    private String spareCode;
    private String spareModel;
    private String spareSpec;

    /**
     * 剩余量和警戒值
     */
    private String amount;
    private String maxStock;
    private String instrumentName;
}
