/*
 * Contract for handlers that post one stock-in record for an asset type.
 */
package com.dalvivik.project.zc.service.impl.handle;

import com.dalvivik.project.zc.domain.ZcStocksIn;

/**
 * 入库处理
 */
public interface OaRkHandle {

    void rk(ZcStocksIn zcStocksIn);

}
