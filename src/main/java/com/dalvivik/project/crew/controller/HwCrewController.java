/*
 * CRUD endpoints under /hw/crew for crew members and their education and employment records. Crew
 * listing builds a filtered, paged LambdaQueryWrapper. Export filters on the bound entity itself.
 * Education and employment records are saved, updated, deleted and listed through the same
 * IHwCrewService, and their list endpoints require a crewId. Boolean service results are turned
 * into 1 or 0 so that toAjax can pick success or error.
 */
package com.dalvivik.project.crew.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.crew.domain.HwCrew;
import com.dalvivik.project.crew.domain.HwCrewEdu;
import com.dalvivik.project.crew.domain.HwCrewEmploymentRecord;
import com.dalvivik.project.crew.service.IHwCrewService;

import java.util.ArrayList;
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
@RequestMapping("/hw/crew")
public class HwCrewController extends BaseController {

    /**
     * Single service for crew members and their child records.
     */
    private final IHwCrewService iHwCrewService;

    /**
     * 查询海务-船员列表
     */
    @GetMapping("/list")
    public TableDataInfo list(HwCrew hwCrew) {
        // Paging is started before the wrapper is built, so it applies to the list query below.
        startPage();
        LambdaQueryWrapper<HwCrew> lqw = new LambdaQueryWrapper<>();
        //拼装查询条件
        if (StringUtils.isNotBlank(hwCrew.getUserCname())) {
            // The name matches as a substring; category and status are exact matches, and blank
            // filters are skipped.
            lqw.like(HwCrew::getUserCname, hwCrew.getUserCname());
        }
        if (StringUtils.isNotBlank(hwCrew.getPersonCategory())) {
            lqw.eq(HwCrew::getPersonCategory, hwCrew.getPersonCategory());
        }
        if (StringUtils.isNotBlank(hwCrew.getPersonStatus())) {
            //状态为5时查询所有状态不为1的人员
            if ("5".equals(hwCrew.getPersonStatus())) {
                // Status "5" is a query-only value: it returns everyone whose status is not "1",
                // rather than records with status 5.
                lqw.ne(HwCrew::getPersonStatus, "1");
            } else {
                lqw.eq(HwCrew::getPersonStatus, hwCrew.getPersonStatus());
            }
        }
        // Newest records come first, by createTime.
        lqw.orderByDesc(BaseEntity::getCreateTime);
        List<HwCrew> list = iHwCrewService.list(lqw);
        return getDataTable(list);
    }

