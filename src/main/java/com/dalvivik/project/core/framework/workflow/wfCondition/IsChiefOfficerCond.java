/*
 * Workflow condition that loads the user given by the userId parameter via the SqlSession passed
 * in the map, and returns true only for a ship-role user in department 103 whom UserUtils also
 * counts as ship normal staff.
 */
package com.dalvivik.project.core.framework.workflow.wfCondition;

import com.dalvivik.project.core.common.utils.UserUtils;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.mapper.SysUserMapper;

import java.util.HashMap;

import org.apache.commons.collections.MapUtils;
import org.apache.ibatis.session.SqlSession;
import org.springframework.stereotype.Service;

@Service
public class IsChiefOfficerCond{
    public boolean handle(HashMap param) {
        boolean result = false;
        //获取参数
        String UserID = MapUtils.getString(param, "userId");
        SqlSession sqlSession = (SqlSession) param.get("sqlSession");
        //获取sysUserMapper对象
        Class mapper = null;
        try {
            mapper = Class.forName("com.dalvivik.project.core.project.system.mapper.SysUserMapper");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        SysUserMapper userMapper = (SysUserMapper) sqlSession.getMapper(mapper);

        // userId must parse as a long; String.valueOf turns a department id of 103 into "103" so
        // it matches the literal, while a null id becomes "null" and fails.
        SysUser checkUserInfo = userMapper.selectUserById(Long.valueOf(UserID));
        //船上普通船员且所属部门为103
        if (UserUtils.IsShipRole(checkUserInfo)
                && "103".equals(String.valueOf(checkUserInfo.getDeptId()))
                && UserUtils.IsShipNormalStaffID(checkUserInfo)) {
            result = true;
        }
        return result;
    }
}
