/*
 * Reads the instrument and category trees and a few instrument lookups on top of the MyBatis-Plus
 * BaseMapper. The tree queries recurse: the @Many on children calls the same select again with the
 * row's id as _parameter, so one call returns the whole subtree. Rows count as live when
 * IFNULL(del_flag,1)>-1, so a null del_flag is kept and -1 is excluded.
 */
package com.dalvivik.project.zc.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.zc.domain.ZcInstrument;
import com.dalvivik.project.zc.vo.ImageVo;
import com.dalvivik.project.zc.vo.TypeOrInsTree;

import java.util.List;
import org.apache.ibatis.annotations.Many;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;

/**
 * 固定资产数据访问层
 */
public interface ZcInstrumentMapper extends BaseMapper<ZcInstrument> {

    /**
     * 查询仪器仪表树型结构数据
     * @return 仪器仪表树型结构数据
     */
    @Select("<script>select dict_code as id, dict_label as label, parentId from sys_dict_data where dict_type = 'jw_instrument_category' and "
            + "<choose><when test='_parameter != null'>parentId = #{_parameter}</when><otherwise>IFNULL(parentId,'') in ('','0')</otherwise></choose> order by dict_sort, dict_code</script>")
    @Results({@Result(property = "id", column = "id", id = true), @Result(property = "label", column = "label"),
            @Result(property = "children", column = "id", many = @Many(select = "selectTypeTree"))})
    List<TypeOrInsTree> selectTypeTree();

    /**
     * At the top call _parameter is null, so the roots are instruments with an empty parentid. For
     * them parentId falls back to type, which links each root to its category node; for example,
     * parentid '' with type '3' reports parentId '3'.
     */
    @Select("<script>select id, name as label, IFNULL(NULLIF(parentid,''), type) as parentId from zc_instrument where IFNULL(del_flag,1)>-1 and "
            + "<choose><when test='_parameter != null'>parentid = #{_parameter}</when><otherwise>IFNULL(parentid,'') = ''</otherwise></choose> order by create_time</script>")
    @Results({@Result(property = "id", column = "id", id = true), @Result(property = "label", column = "label"),
            @Result(property = "children", column = "id", many = @Many(select = "selectInsTree"))})
    List<TypeOrInsTree> selectInsTree();

    @Select("select img as image from zc_instrument where id = #{id}")
    List<ImageVo> selectImage(String id);

    @Select("select a.* from zc_instrument a,zc_instrument_spare b where a.id=b.instrument_id and b.spare_id=#{spareId} and IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1")
    List<ZcInstrument> listBySpare(String spareId);
    /**
     * Starts the instrument tree at one category: top-level instruments whose type equals typeId,
     * with their descendants loaded through selectInsTree.
     */
    @Select("select id, name as label, type as parentId from zc_instrument where type = #{typeId} and IFNULL(parentid,'') = '' and IFNULL(del_flag,1)>-1 order by create_time")
    @Results({@Result(property = "id", column = "id", id = true), @Result(property = "label", column = "label"),
            @Result(property = "children", column = "id", many = @Many(select = "selectInsTree"))})
    List<TypeOrInsTree> selectInsTreeByType(String typeId);
}
