/*
 * Spring service whose JWStocksIn CRUD comes entirely from MyBatis-Plus ServiceImpl over
 * JWStocksInMapper; it declares no members.
 */
package com.dalvivik.project.stock.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.stock.domain.JWStocksIn;
import com.dalvivik.project.stock.mapper.JWStocksInMapper;
import com.dalvivik.project.stock.service.IJWStocksInService;

import org.springframework.stereotype.Service;

@Service
public class JWStocksInServiceImpl extends ServiceImpl<JWStocksInMapper, JWStocksIn> implements IJWStocksInService {
}
