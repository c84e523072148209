/*
 * Same four item-table stock listings as ZcStocksMapper, but typed on ZcStocksVo. These queries
 * filter out soft-deleted rows in both joined tables before the wrapper's segment is applied.
 */
package com.dalvivik.project.zc.mapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.zc.vo.ZcStocksVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 库存视图数据访问层
 **/
public  interface ZcStocksVoMapper extends BaseMapper<ZcStocksVo> {

    /**
     * Because the join is inner and both sides must pass IFNULL(del_flag,1)>-1, a stock whose
     * spare is soft-deleted drops out of the list. amount is rounded to 2 places as in
     * ZcStocksMapper.
     */
    @Select("select * from (SELECT a.*,b.spare_model as item_model,b.spare_spec as item_spec, round(a.item_price*a.item_number,2)  as amount  from zc_stocks a inner join jw_spare b on a.item_id = b.spare_id where IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1 ) as q ${ew.customSqlSegment}")
    List<ZcStocksVo> listStockOfBj(@Param("ew") LambdaQueryWrapper<ZcStocksVo> wrapper);


    /**
     * Material stocks, matched on jw_material_info.id; the lubeoil and fuel queries below follow
     * the same pattern.
     */
    @Select("select * from (SELECT a.*,b.material_model as item_model,b.material_spec as item_spec, round(a.item_price*a.item_number,2)  as amount  from zc_stocks a inner join jw_material_info b on a.item_id = b.id where IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1 ) as q ${ew.customSqlSegment}")
    List<ZcStocksVo> listStockOfWl(@Param("ew") LambdaQueryWrapper<ZcStocksVo> wrapper);


    @Select("select * from (SELECT a.*,b.lubeoil_model as item_model,b.lubeoil_spec as item_spec, round(a.item_price*a.item_number,2)  as amount  from zc_stocks a inner join jw_lubeoil_info b on a.item_id = b.id where IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1 ) as q ${ew.customSqlSegment}")
    List<ZcStocksVo> listStockOfHy(@Param("ew") LambdaQueryWrapper<ZcStocksVo> wrapper);


    @Select("select * from (SELECT a.*,b.fuel_model as item_model,b.fuel_spec as item_spec, round(a.item_price*a.item_number,2)  as amount  from zc_stocks a inner join jw_fuel_info b on a.item_id = b.id where IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1 ) as q ${ew.customSqlSegment}")
    List<ZcStocksVo> listStockOfRy(@Param("ew") LambdaQueryWrapper<ZcStocksVo> wrapper);

}
