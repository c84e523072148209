/*
 * Answers two GET requests under "app/". One returns the value/label user entries built by
 * AppService. The other returns one spare record, looked up by the id in the path through
 * IJWSpareService. Each result is wrapped with AjaxResult.success, and Spring field-injects both
 * services.
 */
package com.dalvivik.project.app.controller;

import com.dalvivik.project.app.service.AppService;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.spare.service.IJWSpareService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("app/")
public class AppController extends BaseController {

    @Autowired
    private AppService appService;

    @Autowired
    private IJWSpareService iShipSpareService;

    /**
     * 查询用户列表
     */
    @GetMapping("/operator/list")
    public AjaxResult listOperaUser(SysUser user)
    {
        return AjaxResult.success(appService.listOperaUser());
    }

    /**
     * 获取备件、备品详细信息
     */
    @GetMapping(value = "/{spareId}")
    public AjaxResult getInfo(@PathVariable("spareId") String spareId)
    {
        // The path segment goes to getSpareVoById unchanged, as a string, so /app/abc looks up
        // "abc".
        return AjaxResult.success(iShipSpareService.getSpareVoById(spareId));
    }

}
