/*
 * Spring service that adds the view-object query for stock detail rows to the generic CRUD over
 * JWStocksDetailMapper; the caller builds all the conditions.
 */
package com.dalvivik.project.stock.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.stock.domain.JWStocksDetail;
import com.dalvivik.project.stock.mapper.JWStocksDetailMapper;
import com.dalvivik.project.stock.service.IJWStocksDetailService;
import com.dalvivik.project.stock.vo.JWStocksDetailVo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JWStocksDetailServiceImpl extends ServiceImpl<JWStocksDetailMapper, JWStocksDetail> implements IJWStocksDetailService {

    /**
     * Same mapper type as the base class holds, injected again to reach its custom selectDetailVo.
     */
    @Autowired
    JWStocksDetailMapper jwStocksDetailMapper;
    @Override
    public List<JWStocksDetailVo> getJWStocksDetailList(LambdaQueryWrapper<JWStocksDetail> lqw) {
        // The wrapper goes through untouched, so filtering and soft-delete checks are the caller's
        // job.
        return jwStocksDetailMapper.selectDetailVo(lqw);
    }
}
