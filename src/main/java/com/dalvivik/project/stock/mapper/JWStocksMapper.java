/*
 * Lists current stock for four item kinds by joining jw_stocks to the matching catalogue table on
 * item_id. Each query computes amount as price times quantity rounded to two places and exposes
 * item_unit as unit. It then wraps the result in subquery q, so the caller's wrapper can filter or
 * sort on any joined column.
 */
package com.dalvivik.project.stock.mapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.stock.domain.JWStocks;
import com.dalvivik.project.stock.vo.JWFuelStocks;
import com.dalvivik.project.stock.vo.JWLubeoilStocks;
import com.dalvivik.project.stock.vo.JWMaterialStocks;
import com.dalvivik.project.stock.vo.JWSpareStocks;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 库存表 Mapper 接口
 *
 */
public interface JWStocksMapper extends BaseMapper<JWStocks> {

    /**
     * Spare parts join on spare_id. Because d.del_flag is compared without IFNULL, stock rows with
     * no catalogue match fail the test and are left out, as are rows with item_number 0 or less.
     * Example: price 1.234 and number 3 give amount 3.70.
     */
    @Select("select * from (select a.*,d.spare_cname,d.spare_code,d.spare_model,d.spare_spec, d.image_src,a.item_unit as unit, round(a.item_price*a.item_number,2)  as amount from jw_stocks a left join jw_spare d on a.item_id=d.spare_id where a.del_flag > -1 and d.del_flag > -1 and a.item_number > 0 ) as q ${ew.customSqlSegment}")
    List<JWSpareStocks> listSpareStock(@Param("ew") LambdaQueryWrapper<JWSpareStocks> queryWrapper);

    /**
     * Fuel rows join jw_fuel_info on its id, with the same filters as the spare query.
     */
    @Select("select * from (select a.*,d.fuel_cname,d.fuel_code,d.fuel_model,d.fuel_spec, d.image_src,a.item_unit as unit, round(a.item_price*a.item_number,2)  as amount from jw_stocks a left join jw_fuel_info d on a.item_id=d.id where a.del_flag > -1  and d.del_flag > -1 and a.item_number > 0 ) as q ${ew.customSqlSegment}")
    List<JWFuelStocks> listFuelStock(@Param("ew") LambdaQueryWrapper<JWFuelStocks> queryWrapper);


    /**
     * Lubricating oil rows join jw_lubeoil_info on id, with the same filters.
     */
    @Select("select * from (select a.*,d.lubeoil_cname,d.lubeoil_code,d.lubeoil_model,d.lubeoil_spec, d.image_src,a.item_unit as unit, round(a.item_price*a.item_number,2)  as amount from jw_stocks a  left join jw_lubeoil_info d on a.item_id=d.id where a.del_flag > -1  and d.del_flag > -1 and a.item_number > 0 ) as q ${ew.customSqlSegment}")
    List<JWLubeoilStocks> listLubeoilStock(@Param("ew") LambdaQueryWrapper<JWLubeoilStocks> queryWrapper);


    /**
     * Material rows join jw_material_info on id, with the same filters.
     */
    @Select("select * from (select a.*,d.material_cname,d.material_code,d.material_model,d.material_spec, d.image_src,a.item_unit as unit, round(a.item_price*a.item_number,2)  as amount from jw_stocks a   left join jw_material_info d on a.item_id=d.id  where a.del_flag > -1 and d.del_flag > -1 and a.item_number > 0 ) as q ${ew.customSqlSegment}")
    List<JWMaterialStocks> listMaterialStock(@Param("ew") LambdaQueryWrapper<JWMaterialStocks> queryWrapper);

    /**
     * categoryId is bound with #{} and selects materials linked to that category through
     * jw_material_ref. This query has no item_number condition.
     */
    @Select("select * from (SELECT a.*, d.material_cname,d.material_code,d.material_model,d.material_spec,d.image_src,a.item_unit as unit,round(a.item_price * a.item_number,2) AS amount FROM jw_stocks a LEFT JOIN jw_material_info d ON a.item_id = d.id LEFT JOIN jw_material_ref c ON d.id = c.material_id  WHERE a.del_flag > - 1 AND d.del_flag > - 1 AND c.category_id = #{categoryId} ) as q ${ew.customSqlSegment}")
    List<JWMaterialStocks> listMaterialStockByCategoryId(@Param("categoryId")String categoryId,@Param("ew") LambdaQueryWrapper<JWMaterialStocks> queryWrapper);
}
