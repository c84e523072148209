/*
 * Decides a workflow condition from the values in the map. It returns true only when three things
 * hold: the user in "userId" passes UserUtils.IsNormalStaffID, the logged-in user fails
 * UserUtils.IsGMRole, and the "amount" field of the "yw" business object is a number of at least
 * 10000. Both users are loaded through a SysUserMapper taken from "sqlSession", so the caller must
 * put the session, the id and "yw" in the map.
 */
package com.dalvivik.project.core.framework.workflow.wfCondition;

import com.dalvivik.project.core.common.utils.ReflectionUtils;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.UserUtils;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.mapper.SysUserMapper;

import java.math.BigDecimal;
import java.util.HashMap;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.ibatis.session.SqlSession;

public class IsNormalStaffMoreThanTenThousand {
    public boolean handle(HashMap map){

        boolean isNormalStaff=false;  // 是   否为普通员工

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
        // A missing or non-numeric "userId" makes Long.valueOf throw NumberFormatException before
        // any check runs.
        SysUser checkUserInfo = userMapper.selectUserById(Long.valueOf(userID));

        // 是否为普通员工
        isNormalStaff = UserUtils.IsNormalStaffID(checkUserInfo);



        boolean isNotGmRole=false;  // 是   否为总经理 角色

        //获取当前用户信息
        SysUser commitUserInfo = userMapper.selectUserById(SecurityUtils.getLoginUser().getUser().getUserId());
        isNotGmRole = !UserUtils.IsGMRole(commitUserInfo);



        boolean isAmountOverTenThousand=false;  //款额 是否超过 一万

        //获取业务表单信息
        Object yw=MapUtils.getObject(map, "yw");
        String amount= (String) ReflectionUtils.getFieldValue(yw, "amount");
        // A null or non-numeric amount leaves the flag false rather than throwing; the cast above
        // requires the field to hold a String.
        if (NumberUtils.isNumber(amount)){
            BigDecimal amountDecimal = new BigDecimal(amount);
            // compareTo ignores scale and the bound is inclusive: "10000.00" gives 0 and matches,
            // while "9999.99" gives -1 and does not.
            if ( amountDecimal.compareTo(new BigDecimal(10000)) >= 0){
                isAmountOverTenThousand = true;
            }
        }


        return (isNormalStaff && isAmountOverTenThousand && isNotGmRole);
    }
}
