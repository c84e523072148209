/*
 * Maps one attachment record of cg_procurement_attachments. procurementid ties it to a procurement
 * application and inquiryId to an inquiry. filename and filealias are kept apart so the stored
 * name can differ from the uploaded one.
 */
package com.dalvivik.project.procurement.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 采购附件 cg_procurement_attachments; status names the stage (xj, rk, ...).
 */
@Data
@Accessors(chain = true)
@TableName("cg_procurement_attachments")
public class ProcurementAttachments extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A null id is filled with a generated UUID string on insert.
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
    /** 采购申请id */
    private String procurementid;
    /** 询价单id */
    private String inquiryId;
    /** 原文件名 */
    private String filename;
    /** 存储文件名 */
    private String filealias;
    private String filedescription;
    /**
     * The length is kept as text; parse it before comparing sizes, since as text "900" sorts after
     * "1000".
     */
    private String filelength;
    private String fileuploaduser;
    /**
     * fileuploadtime is the only Date column here; the uploader is a plain string.
     */
    private Date fileuploadtime;
    /** 附件阶段 */
    private String status;
    /** 数据类型 */
    private String dataType;
}
