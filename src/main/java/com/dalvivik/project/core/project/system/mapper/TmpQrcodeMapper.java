package com.dalvivik.project.core.project.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.core.project.system.domain.TmpQrcode;

/**
 * 二维码 数据层.
 */
public interface TmpQrcodeMapper extends BaseMapper<TmpQrcode> {
}
