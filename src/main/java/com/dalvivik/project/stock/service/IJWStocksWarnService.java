/*
 * CRUD-only service for JWStocksWarn rows; it adds no methods to IService.
 */
package com.dalvivik.project.stock.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.stock.domain.JWStocksWarn;

public interface IJWStocksWarnService extends IService<JWStocksWarn> {
}
