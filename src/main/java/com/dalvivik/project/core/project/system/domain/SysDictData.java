/*
 * Maps one row of sys_dict_data, a single label and value entry of a dictionary type, for
 * MyBatis-Plus. Lombok supplies the accessors, and its equality also compares the BaseEntity
 * fields.
 */
package com.dalvivik.project.core.project.system.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 字典数据 sys_dict_data. parentId (column "parentId") links tree-shaped types such as
 * jw_instrument_category; "0" is the root.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sys_dict_data")
public class SysDictData extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * dictCode is filled by the database's auto-increment on insert, so a new entry leaves it
     * null.
     */
    @TableId(value = "dict_code", type = IdType.AUTO)
    private Long dictCode;
    private Integer dictSort;
    private String dictLabel;
    private String dictValue;
    private String dictType;
    private String cssClass;
    private String listClass;
    /** Y/N */
    private String isDefault;
    /** 0正常 1停用 */
    private String status;
    /**
     * The column is named explicitly because the default mapping would look for a parent_id
     * column.
     */
    @TableField("parentId")
    private String parentId;
}
