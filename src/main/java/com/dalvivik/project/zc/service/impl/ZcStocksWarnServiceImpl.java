package com.dalvivik.project.zc.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.zc.domain.ZcStocksWarn;
import com.dalvivik.project.zc.mapper.ZcStocksWarnMapper;
import com.dalvivik.project.zc.service.IZcStocksWarnService;

import org.springframework.stereotype.Service;

/**
 * @Description 资产预警设置业务类
 */
@Service
public class ZcStocksWarnServiceImpl extends ServiceImpl<ZcStocksWarnMapper, ZcStocksWarn> implements IZcStocksWarnService {


}
