/*
 * Serves jw/repair/report for repair completion reports: paged lists, an Excel export, a single
 * read, and create, update and delete. The general list filters by apply code and completing
 * person, hides deleted rows and runs through listWithScope. The zhch list takes a
 * JwRepairReportQo, keeps only approved reports and runs through listZh. Reads copy the entity
 * into a JwRepairReportTreeVo and call autoFill; updates take that tree VO, while creates save the
 * plain entity.
 */
package com.dalvivik.project.repair.controller;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.common.utils.vo.VoUtil;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.repair.domain.JwRepairReport;
import com.dalvivik.project.repair.qo.JwRepairReportQo;
import com.dalvivik.project.repair.service.IJwRepairReportService;
import com.dalvivik.project.repair.vo.JwRepairReportTreeVo;
import com.dalvivik.project.repair.vo.JwRepairReportVo;

import java.util.Arrays;
import java.util.List;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 维修单完工报告
 */
@RestController
@RequestMapping("jw/repair/report")
public class JwRepairReportController extends BaseController {

    /**
     * Handles every read and write; voUtil is used only on the two list results.
     */
    private final IJwRepairReportService iJwRepairReportService;
    private final VoUtil voUtil;

    /**
     * 查询维修单完工报告列表
     */
    @GetMapping("/list")
    public TableDataInfo list(JwRepairReport jwRepairReport) {
        // Paging starts before the query so getDataTable can wrap the page.
        this.startPage();
        LambdaQueryWrapper<JwRepairReport> lqw = new LambdaQueryWrapper<>();
        // Apply code is a partial match and completing person an exact match, and each is skipped
        // when blank.
        lqw.like(StringUtils.isNotBlank(jwRepairReport.getApplyCode()), JwRepairReport::getApplyCode, jwRepairReport.getApplyCode());
        lqw.eq(StringUtils.isNotBlank(jwRepairReport.getCompletePerson()), JwRepairReport::getCompletePerson, jwRepairReport.getCompletePerson());
        lqw.orderByDesc(JwRepairReport::getCreateTime);
        //排除已删除的数据：
        lqw.and(wrapper -> wrapper.isNull(JwRepairReport::getDelFlag).or().gt(JwRepairReport::getDelFlag, -1));
        List<JwRepairReport> list = this.iJwRepairReportService.listWithScope(jwRepairReport, lqw);
        this.voUtil.copyList(list, JwRepairReportVo.class);
        return getDataTable(list);
    }

    /**
     * 查询审批通过的维修单完工报告列表
     */
    @GetMapping("/zhch/list")
    public TableDataInfo zhchList(JwRepairReportQo jwRepairReportQo) {
        this.startPage();
        LambdaQueryWrapper<JwRepairReport> lqw = new LambdaQueryWrapper<>();
        // Only reports with isWfpass "1" are returned; unlike list, no delFlag condition is added
        // here.
        lqw.eq(JwRepairReport::getIsWfpass, "1");
        lqw.like(StringUtils.isNotBlank(jwRepairReportQo.getApplyCode()), JwRepairReport::getApplyCode, jwRepairReportQo.getApplyCode());
        lqw.eq(StringUtils.isNotBlank(jwRepairReportQo.getCompletePerson()), JwRepairReport::getCompletePerson, jwRepairReportQo.getCompletePerson());
        lqw.orderByDesc(JwRepairReport::getCreateTime);
        // listZh receives the query object itself as well as the wrapper built from two of its
        // fields.
        List<JwRepairReport> list = this.iJwRepairReportService.listZh(jwRepairReportQo, lqw);
        this.voUtil.copyList(list, JwRepairReportVo.class);
        return getDataTable(list);
    }

    /**
     * 导出维修单完工报告列表
     */
    @Log(title = "导出维修单完工报告列表", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(JwRepairReport jwRepairReport){
        // Wrapping the bound entity makes its set fields (by default the non-null ones) equality
        // conditions; no paging is started, so every matching row is exported.
        LambdaQueryWrapper<JwRepairReport> lqw = new LambdaQueryWrapper<>(jwRepairReport);
        List<JwRepairReport> list = this.iJwRepairReportService.list(lqw);
        ExcelUtil<JwRepairReport> util = new ExcelUtil<JwRepairReport>(JwRepairReport.class);
        return util.exportExcel(list, "JwRepairReport");
    }

    /**
     * 获取维修单完工报告详细信息
     */
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        JwRepairReportTreeVo jwRepairReportTreeVo = new JwRepairReportTreeVo();
        // The stored fields are copied in before autoFill is called on the tree VO.
        BeanUtil.copyProperties(this.iJwRepairReportService.getById(id), jwRepairReportTreeVo);
        jwRepairReportTreeVo.autoFill();
        return AjaxResult.success(jwRepairReportTreeVo);
    }

    /**
     * 新增维修单完工报告
     */
    @Log(title = "新增维修单完工报告", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody JwRepairReport jwRepairReport) {
        // Creation saves the plain entity directly, whereas edit sends a tree VO to updateVo.
        return this.toAjax(this.iJwRepairReportService.save(jwRepairReport) ? 1 : 0);
    }

    /**
     * 修改维修单完工报告
     */
    @Log(title = "修改维修单完工报告", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody JwRepairReportTreeVo jwRepairReportTreeVo) {
        return this.toAjax(this.iJwRepairReportService.updateVo(jwRepairReportTreeVo) ? 1 : 0);
    }

    /**
     * 删除维修单完工报告
     */
    @Log(title = "删除维修单完工报告", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // Removes by ids through the generic service call, unlike the apply controller's
        // removeJwRepair.
        return this.toAjax(this.iJwRepairReportService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }

    /**
     * Both dependencies arrive by constructor injection and are kept final.
     */
    public JwRepairReportController(IJwRepairReportService iJwRepairReportService, VoUtil voUtil) {
        this.iJwRepairReportService = iJwRepairReportService;
        this.voUtil = voUtil;
    }

}
