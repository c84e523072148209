/*
 * Entity for jw_material_category_department, linking a material category to a department by their
 * ids.
 */
package com.dalvivik.project.material.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 物料分类-部门 (plain CRUD through its controller).
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("jw_material_category_department")
public class JwMaterialCategoryDepartment extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    /** 物料分类id */
    private String categoryId;

    /** 部门id */
    private String departmentId;
}
