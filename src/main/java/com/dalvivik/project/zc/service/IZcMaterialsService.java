package com.dalvivik.project.zc.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.zc.domain.ZcMaterials;

/**
 * <p>
 * 耗材表 服务类
 * </p>
 */
public interface IZcMaterialsService extends IService<ZcMaterials> {

    // 根据单号同步
    int sync(String code);
}
