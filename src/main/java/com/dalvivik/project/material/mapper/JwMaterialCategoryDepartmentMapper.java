package com.dalvivik.project.material.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.material.domain.JwMaterialCategoryDepartment;

/**
 * <p>
 *  Mapper 接口
 * </p>
 */
public interface JwMaterialCategoryDepartmentMapper extends BaseMapper<JwMaterialCategoryDepartment> {

}
