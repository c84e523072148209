/*
 * Extends a procurement record with its detail lines and nine separate attachment lists, so one
 * object carries the record and all related rows, with Lombok generating accessors for each field.
 */
package com.dalvivik.project.procurement.vo;

import com.dalvivik.project.procurement.domain.Procurement;
import com.dalvivik.project.procurement.domain.ProcurementAttachments;
import com.dalvivik.project.procurement.domain.ProcurementInfo;
import lombok.Data;

import java.util.List;

@Data
public class ProcurementVo extends Procurement {
    private List<ProcurementInfo> details;
    private List<ProcurementAttachments> attacDetails;
    /**
     * The attachment lists share one element type, so only the field chosen marks which group a
     * row belongs to.
     */
    private List<ProcurementAttachments> xjattacDetails;
    private List<ProcurementAttachments> lzattacDetails;
    private List<ProcurementAttachments> sgattacDetails;
    private List<ProcurementAttachments> zbattacDetails;
    private List<ProcurementAttachments> htattacDetails;
    private List<ProcurementAttachments> dhattacDetails;
    private List<ProcurementAttachments> ysattacDetails;
    private List<ProcurementAttachments> rkattacDetails;

}
