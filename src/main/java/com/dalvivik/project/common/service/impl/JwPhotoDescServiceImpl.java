package com.dalvivik.project.common.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.common.domain.JwPhotoDesc;
import com.dalvivik.project.common.mapper.JwPhotoDescMapper;
import com.dalvivik.project.common.service.IJwPhotoDescService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 图片保存信息表 服务实现类
 * </p>
 *
 */
@Service
public class JwPhotoDescServiceImpl extends ServiceImpl<JwPhotoDescMapper, JwPhotoDesc> implements IJwPhotoDescService {

}
