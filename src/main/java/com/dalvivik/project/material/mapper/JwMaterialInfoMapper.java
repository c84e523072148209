/*
 * Mapper for material info rows, adding a query that lists one category's materials through the
 * ref table.
 */
package com.dalvivik.project.material.mapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.material.domain.JwMaterialInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 治具信息表 Mapper 接口
 * </p>
 */
public interface JwMaterialInfoMapper extends BaseMapper<JwMaterialInfo> {
    /**
     * Joins materials to ref rows of the category and drops rows with del_flag -1 or below (a null
     * flag counts as 1); the wrapper's conditions then filter alias q.
     */
    @Select("select * from (select a.* from jw_material_info a,jw_material_ref b where a.id=b.material_id and b.category_id=#{categoryId}  and IFNULL(b.del_flag,1)>-1  and IFNULL(a.del_flag,1)>-1 ) as q ${ew.customSqlSegment}")
    List<JwMaterialInfo> listMaterialByCategoryId(@Param("categoryId") String categoryId, @Param("ew") LambdaQueryWrapper<JwMaterialInfo> queryWrapper);
}
