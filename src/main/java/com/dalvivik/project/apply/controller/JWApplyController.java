/*
 * Serves HTTP endpoints under "apply" for listing, viewing, exporting, saving, editing, reporting
 * and deleting applies, plus a confirmation step that copies applies at status "9001003" into
 * procurement records. Paged lists call startPage() first, then build a MyBatis-Plus
 * LambdaQueryWrapper that hides deleted rows, adds a filter for each non-blank field and sorts
 * newest first, and hand it to IJwApplyService. getDataTable wraps the returned rows. The
 * class-level @Transactional puts each public endpoint in a Spring-managed transaction, and
 * Lombok's @RequiredArgsConstructor injects both final services.
 */
package com.dalvivik.project.apply.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.apply.domain.JwApply;
import com.dalvivik.project.apply.service.IJwApplyService;
import com.dalvivik.project.apply.vo.JwApplyDetailVo;
import com.dalvivik.project.apply.vo.JwApplyVo;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.interceptor.annotation.RepeatSubmit;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.instrument.service.IJWInstrumentService;
import com.dalvivik.project.lubeoil.vo.JwLubeoilInfoVo;
import com.dalvivik.project.procurement.vo.ProcurementVo;
import com.dalvivik.project.spare.domain.JWSpare;
import com.dalvivik.project.spare.vo.JWSpareVo;

import java.util.Arrays;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 申请管理Controller
 *
 */
@RestController
@RequestMapping("apply")
@Transactional
@RequiredArgsConstructor
public class JWApplyController extends BaseController {
    private final IJwApplyService iJwApplyService;
    /**
     * Used only by list, to expand an instrument id into the ids of its child instruments.
     */
    private final IJWInstrumentService ijwInstrumentService;

    /**
     * 查询申请列表
     */
    @GetMapping("/list")
    public TableDataInfo list(JwApplyVo jwApplyVo) {
        // Stays null when no instrument is given; in that case only the volist branch runs, and it
        // never receives this list.
        List<String> insList = null;
        //获取当前设备的所有子设备
        if (StringUtils.isNotBlank(jwApplyVo.getInstrumentId())) {
            // The add below needs the returned list to accept new elements.
            insList = ijwInstrumentService.listChildrenIns(jwApplyVo.getInstrumentId());
            // The instrument itself is part of the list, so applies for it are found too.
            insList.add(jwApplyVo.getInstrumentId());
        }

        startPage();
        LambdaQueryWrapper<JwApply> lqw = new LambdaQueryWrapper<>();
        // Grouping the OR inside and() keeps it from loosening the later conditions. A row with
        // delFlag "-1" is excluded, while a null or "0" flag passes.
        lqw.and(wrapper -> wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1"));
        // Each condition is added only when its field is non-blank; the code is a partial match
        // and the others are exact.
        lqw.like(StringUtils.isNotBlank(jwApplyVo.getApplyCode()), JwApply::getApplyCode, jwApplyVo.getApplyCode());
        lqw.eq(StringUtils.isNotBlank(jwApplyVo.getApplyTarget()), JwApply::getApplyTarget, jwApplyVo.getApplyTarget());
        lqw.eq(StringUtils.isNotBlank(jwApplyVo.getIswfend()), JwApply::getIswfend, jwApplyVo.getIswfend());
        lqw.eq(StringUtils.isNotBlank(jwApplyVo.getApplyUserId()), JwApply::getApplyUserId, jwApplyVo.getApplyUserId());
        // Newest first by create time.
        lqw.orderByDesc(BaseEntity::getCreateTime);
        // With an instrument, the service gets the instrument plus its children in insList;
        // otherwise only the wrapper is used.
        if (StringUtils.isNotBlank(jwApplyVo.getInstrumentId())) {
            List<JwApplyVo> list = iJwApplyService.getApplyByInstrumentId(jwApplyVo, lqw, insList);
            return getDataTable(list);
        } else {
            List<JwApplyVo> list = iJwApplyService.volist(jwApplyVo, lqw);
            return getDataTable(list);
        }
    }

    /**
     * 查询设备相关备件列表
     */
    @GetMapping("/spare/list/byinstrumentId")
    public TableDataInfo listSpareByInstrument(String instrumentId) {
        // Only ordering is set here; an absent instrumentId request parameter reaches the service
        // as null.
        startPage();
        LambdaQueryWrapper<JWSpare> lqw = new LambdaQueryWrapper<>();
        lqw.orderByDesc(BaseEntity::getCreateTime);
        List<JWSpareVo> list = iJwApplyService.listSpareByInstrumentId(instrumentId, lqw);
        return getDataTable(list);
    }

    /**
     * 导出申请明细
     */
    @Log(title = "申请", businessType = BusinessType.EXPORT)
    @GetMapping("/export/{id}")
    public AjaxResult export(@PathVariable("id") String id) {
        // Exports only the detail rows of the apply that getInfo also loads, naming the output
        // with the apply code, so code A001 gives 申请编号A001.
        JwApplyVo jwApplyVo = iJwApplyService.getSpareApplyVoById(id);
        ExcelUtil<JwApplyDetailVo> util = new ExcelUtil<>(JwApplyDetailVo.class);
        return util.exportExcel(jwApplyVo.getApplyDetailVos(), "申请编号" + jwApplyVo.getApplyCode());
    }

    /**
     * 获取申请详细信息
     */
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        return AjaxResult.success(iJwApplyService.getSpareApplyVoById(id));
    }

