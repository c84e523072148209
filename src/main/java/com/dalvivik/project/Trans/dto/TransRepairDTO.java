/*
 * Gathers a JwRepairVo with its maintenance record and details, fault report and faults,
 * attachments, photo descriptions and WfCheckinfo with its details, with Lombok-generated
 * accessors.
 */
package com.dalvivik.project.Trans.dto;

import com.dalvivik.project.common.domain.JwAttachments;
import com.dalvivik.project.common.domain.JwPhotoDesc;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfo;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfoDetail;
import com.dalvivik.project.fault.domain.JwFault;
import com.dalvivik.project.fault.domain.JwFaultReport;
import com.dalvivik.project.maintenance.domain.JwMaintenance;
import com.dalvivik.project.maintenance.domain.JwMaintenanceDetail;
import com.dalvivik.project.repair.vo.JwRepairVo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 故障报修
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TransRepairDTO extends JwRepairVo {

  /**
   * No field is initialised, so each is null until set, and equals and hashCode also include the
   * inherited JwRepairVo fields.
   */
  private JwMaintenance jwMaintenance;
  private List<JwMaintenanceDetail> jwMaintenanceDetail;
  private JwFaultReport jwFaultReport;
  private List<JwFault> jwFaultList;
  private List<JwAttachments> jwAttachmentsList;
  private List<JwPhotoDesc> jwPhotoDescList;
  private WfCheckinfo wfCheckinfo;
  private List<WfCheckinfoDetail> wfcheckinfoDetail;

}
