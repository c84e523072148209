/*
 * Exposes REST endpoints under /hw/paper for seafarer certificates: paged listing, export, detail,
 * create, update, delete, a separate certificate update, change history by code, and a warning
 * list and count. Most handlers use IHwPaperService, while history comes from
 * IHwPaperHistoryService. List and detail responses are converted with HwPaper::buildVo before
 * being returned. The add, edit and updatePaper handlers first pass the entity through
 * HandelSyncDefaultValue, and create also assigns an internal code via setNewCode before saving.
 */
package com.dalvivik.project.paper.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.UserUtils;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.common.utils.vo.VoUtil;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.paper.domain.HwPaper;
import com.dalvivik.project.paper.domain.HwPaperHistory;
import com.dalvivik.project.paper.service.IHwPaperHistoryService;
import com.dalvivik.project.paper.service.IHwPaperService;
import com.dalvivik.project.paper.vo.HwPaperVo;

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
 * 海员证书管理Controller
 */
@RestController
@RequestMapping("/hw/paper")
@RequiredArgsConstructor
public class HwPaperController extends BaseController {

    /**
     * Both fields are final and filled through the Lombok constructor; the history service is used
     * only by listHistory.
     */
    private final IHwPaperService iHwPaperService;
    private final IHwPaperHistoryService iHwPaperHistoryService;

    /**
     * 查询海员证书管理列表
     */
    @GetMapping("/list")
    public TableDataInfo list(HwPaper hwPaper) {

        // Comes before the first query below, which is the service list call.
        startPage();
        LambdaQueryWrapper<HwPaper> lqw = new LambdaQueryWrapper<>();
        // paperProperty is required: without it no query runs and an empty page is returned, and
        // the other filters apply only inside this branch.
        if (StringUtils.isNotBlank(hwPaper.getPaperProperty())) {
            lqw.eq(HwPaper::getPaperProperty, hwPaper.getPaperProperty());

            // crewId is checked with isNotEmpty, so a value of spaces still filters, while code
            // and name use isNotBlank and match as substrings, e.g. code "01" matches "A0123".
            if (StringUtils.isNotEmpty(hwPaper.getCrewId()))
                lqw.eq(HwPaper::getCrewId, hwPaper.getCrewId());

            if (StringUtils.isNotBlank(hwPaper.getCode()))
                lqw.like(HwPaper::getCode, hwPaper.getCode());

            if (StringUtils.isNotBlank(hwPaper.getName()))
                lqw.like(HwPaper::getName, hwPaper.getName());

            UserUtils.getUser();
            lqw.orderByDesc(BaseEntity::getCreateTime);
            List<HwPaper> list = iHwPaperService.list(lqw);
            // The same list object goes to VoUtil.replace with buildVo and then to getDataTable,
            // so the page holds whatever that helper leaves in it.
            SpringUtils.getBean(VoUtil.class).replace(list, HwPaper::buildVo);

            return getDataTable(list);
        }
        List<HwPaper> list = new ArrayList<>();

        return getDataTable(list);
    }

    /**
     * 导出海员证书管理列表
     */
    @Log(title = "海员证书管理", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(HwPaper hwPaper) {
        // Filters by the bound object's filled fields as equality conditions, with none of list's
        // paperProperty requirement, substring matching or ordering.
        LambdaQueryWrapper<HwPaper> lqw = new LambdaQueryWrapper<>(hwPaper);
        List<HwPaper> list = iHwPaperService.list(lqw);
        ExcelUtil<HwPaper> util = new ExcelUtil<>(HwPaper.class);
        return util.exportExcel(list, "paper");
    }


    /**
     * 获取海员证书管理详细信息
     */
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {

        HwPaper hwPaper = iHwPaperService.getById(id);
        // Unlike the training detail endpoint, a missing certificate raises CustomException
        // instead of returning empty data.
        if (hwPaper == null) {
            throw new CustomException("证书不存在！");
        }
        return AjaxResult.success(hwPaper.buildVo());
    }


    /**
     * 新增海员证书管理
     */
    @Log(title = "海员证书管理", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody HwPaper hwPaper) {
        // 设置证书内部编号
        hwPaper.setNewCode();
        hwPaper.setSuperRole();
        // 设置同步默认值
        HandelSyncDefaultValue.setSyncDefaultValue(hwPaper);

        // Code, role and sync defaults are all set before save so they are stored with the new
        // row.
        return toAjax(iHwPaperService.save(hwPaper) ? 1 : 0);
    }

    /**
     * 修改海员证书管理
     */
    @Log(title = "海员证书管理", businessType = BusinessType.UPDATE)
    @PutMapping()
    public AjaxResult edit(@RequestBody HwPaper hwPaper) {
        // 设置同步默认值
        HandelSyncDefaultValue.setSyncDefaultValue(hwPaper);

        // edit does not call setNewCode, so the code is whatever the request body carries.
        return toAjax(iHwPaperService.updateById(hwPaper) ? 1 : 0);
    }

    /**
     * 删除海员证书管理
     */
    @Log(title = "海员证书管理", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        return toAjax(iHwPaperService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }

    /**
     * 更新海员证书
     */
    @Log(title = "更新海员证书", businessType = BusinessType.UPDATE)
    @PostMapping("/updatePaper")
    public AjaxResult updatePaper(@RequestBody HwPaper hwPaper) {
        // 设置同步默认值
        HandelSyncDefaultValue.setSyncDefaultValue(hwPaper);
        // Goes to the service's own updatePaper rather than updateById; sync defaults are applied
        // first, as in edit.
        return toAjax(iHwPaperService.updatePaper(hwPaper) ? 1 : 0);
    }

    /**
     * 查询海员证书变更历史记录
     */
    @GetMapping("/listHistory")
    public TableDataInfo listHistory(HwPaper hwPaper) {

        startPage();
        LambdaQueryWrapper<HwPaperHistory> lqw = new LambdaQueryWrapper<>();

        // History is matched by code as a substring; a missing or blank code throws
        // CustomException rather than returning an empty page.
        if (StringUtils.isNotBlank(hwPaper.getCode())) {
            lqw.like(HwPaperHistory::getCode, hwPaper.getCode());

            lqw.orderByDesc(BaseEntity::getCreateTime);

            List<HwPaperHistory> list = iHwPaperHistoryService.list(lqw);
            return getDataTable(list);
        }
        throw new CustomException("证书内部编号为空，请联系管理员！");
    }

    /**
     * 查询预警的海员证书
     */
    @GetMapping("/listWarn")
    public TableDataInfo listWarn() {

        // No startPage call precedes this, unlike the other list endpoints.
        List<HwPaperVo> list = iHwPaperService.listHwPaperWarn();
        return getDataTable(list);
    }

    /**
     * 获取预警证书数量
     */
    @GetMapping("/count")
    public AjaxResult getWarnCount() {
        int count = iHwPaperService.getWarnCount();
        // The count is boxed so it is passed as data along with the message.
        return AjaxResult.success("查询成功！", Integer.valueOf(count));
    }
}