    /**
     * 导出海务-船员列表
     */
    @Log(title = "海务-船员", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(HwCrew hwCrew) {
        // Passing the entity to the wrapper constructor turns its non-null fields into equality
        // conditions. Unlike the list endpoint, there is no fuzzy matching and no paging.
        LambdaQueryWrapper<HwCrew> lqw = new LambdaQueryWrapper<>(hwCrew);
        List<HwCrew> list = iHwCrewService.list(lqw);
        ExcelUtil<HwCrew> util = new ExcelUtil<>(HwCrew.class);
        return util.exportExcel(list, "crew");
    }


    /**
     * 获取海务-船员详细信息
     */
    @GetMapping("/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        // The Object cast selects the success(Object) overload, so the entity becomes the data
        // payload.
        return AjaxResult.success((Object) iHwCrewService.getById(id));
    }

    /**
     * 新增海务-船员
     */
    @Log(title = "海务-船员", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody HwCrew hwCrew) {
        // Sync-related default values are set on the entity before it is saved.
        HandelSyncDefaultValue.setSyncDefaultValue(hwCrew);
        iHwCrewService.save(hwCrew);
        // The saved entity itself is echoed back to the caller.
        return AjaxResult.success(hwCrew);
    }

    /**
     * 修改海务-船员
     */
    @Log(title = "海务-船员", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody HwCrew hwCrew) {
        // updateById returns a boolean, which is mapped to 1 or 0 because toAjax expects a row
        // count.
        return toAjax(iHwCrewService.updateById(hwCrew) ? 1 : 0);
    }

    /**
     * 删除海务-船员
     */
    @Log(title = "海务-船员", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // Ids come from a path segment such as /hw/crew/a,b, which Spring splits into the array.
        return toAjax(iHwCrewService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }

    /**
     * 海务-船员-教育背景接口
     */
    @Log(title = "海务-船员", businessType = BusinessType.INSERT)
    @PostMapping("/edu")
    public AjaxResult addEduRecord(@RequestBody HwCrewEdu hwCrewEdu) {
        // Responds with the submitted education record after the service has saved it.
        iHwCrewService.saveEduRecord(hwCrewEdu);
        return AjaxResult.success(hwCrewEdu);
    }

    /**
     * 修改海务-船员教育背景
     */
    @Log(title = "海务-船员教育背景更新", businessType = BusinessType.UPDATE)
    @PutMapping("/edu")
    public AjaxResult updateEduRecord(@RequestBody HwCrewEdu hwCrewEdu) {
        // The boolean result of the update is mapped to 1 or 0 for toAjax.
        return toAjax(iHwCrewService.updateEdu(hwCrewEdu) ? 1 : 0);
    }

    /**
     * 删除海务-船员教育背景
     */
    @Log(title = "海务-船员教育背景删除", businessType = BusinessType.DELETE)
    @DeleteMapping("/edu/{ids}")
    public AjaxResult deleteEduRecord(@PathVariable("ids") String[] ids) {
        // Always returns success once deleteEduRecord returns without throwing.
        iHwCrewService.deleteEduRecord(ids);
        return AjaxResult.success();
    }

    /**
     * 获取海务-船员教育背景-详细信息
     */
    @GetMapping("/edu/list")
    public TableDataInfo listEdu(HwCrewEdu hwCrewEdu) {
        LambdaQueryWrapper<HwCrewEdu> lqw = new LambdaQueryWrapper<>();
        //拼装查询条件
        if (StringUtils.isNotBlank(hwCrewEdu.getCrewId())) {
            // Education rows are only listed for a specific crew member.
            lqw.eq(HwCrewEdu::getCrewId, hwCrewEdu.getCrewId());
        } else {
            // A blank crewId returns an empty table instead of every education record.
            return getDataTable(new ArrayList<>());
        }
        lqw.orderByDesc(BaseEntity::getCreateTime);
        // No startPage is called, so all matching rows come back in one table.
        List<HwCrewEdu> list = iHwCrewService.listEdu(lqw);
        return getDataTable(list);
    }


    /**
     * 海务-船员-职业背景接口
     */
    @Log(title = "海务-船员职业背景", businessType = BusinessType.INSERT)
    @PostMapping("/employmentRecord")
    public AjaxResult addEmploymentRecord(@RequestBody HwCrewEmploymentRecord hwCrewEmploymentRecord) {
        // Responds with the submitted employment record after the service has saved it.
        iHwCrewService.saveEmploymentRecord(hwCrewEmploymentRecord);
        return AjaxResult.success(hwCrewEmploymentRecord);
    }

    /**
     * 修改海务-船员职业背景
     */
    @Log(title = "海务-船员职业背景更新", businessType = BusinessType.UPDATE)
    @PutMapping("/employmentRecord")
    public AjaxResult updateEmploymentRecord(@RequestBody HwCrewEmploymentRecord hwCrewEmploymentRecord) {
        // The boolean result of the update is mapped to 1 or 0 for toAjax.
        return toAjax(iHwCrewService.updateEmploymentRecord(hwCrewEmploymentRecord) ? 1 : 0);
    }

    /**
     * 删除海务-船员职业背景
     */
    @Log(title = "海务-船员职业背景删除", businessType = BusinessType.DELETE)
    @DeleteMapping("/employmentRecord/{ids}")
    public AjaxResult deleteEmploymentRecord(@PathVariable("ids") String[] ids) {
        // Here the service's numeric result goes straight to toAjax.
        return toAjax(iHwCrewService.deleteEmploymentRecord(ids));
    }

    /**
     * 获取海务-船员职业背景-详细信息
     */
    @GetMapping("/employmentRecord/list")
    public TableDataInfo listEmploymentRecord(HwCrewEmploymentRecord hwCrewEmploymentRecord) {
        LambdaQueryWrapper<HwCrewEmploymentRecord> lqw = new LambdaQueryWrapper<>();
        //拼装查询条件
        if (StringUtils.isNotBlank(hwCrewEmploymentRecord.getCrewId())) {
            // As with education, employment records are only listed for one crew member.
            lqw.eq(HwCrewEmploymentRecord::getCrewId, hwCrewEmploymentRecord.getCrewId());
        } else {
            // A blank crewId gives an empty table rather than an unfiltered list.
            return getDataTable(new ArrayList<>());
        }
        lqw.orderByDesc(BaseEntity::getCreateTime);
        // Unpaged and newest first, like the education list.
        List<HwCrewEmploymentRecord> list = iHwCrewService.listEmploymentRecord(lqw);
        return getDataTable(list);
    }
}
