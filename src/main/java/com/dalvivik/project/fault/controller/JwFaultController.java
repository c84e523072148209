/*
 * Exposes HTTP endpoints under /jw/fault that list, export, read, add, edit, delete and
 * batch-repair instrument faults, plus an instrument-oriented list. All of them delegate to
 * IJwFaultService, which @RequiredArgsConstructor injects through the constructor as the only
 * final field. Boolean outcomes become 1 or 0 for toAjax.
 */
package com.dalvivik.project.fault.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.bean.BeanUtils;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.fault.domain.JwFault;
import com.dalvivik.project.fault.service.IJwFaultService;
import com.dalvivik.project.fault.vo.JwFaultVo;

import java.util.Arrays;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 仪器缺陷Controller
 */
@RestController
@RequiredArgsConstructor
@RequestMapping("/jw/fault")
public class JwFaultController extends BaseController
{
    private final IJwFaultService iJwFaultService;

    /**
     * 查询仪器缺陷列表
     */
    @GetMapping("/list")
    public TableDataInfo list(JwFault jwFault)
    {
        // Unlike the report controllers, no startPage call precedes this query; the service
        // already returns Vos, which getDataTableByList wraps.
        List<JwFaultVo> list = iJwFaultService.querylist(jwFault);
        return getDataTableByList(list);
    }

    /**
     * 导出仪器缺陷列表
     */
    @Log(title = "缺陷管理-导出", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(JwFault jwFault)
    {
        // The bound JwFault's set fields serve as the conditions of the entity wrapper, and the
        // result is exported unpaged under "fault".
        LambdaQueryWrapper<JwFault> lqw = new LambdaQueryWrapper<>(jwFault);
        List<JwFault> list = iJwFaultService.list(lqw);
        ExcelUtil<JwFault> util = new ExcelUtil<JwFault>(JwFault.class);
        return util.exportExcel(list, "fault");
    }

    /**
     * 获取仪器缺陷详细信息
     */
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id)
    {
      // The fault is read by primary key, then converted to a JwFaultVo through BeanUtils.getVo.
      JwFault jwFault = iJwFaultService.getById(id);
      JwFaultVo jwFaultVo = BeanUtils.getVo(jwFault, JwFaultVo.class);
      return AjaxResult.success(jwFaultVo);
    }

    /**
     * 新增仪器缺陷
     */
    @Log(title = "缺陷管理-新增", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody JwFault jwFault)
    {
        // Creation goes through newSave rather than the generic save.
        return toAjax(iJwFaultService.newSave(jwFault) ? 1 : 0);
    }

    /**
     * 修改仪器缺陷
     */
    @Log(title = "缺陷管理-修改", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody JwFault jwFault)
    {
        // Edits use the generic updateById, matching the row by primary key.
        return toAjax(iJwFaultService.updateById(jwFault) ? 1 : 0);
    }

    /**
     * 删除仪器缺陷
     */
    @Log(title = "缺陷管理-删除", businessType = BusinessType.DELETE)
	  @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids)
    {
        // Deletion here calls the generic removeByIds directly, with the comma-separated ids split
        // into a list.
        return toAjax(iJwFaultService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }

    /**
     * 缺陷管理-批量维修
    */
    @Log(title = "缺陷管理-维修", businessType = BusinessType.DELETE)
    @DeleteMapping("/xw/{ids}")
    public AjaxResult repair(@PathVariable String[] ids){
        // Mapped to DELETE on /jw/fault/xw/{ids}, yet it calls repair with the id list and returns
        // that result as the success data.
        return AjaxResult.success(iJwFaultService.repair(Arrays.asList(ids)));
    }

    /**
     * Lists faults through queryInstrumentlist with the same filter object, also without paging
     * set up here.
     */
    @GetMapping("/instrument/list")
    public TableDataInfo instrumentList(JwFault jwFault){
        List<JwFaultVo> list = iJwFaultService.queryInstrumentlist(jwFault);
        return getDataTableByList(list);
    }

}
