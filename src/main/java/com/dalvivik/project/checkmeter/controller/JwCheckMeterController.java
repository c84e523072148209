/*
 * REST endpoints for meter readings. The list view builds an instrument query, so each row comes
 * from an instrument rather than from a stored reading. Other endpoints read one reading's history
 * newest first, export readings to Excel, and do single-record CRUD. The list and history
 * endpoints call startPage() before the service query, and getDataTable wraps the list the service
 * returns. Writes are logged through @Log and turn the service's boolean result into 1 or 0 for
 * toAjax.
 */
package com.dalvivik.project.checkmeter.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.checkmeter.domain.JwCheckMeter;
import com.dalvivik.project.checkmeter.domain.JwCheckMeterDetail;
import com.dalvivik.project.checkmeter.service.IJwCheckMeterService;
import com.dalvivik.project.checkmeter.vo.JwCheckMeterVo;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.service.IJWInstrumentService;

import java.util.Arrays;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/checkMeter/meter")
@RestController
@RequiredArgsConstructor
public class JwCheckMeterController extends BaseController {
    /**
     * Handles reading records and their history.
     */
    private final IJwCheckMeterService iJwCheckMeterService;
    /**
     * Handles instrument lookups, so the list endpoint can return readings per instrument.
     */
    private final IJWInstrumentService ijwInstrumentService;

    @GetMapping("/list")
    public TableDataInfo list(JWInstrument jwInstrument) {
        startPage();
        LambdaQueryWrapper<JWInstrument> lqw = new LambdaQueryWrapper<>();
        // Groups the delete-flag test in its own parentheses so its OR cannot bind with the LIKE
        // filters added later. A null flag or one greater than "-1" passes, so "-1" is excluded
        // and "0" is kept.
        lqw.and(i -> {
            i.isNull(JWInstrument::getDelFlag)
                    .or()
                    .gt(JWInstrument::getDelFlag, "-1");
        });
        // Each text filter is added only when non-blank and matches as a substring.
        if (StringUtils.isNotBlank(jwInstrument.getName())) {
            lqw.like(JWInstrument::getName, jwInstrument.getName());
        }
        if (StringUtils.isNotBlank(jwInstrument.getUnittype())) {
            lqw.like(JWInstrument::getUnittype, jwInstrument.getUnittype());
        }
        if (StringUtils.isNotBlank(jwInstrument.getManufacturers())) {
            lqw.like(JWInstrument::getManufacturers, jwInstrument.getManufacturers());
        }

        if (StringUtils.isNotBlank(jwInstrument.getType())) {
            // The requested type is expanded into a list of types by the instrument service. If
            // the list is empty, no type condition is added at all, so every type is returned.
            List<String> typeList = ijwInstrumentService.getTypeList(jwInstrument.getType());
            if (!CollectionUtils.isEmpty(typeList))
                lqw.in(JWInstrument::getType, typeList);
        }
        // The instrument service runs the query and returns check-meter views, so the result has
        // one row per instrument that matched.
        List<JwCheckMeterVo> list = ijwInstrumentService.listJwCheckMeterVo(lqw);
        return getDataTable(list);
    }

    @GetMapping("/getHistory")
    public TableDataInfo getHistory(JwCheckMeterDetail jwCheckMeterDetail) {
        startPage();
        LambdaQueryWrapper<JwCheckMeterDetail> lqw = new LambdaQueryWrapper<>();
        // The history is always scoped to a single reading and sorted newest first. A blank id
        // throws instead of returning the whole detail table.
        if (StringUtils.isNotBlank(jwCheckMeterDetail.getCheckMeterId())) {
            lqw.eq(JwCheckMeterDetail::getCheckMeterId, jwCheckMeterDetail.getCheckMeterId());
            lqw.orderByDesc(JwCheckMeterDetail::getCreateTime);
            List<JwCheckMeterDetail> list = iJwCheckMeterService.getHistory(lqw);
            return getDataTable(list);
        } else {
            throw new CustomException("采样编号为空，请联系管理员！");
        }
    }


    @Log(title = "采样抄表", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(JwCheckMeter jwCheckMeter) {
        // Building the wrapper from the entity turns its non-null fields into equality conditions.
        // Nothing is paged here, so every match is exported to the "meter" sheet.
        LambdaQueryWrapper<JwCheckMeter> lqw = new LambdaQueryWrapper(jwCheckMeter);
        List<JwCheckMeter> list = iJwCheckMeterService.list(lqw);
        ExcelUtil<JwCheckMeter> util = new ExcelUtil<JwCheckMeter>(JwCheckMeter.class);
        return util.exportExcel(list, "meter");
    }

    @GetMapping("/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        // A missing id gives a success response whose data is null.
        return AjaxResult.success(iJwCheckMeterService.getInfo(id));
    }


    @Log(title = "采样抄表", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody JwCheckMeter jwCheckMeter) {
        // The service either updates the instrument's existing reading or creates one, and then
        // records a history row.
        return toAjax(iJwCheckMeterService.add(jwCheckMeter) ? 1 : 0);
    }


    @Log(title = "采样抄表", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody JwCheckMeter jwCheckMeter) {
        // Updates only the reading row by id and adds no history entry, unlike add.
        return toAjax(iJwCheckMeterService.updateById(jwCheckMeter) ? 1 : 0);
    }

    @Log(title = "采样抄表", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // Spring splits a comma-separated path such as "/a,b" into two ids.
        return toAjax(iJwCheckMeterService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }
}
