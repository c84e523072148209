package com.dalvivik.project.core.framework.aspectj;

import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.framework.aspectj.lang.annotation.DataScope;
import com.dalvivik.project.core.framework.security.LoginUser;
import com.dalvivik.project.core.framework.security.service.UserDetailsServiceImpl;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.project.system.domain.SysUser;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.springframework.stereotype.Component;

/**
 * @DataScope: writes the row filter into params.dataScope of the first argument (a BaseEntity), which the
 * mapper SQL appends after `where 1=1` as ${bean.params.dataScope}. Root sees all rows; anyone else sees rows
 * of the own dept or created by himself. Always overwritten, so a client-sent value never reaches the SQL.
 */
@Aspect
@Component
public class DataScopeAspect {
    public static final String DATA_SCOPE = "dataScope";

    @Before("@annotation(dataScope)")
    public void doBefore(JoinPoint point, DataScope dataScope) {
        Object[] args = point.getArgs();
        if (args == null || args.length == 0 || !(args[0] instanceof BaseEntity)) {
            return;
        }
        ((BaseEntity) args[0]).getParams().put(DATA_SCOPE, buildScope(SecurityUtils.getLoginUser(), dataScope));
    }

    private String buildScope(LoginUser loginUser, DataScope dataScope) {
        if (loginUser == null || loginUser.getUser() == null || UserDetailsServiceImpl.isAdmin(loginUser.getUser())) {
            return "";
        }
        SysUser user = loginUser.getUser();
        // Long ids only, so nothing from the request text reaches the SQL
        Long deptId = user.getDeptId();
        Long userId = user.getUserId();
        return " AND (" + dataScope.deptAlias() + ".dept_id = " + deptId
                + " OR " + dataScope.userAlias() + ".user_id = " + userId + ")";
    }
}
