/*
 * Stock in/out record carrying the operator's user name plus lists of inbound and outbound item
 * views.
 */
package com.dalvivik.project.zc.vo;

import com.dalvivik.project.zc.domain.ZcStockInout;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class ZcStockInoutVo extends ZcStockInout {
    private String stockInoutUserName;
    /**
     * Both lists start empty rather than null, so callers can add items without creating a list
     * first.
     */
    private List<ZcStocksInVo> zcStocksInVoList = new ArrayList<>();
    private List<ZcStocksOutVo> stockOutList= new ArrayList<>();
}
