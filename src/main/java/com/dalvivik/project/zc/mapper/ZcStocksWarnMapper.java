package com.dalvivik.project.zc.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.zc.domain.ZcStocksWarn;

/**
 * 库存预警数据访问层
 */
public interface ZcStocksWarnMapper extends BaseMapper<ZcStocksWarn> {
}
