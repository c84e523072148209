/*
 * Entity for jw_cwbtstandard, one node of the CWBT code tree, linked to its parent by parentId.
 */
package com.dalvivik.project.instrument.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.common.utils.poi.Excel;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * CWBT编码: a two-level code tree (top level has a blank parentId), ordered by sortId as a number.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("jw_cwbtstandard")
public class JWCwbtstandard extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    /**
     * Code and name are the only fields marked for the project's Excel utility, under the headers
     * 编码 and 名称.
     */
    @Excel(name = "编码")
    @TableField("code")
    private String code;

    @Excel(name = "名称")
    @TableField("name")
    private String name;

    @TableField("parent_id")
    private String parentId;

    /**
     * Kept as text, so ordering must cast it: as strings "10" sorts before "9", as numbers it
     * sorts after.
     */
    @TableField("sort_id")
    private String sortId;
}
