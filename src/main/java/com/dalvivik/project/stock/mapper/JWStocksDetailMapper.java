/*
 * Reads stock-in detail lines together with the code and id of the in/out order each belongs to,
 * reached through its stock-in record.
 */
package com.dalvivik.project.stock.mapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.stock.domain.JWStocksDetail;
import com.dalvivik.project.stock.vo.JWStocksDetailVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 入库记录详情表 Mapper 接口
 *
 */
public interface JWStocksDetailMapper extends BaseMapper<JWStocksDetail> {

    /**
     * The joins run from detail to stock-in record to in/out order. A missing parent leaves the
     * order columns null but keeps the line, while any row in the chain flagged -1 or lower
     * removes it. The caller's conditions apply to q.
     */
    @Select("select * from (SELECT\n" +
            "\ta.*, c.stock_inout_code,c.id as rk_stock_inout_code \n" +
            "FROM\n" +
            "\tjw_stocks_detail a\n" +
            "LEFT JOIN jw_stocks_in b ON a.stock_in_id = b.id\n" +
            "LEFT JOIN jw_stock_inout c on b.stock_inout_id = c.id\n" +
            "WHERE\n" +
            "\tIFNULL(a.del_flag, 1) >- 1\n" +
            "AND IFNULL(b.del_flag, 1) >- 1\n" +
            "AND IFNULL(c.del_flag, 1) >- 1\n" +
            ") as q ${ew.customSqlSegment}")
    List<JWStocksDetailVo> selectDetailVo(@Param("ew") LambdaQueryWrapper<JWStocksDetail> queryWrapper);
}
