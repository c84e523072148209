/*
 * Declares the repair-to-procurement operations: building a procurement draft from repair order
 * ids, saving it, and flagging the source repairs and their to-do entries.
 */
package com.dalvivik.project.repair.service;

import com.dalvivik.project.procurement.vo.ProcurementVo;

import java.io.IOException;

/**
 * <p>
 * 维修申请 服务类
 * </p>
 */
public interface IJwRepairQueryService {

    public ProcurementVo createProcurementByRepair(String[] ids);

    public ProcurementVo saveProcurement(ProcurementVo procurementVo) throws IOException;

    public void markJwRepairToIsCopied(String jwRepairIds);

    public void deleteSysToDoList(String jwRepairIds);

}
