package com.dalvivik.project.procurement.qo;

import lombok.Data;

/**
 * Parameters of one procurement attachment upload (file content passed separately).
 */
@Data
public class FileUploadParamQo {
    /** 采购申请id the attachment belongs to */
    private String id;
    private String procurementid;
    private String inquiryId;
    private String fileName;
    private String fileSize;
    private String fileDescription;
    private String userId;
    private String userName;
    /** 附件阶段 */
    private String status;
    private String dataType;
}
