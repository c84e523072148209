/*
 * Service contract for JwMaterialCategoryDepartment entities, offering only the generic CRUD
 * methods inherited from MyBatis-Plus IService.
 */
package com.dalvivik.project.material.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.material.domain.JwMaterialCategoryDepartment;

public interface IJwMaterialCategoryDepartmentService extends IService<JwMaterialCategoryDepartment> {
}
