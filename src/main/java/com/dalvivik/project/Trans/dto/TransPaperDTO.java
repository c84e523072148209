/*
 * Extends HwPaper with a list of HwAttachments so a paper and its attachments travel as one
 * object, with Lombok-generated accessors.
 */
package com.dalvivik.project.Trans.dto;

import com.dalvivik.project.common.domain.HwAttachments;
import com.dalvivik.project.paper.domain.HwPaper;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Because callSuper is true, equals and hashCode cover the inherited HwPaper fields as well as the
 * list.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TransPaperDTO extends HwPaper {

  /** 传入附件集合 */
  List<HwAttachments> hwAttachmentsList;
}
