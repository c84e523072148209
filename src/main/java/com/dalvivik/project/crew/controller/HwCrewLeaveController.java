/*
 * REST endpoints under /hw/crew/leave for crew leave applications: filtered paged listing, Excel
 * export, lookup by id, create and update from a HwCrewLeaveVo body, batch delete and batch report
 * by ids, and a bulk transfer over every stored row. Each handler hands its work to the injected
 * IHwCrewLeaveService, and the write handlers turn its boolean into an AjaxResult through toAjax.
 */
package com.dalvivik.project.crew.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.common.utils.vo.VoUtil;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.crew.domain.HwCrewLeave;
import com.dalvivik.project.crew.service.IHwCrewLeaveService;
import com.dalvivik.project.crew.vo.HwCrewLeaveVo;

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
 * 海员下船申请 前端控制器
 */
@RestController
@RequestMapping("/hw/crew/leave")
@RequiredArgsConstructor
public class HwCrewLeaveController extends BaseController {
    private final IHwCrewLeaveService iHwCrewLeaveService;

    /**
     * 查询下船申请列表
     */
    @GetMapping("/list")
    public TableDataInfo list(HwCrewLeave hwCrewLeave) {
        // Called before the query is built and run, so the paging it sets up is in place when list
        // executes; getDataTable later wraps that same list.
        startPage();
        LambdaQueryWrapper<HwCrewLeave> lqw = new LambdaQueryWrapper<>();
        // A blank or null filter field adds no condition; a non-blank one becomes a SQL LIKE
        // '%value%' match, so applyCode "A1" matches "XA12".
        if (StringUtils.isNotBlank(hwCrewLeave.getApplyCode())) {
            lqw.like(HwCrewLeave::getApplyCode, hwCrewLeave.getApplyCode());
        }
        if (StringUtils.isNotBlank(hwCrewLeave.getDispatchLocation())) {
            lqw.like(HwCrewLeave::getDispatchLocation, hwCrewLeave.getDispatchLocation());
        }
        // Newest rows first, by the creation time inherited from BaseEntity.
        lqw.orderByDesc(BaseEntity::getCreateTime);
        List<HwCrewLeave> list = iHwCrewLeaveService.list(lqw);
        VoUtil voUtil = SpringUtils.getBean(VoUtil.class);

        // replace runs on the same list object that getDataTable receives next, with
        // HwCrewLeave::buildVo as its function, so whatever it does to the entries reaches the
        // response.
        voUtil.replace(list, HwCrewLeave::buildVo);
        return getDataTable(list);
    }

    /**
     * 导出下船申请列表
     */
    @Log(title = "下船申请", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(HwCrewLeave hwCrewLeave) {
        // Built from the entity itself, so each non-null bound field becomes an equality condition
        // rather than the LIKE matching used by list; no sort order is set.
        LambdaQueryWrapper<HwCrewLeave> lqw = new LambdaQueryWrapper<>(hwCrewLeave);
        List<HwCrewLeave> list = iHwCrewLeaveService.list(lqw);
        ExcelUtil<HwCrewLeave> util = new ExcelUtil<HwCrewLeave>(HwCrewLeave.class);
        return util.exportExcel(list, "leave");
    }

    /**
     * 获取下船申请详细信息
     *
     * @param id 主键id
     */
    @GetMapping("/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        return AjaxResult.success((Object) iHwCrewLeaveService.getById(id));
    }

    /**
     * 新增下船申请
     */
    @Log(title = "下船申请", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody HwCrewLeaveVo hwCrewLeaveVo) {
        // toAjax takes a row count, so the service's boolean maps to 1 on success and 0 on
        // failure.
        return toAjax(iHwCrewLeaveService.saveHwCrewLeaveVo(hwCrewLeaveVo) ? 1 : 0);
    }

    /**
     * 修改下船申请
     */
    @Log(title = "下船申请", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody HwCrewLeaveVo hwCrewLeaveVo) {
        return toAjax(iHwCrewLeaveService.updateHwCrewLeaveVo(hwCrewLeaveVo) ? 1 : 0);
    }



    /**
     * 删除下船申请
     *
     * @param ids 主键ids
     */
    @Log(title = "下船申请", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // Spring splits a comma-separated path such as /a,b into the array ["a", "b"].
        return toAjax(iHwCrewLeaveService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }


    /**
     * Same /{ids} path as delete but with PUT, so the HTTP method alone selects report over
     * remove; the edit PUT has no path segment.
     */
    @Log(title = "上报下船申请", businessType = BusinessType.UPDATE)
    @PutMapping("/{ids}")
    public AjaxResult report(@PathVariable String[] ids) {
        return toAjax(iHwCrewLeaveService.reportByIds(Arrays.asList(ids)) ? 1 : 0);
    }

    @PreAuthorize("@ss.hasPermi('crew:leave:trans')")
    @PostMapping("/trans")
    public void transferDispatch() {
        List<HwCrewLeave> crewLeaveList = iHwCrewLeaveService.list();
        // list() with no wrapper loads every leave row, and each one gets transferAndSaveDispatch
        // in turn; an exception from one row stops the loop and leaves later rows untouched, and
        // no response body is returned.
        crewLeaveList.forEach(HwCrewLeave::transferAndSaveDispatch);
    }

}
