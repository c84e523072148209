package com.dalvivik.project.zc.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.zc.domain.ZcStocksIn;
import com.dalvivik.project.zc.mapper.ZcStocksInMapper;
import com.dalvivik.project.zc.service.IZcStocksInService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 出入库表 服务实现类
 * </p>
 *
 */
@Service
public class ZcStocksInServiceImpl extends ServiceImpl<ZcStocksInMapper, ZcStocksIn> implements IZcStocksInService {

}
