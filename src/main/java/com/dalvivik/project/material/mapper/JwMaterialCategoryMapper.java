package com.dalvivik.project.material.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.core.framework.web.domain.TreeSelect2;
import com.dalvivik.project.material.domain.JwMaterialCategory;

import java.util.List;
import org.apache.ibatis.annotations.Many;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 治具分类信息表 Mapper 接口
 * </p>
 *
 */
public interface JwMaterialCategoryMapper extends BaseMapper<JwMaterialCategory> {

    /**
     * The category tree, each node with its children.
     */
    @Select("<script>select id, category_name as label from jw_material_category where IFNULL(del_flag,1)>-1 and "
            + "<choose><when test='_parameter != null'>parent_id = #{_parameter}</when><otherwise>IFNULL(parent_id,'') = ''</otherwise></choose> order by sortid</script>")
    @Results({@Result(property = "id", column = "id", id = true), @Result(property = "label", column = "label"),
            @Result(property = "children", column = "id", many = @Many(select = "getTreeSelect"))})
    List<TreeSelect2> getTreeSelect();
}
