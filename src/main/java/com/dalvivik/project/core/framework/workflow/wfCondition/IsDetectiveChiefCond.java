/*
 * Workflow condition that loads the user named by the userId parameter through the SqlSession in
 * the map, and returns true when UserUtils counts that user as normal staff and the department id,
 * read as text, equals "6".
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
public class IsDetectiveChiefCond{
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

        // userId must parse as a long; IsNormalStaffID is tested first, and the department id is
        // read only when it holds.
        SysUser checkUserInfo = userMapper.selectUserById(Long.valueOf(UserID));
        //普通人员且所属部门为6
        if (UserUtils.IsNormalStaffID(checkUserInfo)
                && "6".equals(String.valueOf(checkUserInfo.getDeptId()))) {
            result = true;
        }
        return result;
    }
}
