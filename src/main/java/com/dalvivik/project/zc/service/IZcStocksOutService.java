package com.dalvivik.project.zc.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.zc.domain.ZcStocksOut;

/**
 * <p>
 * 资产出库表 服务类
 * </p>
 */
public interface IZcStocksOutService extends IService<ZcStocksOut> {

}
