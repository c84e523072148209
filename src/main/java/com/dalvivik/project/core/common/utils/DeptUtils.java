/*
 * Tells whether a user's department ID, taken as text, is 202; a null ID becomes "null" and gives
 * false.
 */
package com.dalvivik.project.core.common.utils;

import com.dalvivik.project.core.project.system.domain.SysUser;

public class DeptUtils {

    /**
     * 获取工管组的人
     */
    public static boolean IsGMDept(SysUser sysUser)
    {
        if ("202".equals(String.valueOf(sysUser.getDeptId())))
        {
            return true;
        }
        return false;
    }
}
