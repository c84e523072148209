/*
 * Maps one row of table jw_material_info as a MyBatis-Plus entity describing a material: Chinese
 * and English names, type, spec, model, description, IMPA code, internal and external codes,
 * external property, unit and image path, plus the owning company and department ids. The key is a
 * UUID string that MyBatis-Plus assigns on insert when id is null. Lombok supplies getters,
 * equals, hashCode and toString, and its setters return this for chaining. As in the category
 * entity, isSent, sentStatus and sentTarget start from fixed string defaults on each new object
 * and have no @TableField annotation.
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
 * (JwMaterialInfo)实体类
 *
 */
@TableName("jw_material_info")
@Data
@Accessors(chain = true)
@ToString
public class JwMaterialInfo extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 基础物料库信息主键
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
    /**
     * Stored in column id1 beside the UUID key; nothing in this class fills or checks it.
     */
    @TableField(value = "id1")
    private String id1;
    /**
     * 物料中文名称
     */
    @TableField(value = "material_cname")
    private String materialCname;
    /**
     * 物料英文名称
     */
    @TableField(value = "material_ename")
    private String materialEname;
    /**
     * 物料类型
     */
    @TableField(value = "material_type")
    private String materialType;
    /**
     * 物料规格
     */
    @TableField(value = "material_spec")
    private String materialSpec;
    /**
     * 物料参数型号
     */
    @TableField(value = "material_model")
    private String materialModel;
    /**
     * 货品描述说明
     */
    @TableField(value = "material_memo")
    private String materialMemo;
    /**
     * IMPA代码
     */
    @TableField(value = "impa_code")
    private String impaCode;
    /**
     * 内部代码
     */
    @TableField(value = "material_code")
    private String materialCode;
    /**
     * 外部代码
     */
    @TableField(value = "external_code")
    private String externalCode;
    /**
     * 外部属性
     */
    @TableField(value = "external_property")
    private String externalProperty;
    /**
     * 物料单位
     */
    @TableField(value = "material_unit")
    private String materialUnit;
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
     * 图片地址
     */
    @TableField(value = "image_src")
    private String imageSrc;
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
