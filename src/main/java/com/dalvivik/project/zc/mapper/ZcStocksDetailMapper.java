/*
 * Lists stock-in detail rows with the code of the in/out record they belong to.
 */
package com.dalvivik.project.zc.mapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.zc.domain.ZcStocksDetail;
import com.dalvivik.project.zc.vo.ZCStocksDetailVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 入库详情数据访问层
 */
public interface ZcStocksDetailMapper extends BaseMapper<ZcStocksDetail> {
    /**
     * Each detail reaches its in/out record through zc_stocks_in, and c.id is exposed as
     * rk_stock_inout_code. The wrapper's segment applies to the outer query q, after the inner
     * order by is_ck desc. The left joins keep details that have no stock-in row, with null codes.
     */
    @Select("select * from (SELECT\n" +
            "\ta.*, c.stock_inout_code,c.id as rk_stock_inout_code\n" +
            "FROM\n" +
            "\tzc_stocks_detail a\n" +
            "LEFT JOIN zc_stocks_in b ON a.stock_in_id = b.id\n" +
            "LEFT JOIN zc_stock_inout c on b.stock_inout_id = c.id\n" +
            "WHERE\n" +
            "\tIFNULL(a.del_flag, 1) >- 1\n" +
            "AND IFNULL(b.del_flag, 1) >- 1\n" +
            "AND IFNULL(c.del_flag, 1) >- 1\n" +
            "order by is_ck desc) as q ${ew.customSqlSegment}")
    List<ZCStocksDetailVo> selectDetailVo(@Param("ew")  LambdaQueryWrapper<ZcStocksDetail> wrapper);
}
