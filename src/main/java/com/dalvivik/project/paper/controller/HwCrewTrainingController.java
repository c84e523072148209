/*
 * Serves REST endpoints under /crew/training that list, export, fetch, create, update and delete
 * training records, with each handler delegating to the injected MyBatis-Plus service. Listing is
 * limited to one crew member, ordered newest first and paged through the base controller. Export
 * instead filters by whichever fields of the bound object are filled. The write handlers turn the
 * service's boolean outcome into 1 or 0 for toAjax.
 */
package com.dalvivik.project.paper.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.crew.domain.HwCrewTraining;
import com.dalvivik.project.paper.service.IHwCrewTrainingService;

import java.util.ArrayList;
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
 * 海务-培训经历Controller
 */
@RestController
@RequestMapping("/crew/training")
@RequiredArgsConstructor
public class HwCrewTrainingController extends BaseController {

    /**
     * Final field filled through the Lombok-generated constructor; every handler reads and writes
     * records only through it.
     */
    private final IHwCrewTrainingService iHwCrewTrainingService;

    /**
     * 查询海务-培训经历列表
     */
    @GetMapping("/list")
    public TableDataInfo list(HwCrewTraining hwCrewTraining) {

        // Runs before any query; the service list call below is the first query that follows it.
        startPage();
        LambdaQueryWrapper<HwCrewTraining> lqw = new LambdaQueryWrapper<HwCrewTraining>()
                .orderByDesc(BaseEntity::getCreateTime);
        // Without a non-blank crewId no query runs: a request whose crewId is empty or only spaces
        // gets an empty page rather than every crew member's records.
        if (StringUtils.isNotBlank(hwCrewTraining.getCrewId())) {
            lqw.eq(HwCrewTraining::getCrewId, hwCrewTraining.getCrewId());
            List<HwCrewTraining> list = iHwCrewTrainingService.list(lqw);

            return getDataTable(list);
        }
        List<HwCrewTraining> list = new ArrayList<>();

        return getDataTable(list);
    }

    /**
     * 导出海务-培训经历列表
     */
    @Log(title = "海务-培训经历", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(HwCrewTraining hwCrewTraining) {
        // Built from the bound object, so MyBatis-Plus turns its filled fields into equality
        // conditions; unlike list, no crewId is required and no ordering is applied.
        LambdaQueryWrapper<HwCrewTraining> lqw = new LambdaQueryWrapper<>(hwCrewTraining);
        List<HwCrewTraining> list = iHwCrewTrainingService.list(lqw);
        ExcelUtil<HwCrewTraining> util = new ExcelUtil<>(HwCrewTraining.class);
        return util.exportExcel(list, "training");
    }

    /**
     * 获取海务-培训经历详细信息
     */
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        // The cast fixes the call to the success overload taking an Object; an unknown id yields
        // success with null data, not an error.
        return AjaxResult.success((Object) iHwCrewTrainingService.getById(id));
    }

    /**
     * 新增海务-培训经历
     */
    @Log(title = "海务-培训经历", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody HwCrewTraining hwCrewTraining) {

        // save reports a boolean; true maps to 1 and false to 0 so toAjax can build the reply.
        return toAjax(iHwCrewTrainingService.save(hwCrewTraining) ? 1 : 0);
    }

    /**
     * 修改海务-培训经历
     */
    @Log(title = "海务-培训经历", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody HwCrewTraining hwCrewTraining) {

        return toAjax(iHwCrewTrainingService.updateById(hwCrewTraining) ? 1 : 0);
    }

    /**
     * 删除海务-培训经历
     */
    @Log(title = "海务-培训经历", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // Every id from the path goes into one batch delete; the reply is 1 only if removeByIds
        // reports success.
        return toAjax(iHwCrewTrainingService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }
}
