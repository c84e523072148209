package com.dalvivik.project.core.project.system.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 角色 sys_role. role_type "1" marks a ship role (UserUtils.IsShipRole).
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sys_role")
public class SysRole extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @TableId(value = "role_id", type = IdType.AUTO)
    private Long roleId;
    private String roleName;
    private String roleKey;
    private Integer roleSort;
    /** 1全部 2自定义 3本部门 4本部门及以下 5仅本人 */
    private String dataScope;
    /** 0正常 1停用 */
    private String status;
    /** column role_type: "1" ship role */
    private String roleType;

    public String getRole_type() {
        return roleType;
    }
}
