/*
 * Maps one node of the zc_cwbtstandard code tree. Only code and name carry @Excel, so spreadsheet
 * export and import cover those two columns and leave out the tree keys parentId and sortId.
 * sortId is text, so "10" sorts before "9" unless converted.
 */
package com.dalvivik.project.zc.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.common.utils.poi.Excel;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 财务(CWBT)编码标准 zc_cwbtstandard: a code tree (parent_id empty = first level, sorted by sort_id).
 */
@Data
@Accessors(chain = true)
@TableName("zc_cwbtstandard")
public class ZcCwbtstandard extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A null id is filled with a generated UUID string on insert.
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
    @Excel(name = "编码")
    private String code;
    @Excel(name = "名称")
    private String name;
    /** 上级id */
    private String parentId;
    /** 排序号 */
    private String sortId;
}
