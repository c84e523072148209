package com.dalvivik.project.zc.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.zc.domain.ZcStocksIn;

/**
 * 入库信息数据访问层
 */
public interface ZcStocksInMapper extends BaseMapper<ZcStocksIn> {
}
