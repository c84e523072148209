/*
 * Spring service whose JWStocksOut CRUD comes entirely from MyBatis-Plus ServiceImpl over
 * JWStocksOutMapper; it declares no members.
 */
package com.dalvivik.project.stock.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.stock.domain.JWStocksOut;
import com.dalvivik.project.stock.mapper.JWStocksOutMapper;
import com.dalvivik.project.stock.service.IJWStocksOutService;

import org.springframework.stereotype.Service;

@Service
public class JWStocksOutServiceImpl extends ServiceImpl<JWStocksOutMapper, JWStocksOut> implements IJWStocksOutService {
}
