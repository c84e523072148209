package com.dalvivik.project.zc.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.zc.domain.ZcStocksOut;
import com.dalvivik.project.zc.mapper.ZcStocksOutMapper;
import com.dalvivik.project.zc.service.IZcStocksOutService;

import org.springframework.stereotype.Service;

/**
 * @Description 库出明细业务类
 */
@Service
public class ZcStocksOutServiceImpl extends ServiceImpl<ZcStocksOutMapper, ZcStocksOut> implements IZcStocksOutService {


}
