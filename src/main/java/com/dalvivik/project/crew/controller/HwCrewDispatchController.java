/*
 * Seafarer dispatch endpoints under /crew/dispatch. They list, export, fetch, create, edit,
 * delete, submit and approve dispatch records. Reads go through IHwCrewDispatchService and then
 * buildVo. Writes take a HwCrewDispatchVo and pass it to dedicated service methods. Submission
 * returns the service's own AjaxResult. The other writes map boolean results to 1 or 0 for toAjax.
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
import com.dalvivik.project.crew.domain.HwCrewDispatch;
import com.dalvivik.project.crew.service.IHwCrewDispatchService;
import com.dalvivik.project.crew.vo.HwCrewDispatchVo;

import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 前端控制器
 * </p>
 */
@RestController
@AllArgsConstructor
@RequestMapping("/crew/dispatch")
public class HwCrewDispatchController extends BaseController {

    /**
     * Service that owns the dispatch persistence and workflow steps.
     */
    private final IHwCrewDispatchService iHwCrewDispatchService;

    /**
     * 查询海员调配列表
     */
    @GetMapping("/list")
    public TableDataInfo list(HwCrewDispatch hwCrewDispatch) {
        // Paging must start before the list query below.
        startPage();
        LambdaQueryWrapper<HwCrewDispatch> lqw = new LambdaQueryWrapper<>();
        //拼装查询条件
        if (StringUtils.isNotBlank(hwCrewDispatch.getApplyCode())) {
            // Apply code and dispatch location both match as substrings, and blank filters are
            // ignored.
            lqw.like(HwCrewDispatch::getApplyCode, hwCrewDispatch.getApplyCode());
        }
        if (StringUtils.isNotBlank(hwCrewDispatch.getDispatchLocation())) {
            lqw.like(HwCrewDispatch::getDispatchLocation, hwCrewDispatch.getDispatchLocation());
        }
        lqw.orderByDesc(BaseEntity::getCreateTime);
        // After loading, VoUtil swaps each entity in the list for its buildVo view, so the table
        // holds the view objects.
        List<HwCrewDispatch> list = iHwCrewDispatchService.list(lqw);
        ((VoUtil) SpringUtils.getBean(VoUtil.class)).replace(list, HwCrewDispatch::buildVo);
        return getDataTable(list);
    }

    /**
     * 导出海员调配列表
     */
    @Log(title = "海员调配", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(HwCrewDispatch hwCrewDispatch) {
        // Export filters on the non-null fields of the bound entity with equality, and without
        // paging or view conversion.
        LambdaQueryWrapper<HwCrewDispatch> lqw = new LambdaQueryWrapper<>(hwCrewDispatch);
        List<HwCrewDispatch> list = iHwCrewDispatchService.list(lqw);
        ExcelUtil<HwCrewDispatch> util = new ExcelUtil<>(HwCrewDispatch.class);
        return util.exportExcel(list, "dispatch");
    }


    /**
     * 获取海员调配详细信息
     */
    @GetMapping("/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        HwCrewDispatch hwCrewDispatch = iHwCrewDispatchService.getById(id);
        // A missing id gives an error response instead of a null payload.
        if (hwCrewDispatch == null) {
            return AjaxResult.error("海员调配不存在");
        }
        // The detail response is the built view object, not the raw entity.
        return AjaxResult.success(hwCrewDispatch.buildVo());
    }

    /**
     * 新增海员调配
     */
    @Log(title = "海员调配", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody HwCrewDispatchVo hwCrewDispatchVo) {
        // Creation takes the view object, and saveDispatch does the mapping and saving.
        return toAjax(iHwCrewDispatchService.saveDispatch(hwCrewDispatchVo) ? 1 : 0);
    }

    /**
     * 修改海员调配
     */
    @Log(title = "海员调配", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody HwCrewDispatchVo hwCrewDispatchVo) {
        // Editing goes through updateDispatch with the view object, not a plain updateById.
        return toAjax(iHwCrewDispatchService.updateDispatch(hwCrewDispatchVo) ? 1 : 0);
    }

    /**
     * 删除海员调配
     */
    @Log(title = "海员调配", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // Deletion removes rows directly by id through the service.
        return toAjax(iHwCrewDispatchService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }

    /**
     * 提交海员调配
     */
    @Log(title = "海员调配", businessType = BusinessType.UPDATE)
    @PutMapping("/{ids}")
    public AjaxResult report(@PathVariable String[] ids) {
        // Submission is a PUT on /{ids}; the literal /confirmDispatch path takes precedence in
        // Spring, so it is not captured as an id. The service builds the response itself.
        return iHwCrewDispatchService.report(Arrays.asList(ids));
    }

    /**
     * 审批海员调配
     */
    @Log(title = "海员调配", businessType = BusinessType.UPDATE)
    @PutMapping("/confirmDispatch")
    public AjaxResult confirm(@RequestBody HwCrewDispatchVo hwCrewDispatchVo) {
        // Approval sends the whole view object to confirmDispatch, and its boolean result becomes
        // 1 or 0.
        return toAjax(iHwCrewDispatchService.confirmDispatch(hwCrewDispatchVo) ? 1 : 0);
    }

}
