/*
 * Exposes REST endpoints under /zc/rk for receiving purchased items into stock: instruments,
 * furniture, materials and services, plus a batch instrument entry and a receipt-detail lookup.
 * Each handler passes its request body or path id straight to ProcurementRkService and wraps the
 * result in a success response. Because of the class-level @Transactional, each handler runs in a
 * Spring transaction, so a runtime exception thrown inside the service rolls back that request's
 * writes. None of these endpoints carries a permission annotation.
 */
package com.dalvivik.project.zc.controller;

import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.zc.domain.dto.ZcFurnitureDTO;
import com.dalvivik.project.zc.domain.dto.ZcInstrumentDTO;
import com.dalvivik.project.zc.domain.dto.ZcMaterialsDTO;
import com.dalvivik.project.zc.domain.dto.ZcServiceDTO;
import com.dalvivik.project.zc.service.ProcurementRkService;

import lombok.AllArgsConstructor;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 采购入库
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/zc/rk")
@Transactional
public class ProcurementRkController extends BaseController {

    /**
     * Injected through the Lombok-generated constructor; all receipt logic lives in this service.
     */
    private final ProcurementRkService procurementRkService;

    @PostMapping("/instrument")
    public AjaxResult rkInstrument( @RequestBody ZcInstrumentDTO zcInstrument){
        String msg =  procurementRkService.rkInstrument(zcInstrument);
        // The handler always returns a success result carrying the service's message, so only an
        // exception from the service makes the request fail.
        return AjaxResult.success(msg);
    }

    @PostMapping("/furniture")
    public AjaxResult rkFurniture( @RequestBody ZcFurnitureDTO zcFurniture){
        String msg = procurementRkService.rkFurniture(zcFurniture);
        return AjaxResult.success(msg);
    }

    /**
     * The path segment is capitalised here and for /Services, unlike /instrument and /furniture,
     * and clients must match it exactly.
     */
    @PostMapping("/Materials")
    public AjaxResult rkMaterials( @RequestBody ZcMaterialsDTO zcMatzerials){
        String msg = procurementRkService. rkMaterials(zcMatzerials);
        return AjaxResult.success(msg);
    }

    @PostMapping("/Services")
    public AjaxResult rkServices( @RequestBody ZcServiceDTO zcService ){
        String msg = procurementRkService.rkServices(zcService);
        return AjaxResult.success(msg);
    }

    /**
     * 采购单入库详情
     * @param id
     * @return
     */
    @Log(title = "删除附件", businessType = BusinessType.DELETE)
    @GetMapping("/rkDetailInfo/{id}")
    public AjaxResult rkDetailInfo(@PathVariable String id) throws Exception {
        // Returns whatever the service builds for the receipt id as the response data; checked
        // exceptions declared here propagate to the framework.
        return AjaxResult.success(procurementRkService.rkDetailInfo(id));
    }

    @PostMapping("/pl")
    public AjaxResult rkpl(@RequestBody ZcInstrumentDTO zcInstrument){
        // Takes the same DTO type as the single-instrument receipt, but routes it to the service's
        // batch method.
        String msg =  procurementRkService.rkpl(zcInstrument);
        return AjaxResult.success(msg);
    }
}
