/*
 * Exposes workflow approval operations over HTTP under /workFlow and passes each request to one of
 * two services. List endpoints bind query parameters into a WfCheckinfo filter and return table
 * data. Action endpoints are PUT calls keyed by a path parameter or, for checkFail, a JSON list,
 * and either return the service's AjaxResult or turn its boolean into one. The controller keeps no
 * state of its own, so endpoints can be called in any order.
 */
package com.dalvivik.project.workflow.controller;

import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.core.framework.workflow.domain.DTO.WFCheckinfoDTO;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfo;
import com.dalvivik.project.workflow.service.IWfCheckinfoDetailService;
import com.dalvivik.project.workflow.service.IWfCheckinfoService;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Transactional
@RequestMapping("/workFlow")
@AllArgsConstructor
public class SysWFController extends BaseController {
  @Autowired private final IWfCheckinfoService iwfCheckinfoService;

  @Autowired IWfCheckinfoDetailService iwfCheckinfoDetailService;

  /**
   * Takes no filter and wraps the whole list in AjaxResult.success, unlike the list endpoints
   * below, which return TableDataInfo.
   */
  @GetMapping("/getMainWFData")
  public AjaxResult getMainData() {
    List<WFCheckinfoDTO> list = iwfCheckinfoService.getMainWFDatalist();
    return AjaxResult.success(list);
  }

  /**
   * Query parameters bind into the WfCheckinfo argument, and the result list goes back through
   * getDataTableByList.
   */
  @GetMapping("/getWFList")
  public TableDataInfo list(WfCheckinfo wfCheckinfo) {
    List<WFCheckinfoDTO> list = iwfCheckinfoService.getWFList(wfCheckinfo);
    return getDataTableByList(list);
  }

  /**
   * Same binding and result shape as getWFList; only the service query differs.
   */
  @GetMapping("/getMyWFList")
  public TableDataInfo getMyWFList(WfCheckinfo wfCheckinfo) {
    List<WFCheckinfoDTO> list = iwfCheckinfoService.getMyWFList(wfCheckinfo);
    return getDataTableByList(list);
  }

  @GetMapping("/getMyCheckedWFList")
  public TableDataInfo getmyCheckedlist(WfCheckinfo wfCheckinfo) {
    List<WFCheckinfoDTO> list = iwfCheckinfoService.getmyCheckedlist(wfCheckinfo);
    return getDataTableByList(list);
  }
  // 获取可重新审批的流程列表
  @GetMapping("/getReCheckedWFList")
  public TableDataInfo getReCheckedlist(WfCheckinfo wfCheckinfo) {
    List<WFCheckinfoDTO> list = iwfCheckinfoService.getReCheckedlist(wfCheckinfo);
    return getDataTableByList(list);
  }

  // 审核流程明细查询
  @PutMapping("/getCheckedDetailList/{param}")
  public AjaxResult getCheckedDetailList(@PathVariable String param) {
    // Although this only reads data, it is mapped to PUT, so clients must send PUT.
    return AjaxResult.success(iwfCheckinfoDetailService.getCheckedDetailList(param));
  }

  @Log(title = "审核通过", businessType = BusinessType.DELETE)
  @PutMapping("/wfCheck/{param}")
  public AjaxResult wfCheck(@PathVariable String param) throws Exception {
    // The boolean from checkPass becomes 1 or 0 for toAjax.
    return toAjax(iwfCheckinfoService.checkPass(param) ? 1 : 0);
  }

  @Log(title = "通用上报", businessType = BusinessType.REPORT)
  @PutMapping("/report/{param}")
  public AjaxResult report(@PathVariable String param) throws Exception {

    // The service builds the AjaxResult itself, so its message passes through unchanged.
    return iwfCheckinfoService.report(param);
  }

  /**
   * Unlike the other actions, the records to reject arrive as a JSON array in the request body, so
   * one call can reject several.
   */
  @Log(title = "审核不通过", businessType = BusinessType.DELETE)
  @PutMapping("/checkFail")
  public AjaxResult checkFail(@RequestBody List<WfCheckinfo> wfCheckinfoList) throws Exception {
    // The boolean from checkFail becomes 1 or 0 for toAjax.
    return toAjax(iwfCheckinfoService.checkFail(wfCheckinfoList) ? 1 : 0);
  }

  @Log(title = "业务回退", businessType = BusinessType.DELETE)
  @PutMapping("/reCheck/{param}")
  public AjaxResult reCheck(@PathVariable String param) throws Exception {
    // The boolean from reCheck becomes 1 or 0 for toAjax.
    return toAjax(iwfCheckinfoService.reCheck(param) ? 1 : 0);
  }

  @Log(title = "业务", businessType = BusinessType.DELETE)
  @PutMapping("/invalid/{param}")
  public AjaxResult CancelCheck(@PathVariable String param) throws Exception {
    // As with report, the service's own AjaxResult is returned directly.
    return iwfCheckinfoService.checkInvalid(param);
  }
}
