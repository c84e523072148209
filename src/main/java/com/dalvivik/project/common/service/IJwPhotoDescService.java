package com.dalvivik.project.common.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.common.domain.JwPhotoDesc;

/**
 * <p>
 * 图片保存信息表 服务类
 * </p>
 *
 */
public interface IJwPhotoDescService extends IService<JwPhotoDesc> {

}
