/*
 * MyBatis mapper with annotated SQL for roles: one role by id, the roles of a user through
 * sys_user_role, and the menu permission strings of those roles. SysUserMapper's result map calls
 * selectRolesByUserId to fill SysUser.roles, and a null del_flag counts as not deleted.
 */
package com.dalvivik.project.core.project.system.mapper;

import com.dalvivik.project.core.project.system.domain.SysRole;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Select;

/**
 * 角色 数据层.
 */
public interface SysRoleMapper {

    /**
     * This query has no del_flag filter, so a deleted role is still returned; the result is null
     * when no row has the id.
     */
    @Select("select * from sys_role where role_id = #{roleId}")
    SysRole selectRoleById(Long roleId);

    /** The not deleted roles of a user, through sys_user_role. */
    @Select("select r.* from sys_role r inner join sys_user_role ur on ur.role_id = r.role_id"
            + " where ur.user_id = #{userId} and IFNULL(r.del_flag,1) > -1 order by r.role_sort, r.role_id")
    List<SysRole> selectRolesByUserId(Long userId);

    /** Permission strings (sys_menu.perms) granted to the user's roles through sys_role_menu. */
    @Select("select distinct m.perms from sys_menu m"
            + " inner join sys_role_menu rm on rm.menu_id = m.menu_id"
            + " inner join sys_user_role ur on ur.role_id = rm.role_id"
            + " inner join sys_role r on r.role_id = ur.role_id"
            + " where ur.user_id = #{userId} and IFNULL(r.del_flag,1) > -1 and m.perms is not null and m.perms <> ''")
    Set<String> selectPermsByUserId(Long userId);
}
