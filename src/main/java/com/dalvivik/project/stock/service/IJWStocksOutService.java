/*
 * CRUD-only service for JWStocksOut; it adds no methods to IService.
 */
package com.dalvivik.project.stock.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.stock.domain.JWStocksOut;

public interface IJWStocksOutService extends IService<JWStocksOut> {
}
