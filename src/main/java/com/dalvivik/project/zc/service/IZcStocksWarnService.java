package com.dalvivik.project.zc.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.zc.domain.ZcStocksWarn;

/**
 * <p>
 * 资产库存预警表 服务类
 * </p>
 */
public interface IZcStocksWarnService extends IService<ZcStocksWarn> {

}
