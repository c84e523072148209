package com.dalvivik.project.procurement.vo;

import com.dalvivik.project.procurement.domain.CgOrderInfo;
import com.dalvivik.project.procurement.domain.Procurement;
import com.dalvivik.project.procurement.domain.ProcurementAttachments;

import java.util.List;

import lombok.Data;

/**
 * 采购合同/订单Vo对象
 */
@Data
public class OrderVo extends Procurement
{
    /**
     * 订单清单明细（订单清单）信息
     */
    private List<CgOrderInfo> details;

    /**
     * 附件信息
     */
    private List<ProcurementAttachments> attacDetails;
}
