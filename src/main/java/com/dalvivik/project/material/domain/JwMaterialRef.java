/*
 * Maps one row of jw_material_ref, linking a material to a category within a company;
 * JwMaterialInfoMapper joins on its material_id and category_id.
 */
package com.dalvivik.project.material.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * Setters return this, so several fields can be set in one chained call.
 */
@Data
@Accessors(chain = true)
@TableName("jw_material_ref")
public class JwMaterialRef extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * MyBatis-Plus puts a UUID string here on insert when no id is set.
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
    @TableField("material_id")
    private String materialId;
    @TableField("material_id1")
    private String materialId1;
    @TableField("category_id1")
    private String categoryId1;
    @TableField("category_id")
    private String categoryId;
    @TableField("company_id")
    private String companyId;

    /**
     * 是否记录至相子类
     */
    private String isSent="1";
    /**
     * 传送至相子类状态
     */
    private String sentStatus="0";
    /**
     * 传送至相子类目标
     */
    private String sentTarget="102";

}
