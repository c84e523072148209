/*
 * Maps a sys_user row for MyBatis-Plus and carries the department and roles that the annotated
 * queries in SysUserMapper attach to it. Its three non-column fields are left out of MyBatis-Plus
 * inserts and updates, and equality also compares the BaseEntity fields.
 */
package com.dalvivik.project.core.project.system.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.fasterxml.jackson.annotation.JsonIgnore;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 用户 sys_user. roles and dept are loaded by SysUserMapper.selectUserById / selectUserByUserName;
 * roleIds falls back to the ids of the loaded roles.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sys_user")
public class SysUser extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @TableId(value = "user_id", type = IdType.AUTO)
    private Long userId;
    private Long deptId;
    /** 登录账号 */
    private String userName;
    private String nickName;
    private String email;
    private String phonenumber;
    /** 0男 1女 2未知 */
    private String sex;
    private String avatar;
    /** SecurityUtils.encrypt(plain) */
    @JsonIgnore
    private String password;
    /** 0正常 1停用 */
    private String status;
    private String loginIp;
    private Date loginDate;

    /**
     * exist = false keeps these fields out of generated SQL; dept and roles are set only by the
     * SysUserMapper result map or by callers.
     */
    @TableField(exist = false)
    private SysDept dept;
    @TableField(exist = false)
    private List<SysRole> roles;
    @TableField(exist = false)
    private Long[] roleIds;

    /**
     * An explicitly set roleIds wins; otherwise a new array is built from roles on every call,
     * e.g. roles with ids 1 and 3 give [1, 3], and when both are null the result is null. Jackson
     * serializes through this getter, so JSON shows the derived ids.
     */
    public Long[] getRoleIds() {
        if (roleIds == null && roles != null) {
            return roles.stream().map(SysRole::getRoleId).toArray(Long[]::new);
        }
        return roleIds;
    }
}
