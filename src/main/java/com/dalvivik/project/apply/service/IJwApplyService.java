/*
 * Declares the service contract for apply records on top of the MyBatis-Plus IService for JwApply,
 * so callers get the generic CRUD methods alongside the ones declared here. Batch operations take
 * lists of apply ids or records and return an AjaxResult. Listing methods take query wrappers
 * built by the caller. Other methods look up spare parts and lube oil by instrument id, or work
 * with procurement view objects.
 */
package com.dalvivik.project.apply.service;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.apply.domain.JwApply;
import com.dalvivik.project.apply.vo.JwApplyVo;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.lubeoil.vo.JwLubeoilInfoVo;
import com.dalvivik.project.procurement.vo.ProcurementVo;
import com.dalvivik.project.spare.vo.JWSpareVo;

import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;

public interface IJwApplyService extends IService<JwApply> {
    AjaxResult report(List<String> applyIds) throws Exception;

    List<JWSpareVo> listSpareByInstrumentId(String instrumentId, Wrapper spareWrapper);

    /**
     * Overloads the inherited save(JwApply) by taking the view object; which overload runs is
     * fixed at compile time by the argument's static type.
     */
    boolean save(JwApplyVo jwApplyVo);

    boolean updateVoById(JwApplyVo jwApplyVo);

    JwApplyVo getSpareApplyVoById(String id);

    List<JwApplyVo> volist(JwApply jwApply, Wrapper<JwApply> applyWrapper);

    AjaxResult removeByUpdateFlagIds(List<String> applyIds);

    List<JwApplyVo> volistSelfDefiningAuthority(JwApply jwApply, Wrapper<JwApply> orderByDesc);

    AjaxResult copyApplyToProcurement(List<JwApply> applyList);

    ProcurementVo saveProcurement(@RequestBody ProcurementVo procurementVo);

    List<JwApplyVo> getApplyByInstrumentId(JwApplyVo jwApplyVo, LambdaQueryWrapper<JwApply> lqw, List<String> instrumentIds);

    List<JwLubeoilInfoVo> listLubeoilByInstrumentId(String instrumentId, Wrapper lubeoilInfoWrapper);
}
