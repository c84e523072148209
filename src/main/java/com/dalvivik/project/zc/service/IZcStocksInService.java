package com.dalvivik.project.zc.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.zc.domain.ZcStocksIn;

/**
 * <p>
 * 资产入库表 服务类
 * </p>
 */
public interface IZcStocksInService extends IService<ZcStocksIn> {

}
