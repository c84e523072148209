/*
 * Workflow condition that loads the user named by the map's "userId" through the SysUserMapper of
 * its "sqlSession" and returns UserUtils.IsChiefOfficer for that user. It is the one-department
 * form of the three-way check in IsShipDepartmentHeadsCond.
 */
package com.dalvivik.project.core.framework.workflow.wfCondition;

import com.dalvivik.project.core.common.utils.UserUtils;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.mapper.SysUserMapper;

import java.util.HashMap;

import org.apache.commons.collections.MapUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 辨认用户所选部门：
 * 是 航海部
 *
 */
public class IsShipDepartmentHeadsOfficerCond {
    public boolean handle(HashMap map){

        boolean isDetectiveChief=false;
        boolean isChiefOfficer=false;
        boolean isChiefEngineer=false;

        //获取变量表单信息
        String userID=MapUtils.getString(map, "userId");
        SqlSession sqlSession=(SqlSession)map.get("sqlSession");

        Class mapper = null;
        try {
            mapper = Class.forName("com.dalvivik.project.core.project.system.mapper.SysUserMapper");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        SysUserMapper userMapper=(SysUserMapper) (sqlSession.getMapper(mapper));
        // The map must supply both "sqlSession" and a numeric "userId"; a missing or non-numeric
        // id makes Long.valueOf throw NumberFormatException before the check.
        SysUser checkUserInfo = userMapper.selectUserById(Long.valueOf(userID));


        // 是  否为航海部长
        isChiefOfficer = UserUtils.IsChiefOfficer(checkUserInfo);

        return isChiefOfficer;
    }
}
