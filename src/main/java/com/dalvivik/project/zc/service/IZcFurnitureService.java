package com.dalvivik.project.zc.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.zc.domain.ZcFurniture;

/**
 * <p>
 * 家具表 服务类
 * </p>
 */
public interface IZcFurnitureService extends IService<ZcFurniture> {

    // 根据单号同步
    int sync(String code);
}
