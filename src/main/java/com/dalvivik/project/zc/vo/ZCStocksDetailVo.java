/*
 * Stock detail entity plus an apply code and two stock in/out code strings, with accessors
 * generated by Lombok.
 */
package com.dalvivik.project.zc.vo;

import com.dalvivik.project.zc.domain.ZcStocksDetail;
import lombok.Data;

@Data
public class ZCStocksDetailVo extends ZcStocksDetail {
    private String applyCode;
    private String stockInoutCode;
    private String rkStockInoutCode;
}
