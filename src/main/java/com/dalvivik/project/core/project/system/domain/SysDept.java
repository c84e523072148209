/*
 * Department row mapped to sys_dept. It is linked to its parent by parentId and to every ancestor
 * through ancestors. children is not a column; it holds sub-departments when a tree is assembled
 * in memory.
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
import java.util.ArrayList;
import java.util.List;

/**
 * 部门 sys_dept. ancestors holds the comma-joined ids of all parents, e.g. "0,100".
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sys_dept")
public class SysDept extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @TableId(value = "dept_id", type = IdType.AUTO)
    private Long deptId;
    private Long parentId;
    private String ancestors;
    private String deptName;
    private Integer orderNum;
    private String leader;
    private String phone;
    private String email;
    /** 0正常 1停用 */
    private String status;

    /**
     * Starts as an empty list, so tree building can add to it without a null check. exist = false
     * keeps MyBatis-Plus from treating it as a column.
     */
    @TableField(exist = false)
    private List<SysDept> children = new ArrayList<>();
}
