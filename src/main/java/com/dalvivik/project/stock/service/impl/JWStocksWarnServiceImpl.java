package com.dalvivik.project.stock.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.stock.domain.JWStocksWarn;
import com.dalvivik.project.stock.mapper.JWStocksWarnMapper;
import com.dalvivik.project.stock.service.IJWStocksWarnService;

import org.springframework.stereotype.Service;

/**
 * 物品报警表 服务实现类
 */
@Service
public class JWStocksWarnServiceImpl extends ServiceImpl<JWStocksWarnMapper, JWStocksWarn> implements IJWStocksWarnService {

}
