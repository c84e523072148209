/*
 * Serves stock warning records under /stock/warn as a paged list and as a count. Both endpoints
 * build the same MyBatis-Plus lambda query: applyManagerScope first limits "bj" rows to the
 * caller's roles, then an optional equality filter on item type is added, and the wrapper goes to
 * the service.
 */
package com.dalvivik.project.stock.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.framework.security.LoginUser;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.stock.domain.JWStocksWarn;
import com.dalvivik.project.stock.service.IJWStocksWarnService;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 预警信息Controller
 */
@RestController
@RequestMapping("/stock/warn")
public class JWStockWarnController extends BaseController {

    private IJWStocksWarnService jWStocksWarnService;

    @Autowired
    public JWStockWarnController(IJWStocksWarnService jWStocksWarnService) {
        this.jWStocksWarnService = jWStocksWarnService;
    }

    /**
     * Adds no condition when the login user has no user object or its user id is "1". With item
     * type "bj" it keeps only rows whose manager is among the user's role ids; any other non-empty
     * type adds nothing here.
     */
    private void applyManagerScope(LambdaQueryWrapper<JWStocksWarn> lqw, JWStocksWarn jWStocksWarn, LoginUser loginUser) {
        if (null == loginUser.getUser() || "1".equals(loginUser.getUser().getUserId().toString()))
            return;
        List<?> roleIds = Arrays.asList(loginUser.getUser().getRoleIds());
        if (StringUtils.isNotEmpty(jWStocksWarn.getItemType())) {
            if ("bj".equals(jWStocksWarn.getItemType()))
                lqw.in(JWStocksWarn::getManager, roleIds);
        } else {
            // With no type filter, non-"bj" rows pass unchanged, and isNull is needed because
            // SQL's <> drops rows whose item type is NULL; "bj" rows pass only when their manager
            // is in the role ids.
            lqw.and(w -> w.ne(JWStocksWarn::getItemType, "bj").or().isNull(JWStocksWarn::getItemType)
                    .or().in(JWStocksWarn::getManager, roleIds));
        }
    }

    @GetMapping("/list")
    public TableDataInfo list(JWStocksWarn jWStocksWarn) {
        // Paging is started before the query is built and run; getDataTable wraps the resulting
        // list for the table response.
        startPage();
        LambdaQueryWrapper<JWStocksWarn> lqw = new LambdaQueryWrapper<>();
        LoginUser loginUser = SecurityUtils.getLoginUser();
        applyManagerScope(lqw, jWStocksWarn, loginUser);
        // Runs after the scope, so for type "bj" both the manager restriction and this equality
        // apply.
        if (StringUtils.isNotEmpty(jWStocksWarn.getItemType())) {
            lqw.eq(JWStocksWarn::getItemType, jWStocksWarn.getItemType());
        }
        List<JWStocksWarn> list = jWStocksWarnService.list(lqw);
        return getDataTable(list);
    }

    @GetMapping("/warnCount")
    public AjaxResult getWarnCount(JWStocksWarn jWStocksWarn) {
        LambdaQueryWrapper<JWStocksWarn> lqw = new LambdaQueryWrapper<>();
        LoginUser loginUser = SecurityUtils.getLoginUser();
        applyManagerScope(lqw, jWStocksWarn, loginUser);
        if (StringUtils.isNotEmpty(jWStocksWarn.getItemType())) {
            lqw.eq(JWStocksWarn::getItemType, jWStocksWarn.getItemType());
        }
        // The count goes back as a string in the success payload.
        int count = jWStocksWarnService.count(lqw);
        return AjaxResult.success("查询成功！", String.valueOf(count));
    }
}
