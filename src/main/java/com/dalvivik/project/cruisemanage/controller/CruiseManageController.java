/*
 * Exposes read-only GET endpoints under /hw/cruisemanage that pass straight through to
 * CruiseManageService, which holds all the query logic. The two list endpoints bind CruiseQo from
 * request parameters and wrap the service result with the inherited getDataTable, while the detail
 * endpoint wraps a single lookup in AjaxResult.success.
 */
package com.dalvivik.project.cruisemanage.controller;

import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.cruisemanage.qo.CruiseQo;
import com.dalvivik.project.cruisemanage.service.CruiseManageService;

import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/hw/cruisemanage")
@RequiredArgsConstructor
public class CruiseManageController extends BaseController {
    /**
     * Final, so Lombok's RequiredArgsConstructor makes it a constructor argument for Spring
     * injection.
     */
    private final CruiseManageService cruiseManageService;

    @GetMapping("/list")
    public TableDataInfo list(CruiseQo cruiseQo) {
        TableDataInfo dataTable = getDataTable(cruiseManageService.loadCruises(cruiseQo));
        return dataTable;
    }
    /**
     * 查询航次信息
     */
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id")String id) {
        return AjaxResult.success(cruiseManageService.getById(id));
    }
    /**
     * 查询全年计划
     */
    @GetMapping("/cruiseannualplan/load")
    public TableDataInfo listAnnualPlan(CruiseQo cruiseQo) {
        TableDataInfo dataTable = getDataTable(cruiseManageService.listAnnualPlan(cruiseQo));
        return dataTable;
    }
}
