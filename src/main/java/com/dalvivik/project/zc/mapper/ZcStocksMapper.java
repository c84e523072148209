/*
 * Lists stock rows joined with item details, one query per item table. Each query is wrapped in a
 * subquery so the caller's wrapper can filter and sort on the computed columns.
 */
package com.dalvivik.project.zc.mapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.zc.domain.ZcStocks;
import com.dalvivik.project.zc.vo.ZcSpareStocks;
import com.dalvivik.project.zc.vo.ZcStocksVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 库存信息数据访问层
 */
public interface ZcStocksMapper extends BaseMapper<ZcStocks> {
    /**
     * amount is item_price × item_number rounded to 2 places; for example, 1.333 × 3 = 3.999 gives
     * 4.00. Stock rows without a warn, instrument or spare row are kept, since their missing
     * del_flag counts as 1.
     */
    @Select("select * from (select a.*,b.max_stock,b.min_stock,c.name as instrumentName,d.spare_cname,d.spare_code,d.spare_model,d.spare_spec,round(a.item_price*a.item_number,2)  as amount from Zc_stocks a left join Zc_stocks_warn b on a.item_id=b.item_id left join Zc_instrument c on a.instrument_id=c.id left join Zc_spare d on a.item_id=d.spare_id  where IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1 and  IFNULL(c.del_flag,1)>-1 and IFNULL(d.del_flag,1)>-1 ) as q ${ew.customSqlSegment}")
    List<ZcSpareStocks> listSpareStock(@Param("ew") LambdaQueryWrapper<ZcSpareStocks> wrapper);


    /**
     * The inner join keeps only stocks whose item_id is a jw_spare spare_id, and it renames that
     * table's model and spec to item_model and item_spec. These four queries apply no del_flag
     * condition.
     */
    @Select("select * from (SELECT a.*,b.spare_model as item_model,b.spare_spec as item_spec, round(a.item_price*a.item_number,2)  as amount  from zc_stocks a inner join jw_spare b on a.item_id = b.spare_id ) as q ${ew.customSqlSegment}")
    List<ZcStocksVo> listStockOfBj(@Param("ew") LambdaQueryWrapper<ZcStocks> wrapper);


    /**
     * Same shape for jw_material_info, matched on its id; the lubeoil and fuel queries below do
     * the same with their own tables.
     */
    @Select("select * from (SELECT a.*,b.material_model as item_model,b.material_spec as item_spec, round(a.item_price*a.item_number,2)  as amount  from zc_stocks a inner join jw_material_info b on a.item_id = b.id ) as q ${ew.customSqlSegment}")
    List<ZcStocksVo> listStockOfWl(@Param("ew") LambdaQueryWrapper<ZcStocks> wrapper);


    @Select("select * from (SELECT a.*,b.lubeoil_model as item_model,b.lubeoil_spec as item_spec, round(a.item_price*a.item_number,2)  as amount  from zc_stocks a inner join jw_lubeoil_info b on a.item_id = b.id ) as q ${ew.customSqlSegment}")
    List<ZcStocksVo> listStockOfHy(@Param("ew") LambdaQueryWrapper<ZcStocks> wrapper);


    @Select("select * from (SELECT a.*,b.fuel_model as item_model,b.fuel_spec as item_spec, round(a.item_price*a.item_number,2)  as amount  from zc_stocks a inner join jw_fuel_info b on a.item_id = b.id ) as q ${ew.customSqlSegment}")
    List<ZcStocksVo> listStockOfRy(@Param("ew") LambdaQueryWrapper<ZcStocks> wrapper);
}
