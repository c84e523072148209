/*
 * Holds a physical delete for outbound stock rows.
 */
package com.dalvivik.project.zc.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.zc.domain.ZcStocksOut;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Param;

/**
 * 出库信息数据访问层
 */
public interface ZcStocksOutMapper extends BaseMapper<ZcStocksOut> {
    /**
     * Removes every out row of one in/out record at once, whatever its del_flag.
     */
    @Delete("delete from zc_stocks_out where stock_inout_id=#{inoutId}")
    void actualDelete(@Param("inoutId")String inoutId);
}
