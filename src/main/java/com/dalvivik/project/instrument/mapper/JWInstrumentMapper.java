/*
 * Maps the jw_instrument table through MyBatis-Plus BaseMapper and adds annotated SQL for the
 * rest. The category and instrument trees are built recursively: each @Many child select calls the
 * same statement with the node's id. The other queries find instruments through link tables
 * (spare, lubricating oil, fuel, item, package), list check-meter records, collect descendant
 * category codes with MySQL session variables, and read repair history. Every query treats a row
 * as live only when IFNULL(del_flag,1) > -1, so null, 0 and 1 pass and -1 is excluded.
 */
package com.dalvivik.project.instrument.mapper;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.checkmeter.vo.JwCheckMeterVo;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.vo.ImageVo;
import com.dalvivik.project.instrument.vo.InstrumentVo;
import com.dalvivik.project.instrument.vo.TypeOrInsTree;
import com.dalvivik.project.repair.domain.JwRepairReport;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Many;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;

/**
 * (JwInstrument)表数据库访问层
 *
 **/
public interface JWInstrumentMapper extends BaseMapper<JWInstrument> {

    /**
     * Category nodes (jw_instrument_category dictionary, id = dict_code) nested by parentId. Called
     * without an argument it returns the roots (empty or 0 parentId); children are loaded by
     * calling the same statement with the parent's dict_code.
     */
    @Select("<script>select dict_code as id, dict_label as label, parentId from sys_dict_data where dict_type = 'jw_instrument_category' and "
            + "<choose><when test='_parameter != null'>parentId = #{_parameter}</when><otherwise>IFNULL(parentId,'') in ('','0')</otherwise></choose> order by dict_sort, dict_code</script>")
    @Results({@Result(property = "id", column = "id", id = true), @Result(property = "label", column = "label"),
            @Result(property = "children", column = "id", many = @Many(select = "selectTypeTree"))})
    List<TypeOrInsTree> selectTypeTree();
    /**
     * Top-level instruments (no parent instrument; parentId = their category code) with their
     * sub-instruments nested; called with an instrument id it returns that instrument's children.
     */
    @Select("<script>select id, name as label, IFNULL(NULLIF(parentid,''), type) as parentId from jw_instrument where IFNULL(del_flag,1)>-1 and "
            + "<choose><when test='_parameter != null'>parentid = #{_parameter}</when><otherwise>IFNULL(parentid,'') = ''</otherwise></choose> order by create_time</script>")
    @Results({@Result(property = "id", column = "id", id = true), @Result(property = "label", column = "label"),
            @Result(property = "children", column = "id", many = @Many(select = "selectInsTree"))})
    List<TypeOrInsTree> selectInsTree();

    /**
     * The stored image (img column) of one instrument.
     */
    @Select("select img as image from jw_instrument where id = #{id}")
    List<ImageVo> selectImage(String id);

    /**
     * Joins each live check-meter record with its instrument's name, img and unittype, newest
     * first. The wrapper's customSqlSegment is appended after the derived table alias q, so
     * wrapper conditions must use column names as the subquery exposes them, for example
     * instrument_id or name, not a. or b. prefixes.
     */
    @Select("select * from (select a.*,b.name , b.img, b.unittype   from jw_check_meter a,jw_instrument b where a.instrument_id = b.id  and IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1 order by a.create_time desc ) as q ${ew.customSqlSegment}")
    List<JwCheckMeterVo> listJwCheckMeterVo(@Param("ew") Wrapper queryWrapper);

    /**
     * Returns instruments linked to one spare through jw_instrument_spare. Both the instrument and
     * the link row must be live. There is no DISTINCT, so an instrument with two live link rows to
     * the same spare appears twice.
     */
    @Select("select a.* from jw_instrument a,jw_instrument_spare b where a.id=b.instrument_id and b.spare_id=#{spareId} and IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1")
    List<JWInstrument> listBySpare(String spareId);

    /**
     * Same join pattern as listBySpare, over the jw_instrument_lubeoil link table and keyed by
     * lubeoil_id.
     */
    @Select("    select a.* from jw_instrument a,jw_instrument_lubeoil b where a.id=b.instrument_id and b.lubeoil_id=#{id} and IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1 ")
    List<JWInstrument> listByLubeoilId(@Param("id") String lubeoilId);

    /**
     * Same join pattern, over jw_instrument_fuel and keyed by fuel_id.
     */
    @Select("    select a.* from jw_instrument a,jw_instrument_fuel b where a.id=b.instrument_id and b.fuel_id=#{id} and IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1 ")
    List<JWInstrument> listByFuelId(@Param("id") String fuelId);

    /**
     * Same join pattern, over jw_instrument_item and keyed by item_id.
     */
    @Select("     select a.* from jw_instrument a,jw_instrument_item b where a.id=b.instrument_id and b.item_id=#{id} and IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1  ")
    List<JWInstrument> listByMateItemId(@Param("id") String itemId);

    /**
     * Returns InstrumentVo rather than JWInstrument so the link row's last_time_num and
     * last_maintenance_time can travel with the instrument columns.
     */
    @Select("     select a.*,b.last_time_num,b.last_maintenance_time from jw_instrument a,jw_instrument_package b where a.id=b.instrument_id and b.package_id=#{id} and IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1  ")
    List<InstrumentVo> listByPackageId(@Param("id") String packageId);


    /**
     * 根据类型id获取所有子类型ID
     */

    @Select("  select dict_code from (" +

            "               select t1.dict_code," +
            "              if(find_in_set(parentId, @pids) > 0, @pids := concat(@pids, ',', dict_code), 0) as ischild" +
            "               from (" +
            "                    select dict_code,parentId from sys_dict_data t where t.dict_type = 'jw_instrument_category' order by parentId, dict_code" +
            "                   ) t1" +
            "                   ,(select @pids := #{type} id) t2" +
            "              ) t3 where ischild != 0 ")
    List<String> listChildType(@Param("type")String type);

    /**
     * The WHERE clause tests the detail table's columns, so only reports with at least one live
     * detail row for this instrument are returned. DISTINCT keeps a report with several such
     * detail rows from repeating.
     */
    @Select("select distinct a.* from jw_repair_report a left join jw_repair_report_detail b on a.id=b.repair_report_id where b.instrument_id=#{instrumentId} and IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1")
    List<JwRepairReport> listRepairHistory(String instrumentId);
}
