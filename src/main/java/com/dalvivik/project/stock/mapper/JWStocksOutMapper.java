/*
 * Out-record access, adding a bulk delete keyed by in/out order.
 */
package com.dalvivik.project.stock.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.stock.domain.JWStocksOut;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Param;

/**
 * 出库记录表 Mapper 接口
 *
 */
public interface JWStocksOutMapper extends BaseMapper<JWStocksOut> {

    /**
     * Physically deletes every out-record of the given order; if no row matches, nothing is
     * deleted.
     */
    @Delete("delete from jw_stocks_out where stock_inout_id=#{inoutId}")
    void actualDelete(@Param("inoutId") String inoutId);
}
