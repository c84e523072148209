package com.dalvivik.project.material.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.core.framework.web.domain.TreeSelect2;
import com.dalvivik.project.material.domain.JwMaterialCategory;

import java.util.List;

/**
 * <p>
 * 治具分类信息表 Mapper 接口
 * </p>
 *
 */
public interface JwMaterialCategoryMapper extends BaseMapper<JwMaterialCategory> {

    /**
     * This method has no annotation, so its SQL comes from a separate MyBatis mapping.
     */
    List<TreeSelect2> getTreeSelect();
}
