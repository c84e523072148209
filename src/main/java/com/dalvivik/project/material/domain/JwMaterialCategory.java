/*
 * Maps one row of table jw_material_category as a MyBatis-Plus entity, holding a category's name,
 * code, type and sort number, plus links to a parent category, company and department. The primary
 * key is a UUID string that MyBatis-Plus assigns on insert when id is null. Lombok generates the
 * accessors, and its setters return this so calls can be chained. The three sync fields start with
 * fixed defaults on every new instance and carry no @TableField.
 */
package com.dalvivik.project.material.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * (JwMaterialCategory)实体类
 *
 */
@TableName("jw_material_category")
@Data
@Accessors(chain = true)
@ToString
public class JwMaterialCategory extends BaseEntity implements Serializable {
    /**
     * Pinned so Java serialization does not derive a version number from the shape of the class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
    /**
     * id1
     */
    @TableField(value = "id1")
    private String id1;
    /**
     * 上级id
     */
    @TableField(value = "parent_id")
    private String parentId;
    /**
     * 分类名称
     */
    @TableField(value = "category_name")
    private String categoryName;
    /**
     * 分类编码
     */
    @TableField(value = "category_code")
    private String categoryCode;
    /**
     * 分类类型
     */
    @TableField(value = "category_type")
    private String categoryType;
    /**
     * 排序号
     */
    @TableField(value = "sortid")
    private Long sortid;
    /**
     * 公司id
     */
    @TableField(value = "company_id")
    private String companyId;
    /**
     * 部门id
     */
    @TableField(value = "sys_department_id")
    private String sysDepartmentId;
    /**
     * 是否同步
     */
    private String isSent ="1";
    /**
     * 同步状态
     */
    private String sentStatus = "0";
    /**
     * 同步目标
     */
    private String sentTarget = "102";
}
