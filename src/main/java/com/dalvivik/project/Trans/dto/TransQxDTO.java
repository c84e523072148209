/*
 * Combines a JwFailureReport with its WfCheckinfo, WfCheckinfoDetail list, JwFault list, photo
 * descriptions and attachments, with Lombok accessors and chained setters that return the
 * instance.
 */
package com.dalvivik.project.Trans.dto;

import com.dalvivik.project.common.domain.JwAttachments;
import com.dalvivik.project.common.domain.JwPhotoDesc;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfo;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfoDetail;
import com.dalvivik.project.fault.domain.JwFailureReport;
import com.dalvivik.project.fault.domain.JwFault;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * 缺陷工单
 *
 */
@Data
@Accessors(chain = true)
public class TransQxDTO extends JwFailureReport {
  /**
   * All five fields are package-private, yet Lombok exposes public accessors for them, and equals
   * and hashCode cover only these fields.
   */
  WfCheckinfo wfCheckinfo;
  List<WfCheckinfoDetail> wfcheckinfoDetail;
  List<JwFault> faultList;
  List<JwPhotoDesc> photoDescList;
  List<JwAttachments> attachmentsList;

}
