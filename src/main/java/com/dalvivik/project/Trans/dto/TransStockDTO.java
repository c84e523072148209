/*
 * Adds a workflow check record and its detail list to the stock in-out view; the fields are
 * package-private, and Lombok gives them accessors whose setters return the object for chaining.
 */
package com.dalvivik.project.Trans.dto;

import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfo;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfoDetail;
import com.dalvivik.project.stock.vo.JWStockInoutVo;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * 同步仓库采购申请
 */
@Data
@Accessors(chain = true)
public class TransStockDTO extends JWStockInoutVo {

    WfCheckinfo wfCheckinfo;

    List<WfCheckinfoDetail> wfcheckinfoDetail;


}
