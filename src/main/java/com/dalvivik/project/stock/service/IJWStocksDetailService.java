/*
 * Service for JWStocksDetail rows: the MyBatis-Plus CRUD plus one query that returns view objects.
 */
package com.dalvivik.project.stock.service;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.stock.domain.JWStocksDetail;
import com.dalvivik.project.stock.vo.JWStocksDetailVo;

import java.util.List;

public interface IJWStocksDetailService extends IService<JWStocksDetail> {

    /**
     * Conditions are written on the entity type; JWStocksDetailServiceImpl passes them to the
     * mapper's selectDetailVo.
     */
    List<JWStocksDetailVo> getJWStocksDetailList(LambdaQueryWrapper<JWStocksDetail> queryWrapper);
}
