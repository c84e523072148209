/*
 * Serves jw/repair/query, which lists approved repair requests that can become procurement
 * requests and turns selected ones into a ProcurementVo. The client first fetches a ProcurementVo
 * built from the chosen repair ids. It then posts a ProcurementVo back to be saved. Both steps go
 * through IJwRepairQueryService.
 */
package com.dalvivik.project.repair.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.procurement.vo.ProcurementVo;
import com.dalvivik.project.repair.domain.JwRepair;
import com.dalvivik.project.repair.service.IJwRepairQueryService;
import com.dalvivik.project.repair.service.IJwRepairService;

import java.io.IOException;
import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 设备维修申请 前端控制器
 * </p>
 */
@RestController
@RequestMapping("jw/repair/query")
public class JwRepairQueryController extends BaseController {
    private final IJwRepairQueryService jwRepairQueryService;
    /**
     * Used only by list, which queries repair entities directly.
     */
    private final IJwRepairService jwRepairService;

    /**
     * 列出所有可以申请采购的维修申请单
     */

    @GetMapping("/list")
    public TableDataInfo list(JwRepair jwRepair) {
        startPage();
        LambdaQueryWrapper<JwRepair> lqw = new LambdaQueryWrapper<>();
        // Only requests with isWfpass "1" are listed, and the next two lines drop the two excluded
        // status codes.
        lqw.eq(JwRepair::getIsWfpass, "1");
        lqw.ne(JwRepair::getStatus, "1000016");
        lqw.ne(JwRepair::getStatus, "1000015");
        lqw.like(StringUtils.isNotBlank(jwRepair.getApplyCode()), JwRepair::getApplyCode, jwRepair.getApplyCode());
        lqw.orderByDesc(JwRepair::getCreateTime);
        // Unlike the apply list, this uses the plain service list with no scope step and no
        // delFlag condition.
        List<JwRepair> list = jwRepairService.list(lqw);
        return getDataTable(list);
    }

    /**
     * 将维修申请单转变为采购申请的vo对象（和采购申请相关联）
     * @param ids  维修申请的idArray数组
     */
    @GetMapping("/procurement/byrepair/{ids}")
    public AjaxResult createProcurementByRepair(@PathVariable String[] ids) {
        // Returns the VO the service builds from all the given ids at once; saving is a separate
        // POST to /procurement.
        ProcurementVo procurementVo = this.jwRepairQueryService.createProcurementByRepair(ids);
        return AjaxResult.success(procurementVo);
    }

    /**
     * 依据采购申请的vo对象保存采购申请单，以及与维修申请的关联关系
     */
    @PostMapping("/procurement")
    public AjaxResult saveProcurement(@RequestBody ProcurementVo Procurement) throws IOException {
        // Any IOException from the service propagates out of the handler.
        return AjaxResult.success(jwRepairQueryService.saveProcurement(Procurement));
    }

    public JwRepairQueryController(IJwRepairQueryService jwRepairQueryService, IJwRepairService jwRepairService) {
        this.jwRepairQueryService = jwRepairQueryService;
        this.jwRepairService = jwRepairService;
    }

}
