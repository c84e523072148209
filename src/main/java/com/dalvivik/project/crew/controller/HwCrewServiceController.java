/*
 * REST endpoints under /hw/crew/serviceHistory for crew service-history records: paged listing,
 * Excel export, lookup by id, create, update and batch delete, all passed to
 * IHwCrewServiceService's inherited MyBatis-Plus methods. Every handler carries a @PreAuthorize
 * check that evaluates the ss bean's hasPermi with a crew:serviceHistory permission before the
 * method body runs. The export and write handlers are also annotated with @Log.
 */
package com.dalvivik.project.crew.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.crew.domain.HwCrewService;
import com.dalvivik.project.crew.service.IHwCrewServiceService;

import java.util.Arrays;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 海员服务经历 前端控制器
 */
@RestController
@RequestMapping("/hw/crew/serviceHistory")
@RequiredArgsConstructor
public class HwCrewServiceController extends BaseController {
    private final IHwCrewServiceService iHwCrewServiceService;
    /**
     * 查询海员服务经历列表
     */
    @PreAuthorize("@ss.hasPermi('crew:serviceHistory:list')")
    @GetMapping("/list")
    public TableDataInfo list(HwCrewService hwCrewService) {
        // Paging is set up before the query; the wrapper has no conditions, so every row comes
        // back, newest creation time first, and getDataTable wraps that list.
        startPage();
        LambdaQueryWrapper<HwCrewService> lqw = new LambdaQueryWrapper<>();
        lqw.orderByDesc(BaseEntity::getCreateTime);
        List<HwCrewService> list = iHwCrewServiceService.list(lqw);
        return getDataTable(list);
    }

    /**
     * 导出海员服务经历列表
     */
    @PreAuthorize("@ss.hasPermi('crew:serviceHistory:export')")
    @Log(title = "海员服务历史", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(HwCrewService hwCrewService) {
        // Entity-based wrapper: each non-null field bound from the request becomes an equality
        // condition; with none set, all rows are exported, unsorted.
        LambdaQueryWrapper<HwCrewService> lqw = new LambdaQueryWrapper<>(hwCrewService);
        List<HwCrewService> list = iHwCrewServiceService.list(lqw);
        ExcelUtil<HwCrewService> util = new ExcelUtil<HwCrewService>(HwCrewService.class);
        return util.exportExcel(list, "serviceHistory");
    }

    /**
     * 获取海员服务经历详细信息
     */
    @PreAuthorize("@ss.hasPermi('crew:serviceHistory:query')")
    @GetMapping("/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        // getById looks the record up by primary key; the record, or null when none matches, is
        // what success wraps.
        return AjaxResult.success((Object) iHwCrewServiceService.getById(id));
    }

    /**
     * 新增海员服务经历
     */
    @PreAuthorize("@ss.hasPermi('crew:serviceHistory:add')")
    @Log(title = "海员服务历史", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody HwCrewService hwCrewService) {
        // save and updateById report success as a boolean, mapped to 1 or 0 for toAjax; updateById
        // matches on the entity's primary key.
        return toAjax(iHwCrewServiceService.save(hwCrewService) ? 1 : 0);
    }

    /**
     * 修改海员服务经历
     */
    @PreAuthorize("@ss.hasPermi('crew:serviceHistory:edit')")
    @Log(title = "海员服务历史", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody HwCrewService hwCrewService) {
        return toAjax(iHwCrewServiceService.updateById(hwCrewService) ? 1 : 0);
    }

    /**
     * 删除海员服务经历
     */
    @PreAuthorize("@ss.hasPermi('crew:serviceHistory:remove')")
    @Log(title = "海员服务历史", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // A comma-separated path like /x,y arrives as two ids, and all of them go to a single
        // removeByIds call.
        return toAjax(iHwCrewServiceService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }
}
