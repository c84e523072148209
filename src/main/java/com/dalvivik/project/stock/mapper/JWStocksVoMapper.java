/*
 * Lists spare-part stock under generic item_* column names.
 */
package com.dalvivik.project.stock.mapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.stock.vo.JWStocksVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 库存表 Mapper 接口
 *
 *
 */
public interface JWStocksVoMapper extends BaseMapper<JWStocksVo> {

    /**
     * The inner join keeps only stock rows with a spare match. Spare columns are aliased to
     * item_name, item_code, item_model and item_spec, and amount is price times quantity rounded
     * to two places. Wrapper conditions on q use those names.
     */
    @Select("select * from (SELECT a.*,b.spare_cname as item_name,b.spare_code as item_code,b.spare_model as item_model,b.spare_spec as item_spec, round(a.item_price*a.item_number,2)  as amount  from jw_stocks a inner join jw_spare b on a.item_id = b.spare_id where IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1  ) as q ${ew.customSqlSegment}")
    List<JWStocksVo> listStockOfBj(@Param("ew") LambdaQueryWrapper<JWStocksVo> queryWrapper);
}
