/*
 * Spring service bean giving JwMaterialCategoryDepartment the stock MyBatis-Plus ServiceImpl
 * behaviour through its mapper, with no added logic; inject it through the
 * IJwMaterialCategoryDepartmentService interface.
 */
package com.dalvivik.project.material.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.material.domain.JwMaterialCategoryDepartment;
import com.dalvivik.project.material.mapper.JwMaterialCategoryDepartmentMapper;
import com.dalvivik.project.material.service.IJwMaterialCategoryDepartmentService;

import org.springframework.stereotype.Service;

@Service
public class JwMaterialCategoryDepartmentServiceImpl extends ServiceImpl<JwMaterialCategoryDepartmentMapper, JwMaterialCategoryDepartment> implements IJwMaterialCategoryDepartmentService {

}