    /**
     * 保存申请
     */
    @Log(title = "申请", businessType = BusinessType.INSERT)
    @PostMapping
    @RepeatSubmit
    public AjaxResult add(@RequestBody JwApplyVo shipApplyVo) {
        // Sync defaults are filled in before saving, and save's boolean becomes 1 or 0 for toAjax.
        HandelSyncDefaultValue.setSyncDefaultValue(shipApplyVo);
        return toAjax(iJwApplyService.save(shipApplyVo) ? 1 : 0);
    }

    /**
     * 修改申请
     */
    @Log(title = "申请", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody JwApplyVo shipApplyVo) {
        return toAjax(iJwApplyService.updateVoById(shipApplyVo) ? 1 : 0);
    }

    /**
     * 上报申请
     */
    @Log(title = "上报", businessType = BusinessType.UPDATE)
    @PutMapping("/report/{ids}")
    public AjaxResult report(@PathVariable String[] ids) throws Exception {
        // Spring splits a comma-separated path into the array, so /report/a,b gives ids a and b.
        // The service's own AjaxResult is returned as is.
        return iJwApplyService.report(Arrays.asList(ids));
    }

    /**
     * 删除申请
     */
    @Log(title = "申请", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // Ids are split from the path the same way as in report.
        return toAjax(iJwApplyService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }

    /**
     * 查询来自JwApply对应采办确认的申请列表
     */
    @GetMapping("/confirmList")
    public TableDataInfo getConfirmList(JwApply jwApply) {
        startPage();
        LambdaQueryWrapper<JwApply> lqw = new LambdaQueryWrapper<>();
        lqw.and(wrapper -> wrapper.isNull(JwApply::getDelFlag).or().gt(JwApply::getDelFlag, "-1"));
        lqw.like(StringUtils.isNotBlank(jwApply.getApplyCode()), JwApply::getApplyCode, jwApply.getApplyCode());
        lqw.eq(StringUtils.isNotBlank(jwApply.getApplyTarget()), JwApply::getApplyTarget, jwApply.getApplyTarget());
        lqw.like(StringUtils.isNotBlank(jwApply.getApplyName()), JwApply::getApplyName, jwApply.getApplyName());
        // Only applies whose iswfend equals "9001003" are listed, the same value confirmApply
        // requires before copying.
        lqw.eq(JwApply::getIswfend, "9001003");
        lqw.orderByDesc(JwApply::getCreateTime);
        List<JwApplyVo> list = iJwApplyService.volistSelfDefiningAuthority(jwApply, lqw);
        return getDataTable(list);
    }

    /**
     * 采办确认申请
     */
    @PostMapping("/confirmApply")
    public AjaxResult confirmApply(@RequestBody String[] ids) {
        JwApply jwApply = new JwApply();
        LambdaQueryWrapper<JwApply> lqw = new LambdaQueryWrapper<>();
        lqw.and(wrapper -> wrapper.isNull(JwApply::getDelFlag).or().gt(JwApply::getDelFlag, "-1"));
        // The body is a JSON array whose entries are matched against applyCode, not record ids. A
        // null body raises CustomException instead of querying.
        if (null != ids) {
            lqw.in(JwApply::getApplyCode, ids);
            lqw.eq(JwApply::getIswfend, "9001003");
            lqw.orderByDesc(JwApply::getCreateTime);

            // Codes that are deleted or not at "9001003" drop out of this list before copying.
            List<JwApply> list = iJwApplyService.list(lqw);

            return iJwApplyService.copyApplyToProcurement(list);
        } else {
            throw new CustomException("未选择有效流程！");
        }
    }

    /**
     * 保存采办记录
     */
    @PostMapping("/saveProcurement")
    public AjaxResult saveProcurement(@RequestBody ProcurementVo Procurement) {
        // The service's result is wrapped with AjaxResult.success.
        return AjaxResult.success(iJwApplyService.saveProcurement(Procurement));
    }

    /**
     * 查询设备相关润滑油列表
     */
    @GetMapping("/lubeoil/list/byInstrumentId")
    public TableDataInfo listLubeoilByInstrument(String instrumentId) {
        // Uses the same delete-flag filter as list, on a wrapper typed for JWSpare, while the
        // service returns JwLubeoilInfoVo rows.
        startPage();
        LambdaQueryWrapper<JWSpare> lqw = new LambdaQueryWrapper<>();
        lqw.and(wrapper -> wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1"));
        lqw.orderByDesc(BaseEntity::getCreateTime);
        List<JwLubeoilInfoVo> list = iJwApplyService.listLubeoilByInstrumentId(instrumentId, lqw);
        return getDataTable(list);
    }

}
