/*
 * Workflow condition that loads the user named by the userId parameter through the MyBatis
 * SqlSession passed in the map, and returns true when UserUtils treats that user as ship crew who
 * is also chief officer or chief engineer.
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
public class IsCaptionCond{
    public boolean handle(HashMap param) {
        boolean result=false;
        //获取参数
        String UserID = MapUtils.getString(param, "userId");
        // The caller must put an open SqlSession under "sqlSession"; the mapper is obtained from
        // it per call rather than injected.
        SqlSession sqlSession = (SqlSession) param.get("sqlSession");
        //获取sysUserMapper对象
        Class mapper = null;
        try {
            mapper = Class.forName("com.dalvivik.project.core.project.system.mapper.SysUserMapper");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        SysUserMapper userMapper= (SysUserMapper) sqlSession.getMapper(mapper);

        // userId must be a decimal long string, or Long.valueOf throws NumberFormatException.
        SysUser checkUserInfo=userMapper.selectUserById(Long.valueOf(UserID));
        //船上人员且为大副或轮机长时成立
        if (UserUtils.IsShipRole(checkUserInfo)) {
            if (UserUtils.IsChiefOfficer(checkUserInfo)) {
                result = true;
            }
            if (UserUtils.IsChiefEngineer(checkUserInfo)) {
                result = true;
            }
        }
        return result;
    }
}
