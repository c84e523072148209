package com.dalvivik.project.core.project.system.mapper;

import com.dalvivik.project.core.project.system.domain.SysUser;

import java.util.List;

import org.apache.ibatis.annotations.Many;
import org.apache.ibatis.annotations.One;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;

/**
 * 用户 数据层. A deleted user has del_flag -1; a null del_flag counts as not deleted.
 */
public interface SysUserMapper {

    /**
     * The user with dept (SysDeptMapper.selectDeptById) and roles (SysRoleMapper.selectRolesByUserId;
     * an empty list when none) loaded; deleted users are found too, so history keeps its names.
     */
    @Select("select * from sys_user where user_id = #{userId}")
    @Results(id = "sysUserWithRoles", value = {
            @Result(property = "userId", column = "user_id", id = true),
            @Result(property = "deptId", column = "dept_id"),
            @Result(property = "dept", column = "dept_id",
                    one = @One(select = "com.dalvivik.project.core.project.system.mapper.SysDeptMapper.selectDeptById")),
            @Result(property = "roles", column = "user_id",
                    many = @Many(select = "com.dalvivik.project.core.project.system.mapper.SysRoleMapper.selectRolesByUserId"))
    })
    SysUser selectUserById(Long userId);

    /** Log-in lookup: the not deleted user with this login name, with dept and roles loaded. */
    @Select("select * from sys_user where user_name = #{userName} and IFNULL(del_flag,1) > -1 limit 1")
    @ResultMap("sysUserWithRoles")
    SysUser selectUserByUserName(String userName);

    /** Not deleted users matching the set fields of the example (names by substring). */
    @Select("<script>select * from sys_user where IFNULL(del_flag,1) > -1"
            + "<if test=\"userId != null and userId != 0\"> and user_id = #{userId}</if>"
            + "<if test=\"deptId != null and deptId != 0\"> and dept_id = #{deptId}</if>"
            + "<if test=\"userName != null and userName != ''\"> and user_name like concat('%', #{userName}, '%')</if>"
            + "<if test=\"nickName != null and nickName != ''\"> and nick_name like concat('%', #{nickName}, '%')</if>"
            + "<if test=\"phonenumber != null and phonenumber != ''\"> and phonenumber like concat('%', #{phonenumber}, '%')</if>"
            + "<if test=\"status != null and status != ''\"> and status = #{status}</if>"
            + " order by user_id</script>")
    List<SysUser> selectUserList(SysUser user);

    /** Not deleted users of one department. */
    @Select("select * from sys_user where dept_id = #{deptId} and IFNULL(del_flag,1) > -1 order by user_id")
    List<SysUser> selectDeptUser(@Param("deptId") Long deptId);
}
