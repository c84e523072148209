package com.dalvivik.project.stock.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.stock.domain.JWStocksIn;

/**
 * 入库记录表 Mapper 接口
 *
 */
public interface JWStocksInMapper extends BaseMapper<JWStocksIn> {
}
