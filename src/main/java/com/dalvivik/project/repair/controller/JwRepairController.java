/*
 * Serves the REST endpoints under jw/repair/apply for listing, reading, creating, updating and
 * deleting repair requests, handing all persistence to IJwRepairService. The list handler turns
 * the optional filters on the bound JwRepair into a MyBatis-Plus lambda wrapper, and the service
 * runs that wrapper together with the entity. Reads copy the stored entity into a JwRepairTreeVo
 * and call autoFill on it. Create converts the incoming tree VO to a flat JwRepairVo before
 * saving. The class-level @Transactional runs each handler in a Spring transaction.
 */
package com.dalvivik.project.repair.controller;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.bean.BeanUtils;
import com.dalvivik.project.core.common.utils.vo.VoUtil;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.interceptor.annotation.RepeatSubmit;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.repair.domain.JwRepair;
import com.dalvivik.project.repair.domain.JwRepairDetail;
import com.dalvivik.project.repair.service.IJwRepairService;
import com.dalvivik.project.repair.vo.JwRepairDetailTreeVo;
import com.dalvivik.project.repair.vo.JwRepairTreeVo;
import com.dalvivik.project.repair.vo.JwRepairVo;

import java.util.Arrays;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("jw/repair/apply")
@Transactional
public class JwRepairController extends BaseController {
    private final IJwRepairService jwRepairService;
    private final VoUtil voUtil;

    /**
     * 查询设备维修申请列表
     */

    @GetMapping("/list")
    public TableDataInfo list(JwRepair jwRepair) {
        // Paging is set up before the wrapper is built and run; getDataTable later wraps the
        // returned list into the table response.
        startPage();
        LambdaQueryWrapper<JwRepair> lqw = new LambdaQueryWrapper<>();
        // The instrument filter is an exact match and is applied only when the request carries a
        // non-blank instrumentId.
        if (StringUtils.isNotBlank(jwRepair.getInstrumentId())){
            lqw.eq(JwRepair::getInstrumentId,jwRepair.getInstrumentId());
        }
        // The boolean first argument drops the condition when applyCode is blank; otherwise it is
        // a partial (LIKE) match.
        lqw.like(StringUtils.isNotBlank(jwRepair.getApplyCode()), JwRepair::getApplyCode, jwRepair.getApplyCode());
        if (StringUtils.isNotBlank(jwRepair.getIsWfpass())) {
            lqw.eq(JwRepair::getIsWfpass, jwRepair.getIsWfpass());
        }
        lqw.orderByDesc(JwRepair::getCreateTime);
        //排除已删除的数据：
        lqw.and(wrapper -> wrapper.isNull(JwRepair::getDelFlag).or().gt(JwRepair::getDelFlag, -1));
        // listWithScope gets both the request entity and the wrapper; the wrapper alone carries
        // the filters built above.
        List<JwRepair> list = this.jwRepairService.listWithScope(jwRepair, lqw);
        this.voUtil.copyList(list, JwRepairVo.class);
        return getDataTable(list);
    }

    @GetMapping("/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        JwRepairTreeVo jwRepairTreeVo = new JwRepairTreeVo();
        // autoFill runs only after this copy, so it sees the stored values.
        BeanUtil.copyProperties(jwRepairService.getById(id), jwRepairTreeVo);
        jwRepairTreeVo.autoFill();
        return AjaxResult.success(jwRepairTreeVo);
    }

    @GetMapping("procument/{id}")
    public AjaxResult procumentGetInfo(@PathVariable("id") String id) {
       List<JwRepairDetail> jwRepairDetailTreeVoList = jwRepairService.procumentGetJwRepairDetail(id);
        return AjaxResult.success(jwRepairDetailTreeVoList);
    }
    @GetMapping("procument/son/{id}")
    public AjaxResult procumentGetInfoSon(@PathVariable("id") String id) {
        List<JwRepairDetailTreeVo> jwRepairDetailTreeVoList = jwRepairService.procumentGetJwRepairDetailSon(id);
        return AjaxResult.success(jwRepairDetailTreeVoList);
    }

    /**
     * 新增设备维修申请
     */
    @Log(title = "新增维修申请", businessType = BusinessType.INSERT)
    @PostMapping
    @RepeatSubmit
    public AjaxResult add(@RequestBody JwRepairTreeVo jwRepairTreeVo) {
        // tree2Array runs before the copy, so whatever it sets on the tree VO is carried over to
        // jwRepairVo.
        jwRepairTreeVo.tree2Array();
        JwRepairVo jwRepairVo = new JwRepairVo();
        BeanUtils.copyProperties(jwRepairTreeVo,jwRepairVo);
        this.jwRepairService.add(jwRepairVo);
        return AjaxResult.success();
    }

    /**
     * 删除设备维修申请
     */
    @Log(title = "删除维修列表", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // toAjax takes an int, so the service's boolean is mapped to 1 on success and 0 otherwise.
        return toAjax(jwRepairService.removeJwRepair(Arrays.asList(ids)) ? 1 : 0);
    }

    /*
     * 修改设备维修申请
     * */
    @Log(title = "修改维修申请", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody JwRepairTreeVo jwRepairTreeVo) {
        // The tree VO goes to updateVo as is, without the tree2Array step that add performs.
        return toAjax(jwRepairService.updateVo(jwRepairTreeVo) ? 1 : 0);
    }

    public JwRepairController(IJwRepairService jwRepairService, VoUtil voUtil) {
        this.jwRepairService = jwRepairService;
        this.voUtil = voUtil;
    }

}
