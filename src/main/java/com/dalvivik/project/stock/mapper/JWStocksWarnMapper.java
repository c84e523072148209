package com.dalvivik.project.stock.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.stock.domain.JWStocksWarn;

/**
 * 库存预警设置表 Mapper 接口
 *
 */
public interface JWStocksWarnMapper extends BaseMapper<JWStocksWarn> {
}
