package com.dalvivik.project.core.project.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.core.project.system.domain.SysDept;

import java.util.List;

import org.apache.ibatis.annotations.Select;

/**
 * 部门 数据层.
 */
public interface SysDeptMapper extends BaseMapper<SysDept> {

    @Select("select * from sys_dept where dept_id = #{deptId}")
    SysDept selectDeptById(Long deptId);

    /** The ids of the departments granted to a role (custom data scope), from sys_role_dept. */
    @Select("select dept_id from sys_role_dept where role_id = #{roleId} order by dept_id")
    List<Integer> selectDeptListByRoleId(Long roleId);
}
