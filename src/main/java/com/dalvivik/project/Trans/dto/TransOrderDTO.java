/*
 * Adds a WfCheckinfo record and its WfCheckinfoDetail list to the inherited OrderVo fields, with
 * Lombok accessors and chained setters that return the instance.
 */
package com.dalvivik.project.Trans.dto;

import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfo;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfoDetail;
import com.dalvivik.project.procurement.vo.OrderVo;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * 采购单/采购申请单
 *
 */
@Data
@Accessors(chain = true)
public class TransOrderDTO extends OrderVo {
  /**
   * Though these fields are package-private, Lombok still generates public getters and setters for
   * them.
   */
  WfCheckinfo wfCheckinfo;
  List<WfCheckinfoDetail> wfcheckinfoDetail;

}
