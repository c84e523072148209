/*
 * Extends the repair report entity with its detail rows, spare change rows and workflow check
 * records, so they all travel as one object; Lombok generates the accessors, and equals and
 * hashCode also compare the inherited fields.
 */
package com.dalvivik.project.Trans.dto;

import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfo;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfoDetail;
import com.dalvivik.project.repair.domain.JwRepairReport;
import com.dalvivik.project.repair.domain.JwRepairReportDetail;
import com.dalvivik.project.repair.domain.JwRepairSpareChange;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 同步故障申请
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TransRepairReportDTO extends JwRepairReport {

    private List<JwRepairReportDetail> jwRepairReportDetailList;

    private List<JwRepairSpareChange> jwRepairSpareChangeList;

    private WfCheckinfo  wfCheckinfo;

    private List<WfCheckinfoDetail> wfcheckinfoDetail;

}
