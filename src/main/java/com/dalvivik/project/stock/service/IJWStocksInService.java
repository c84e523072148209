/*
 * CRUD-only service for JWStocksIn; it adds no methods to IService.
 */
package com.dalvivik.project.stock.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.stock.domain.JWStocksIn;

public interface IJWStocksInService extends IService<JWStocksIn> {
}
