/*
 * Workflow condition that loads the user named by userId via the SqlSession in the map, and
 * returns true only for a non-ship user whose department id as text is "202" and for whom
 * IsGMJWStaffID holds.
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
public class IsGMJWCond{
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

        // userId must parse as a long; the three tests run left to right and stop at the first
        // false, so a ship-role user never reaches the staff check.
        SysUser checkUserInfo = userMapper.selectUserById(Long.valueOf(UserID));
        //非船上人员,所属部门为202,且为GMJW人员
        if (!UserUtils.IsShipRole(checkUserInfo)
                && "202".equals(String.valueOf(checkUserInfo.getDeptId()))
                && UserUtils.IsGMJWStaffID(checkUserInfo)) {
            result = true;
        }
        return result;
    }
}
