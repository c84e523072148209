/*
 * Maps one row of jw_instrument_attachments, which holds metadata for a file attached to an
 * instrument and linked to it by instrumentid. Every field names its column through @TableField,
 * so a camelCase property such as fileDescription still maps to the lowercase column
 * filedescription. MyBatis-Plus assigns the UUID id on insert when it is null. Lombok adds
 * chainable setters and equality over these fields only, leaving out BaseEntity's.
 */
package com.dalvivik.project.instrument.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 仪器附件表 jw_instrument_attachments
 */
@TableName("jw_instrument_attachments")
@Data
@Accessors(chain = true)
@ToString
@EqualsAndHashCode
public class JwInstrumentAttachments extends BaseEntity implements Serializable {


    /**
     * Fixed serialization version. File size is held as a String, not a number, and the upload
     * time as java.util.Date. The sending and pass fields have no initializers, so unlike the
     * spare link they stay null until set.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 附件ID（UUID）
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    /**
     * 文件名
     */
    @TableField("filename")
    private String filename;

    /**
     * 文件来源
     */
    @TableField("filesource")
    private String filesource;

    /**
     * 文件描述
     */
    @TableField("filedescription")
    private String fileDescription;

    /**
     * 文件大小
     */
    @TableField("filelength")
    private String filelength;

    /**
     * 文件类型
     */
    @TableField("filetype")
    private String filetype;

    /**
     * 文件别名
     */
    @TableField("filealias")
    private String filealias;

    /**
     * 仪器ID
     */
    @TableField("instrumentid")
    private String instrumentid;

    /**
     * 文件上传用户
     */
    @TableField("fileuploaduser")
    private String fileuploaduser;

    /**
     * 文件上传时间
     */
    @TableField("fileuploadtime")
    private Date fileuploadtime;

    /**
     * 数据是否被发送
     */
    @TableField("is_sent")
    private String isSent;

    /**
     * 发送状态
     */
    @TableField("sent_status")
    private String sentStatus;

    /**
     * 发送目标应用
     */
    @TableField("sent_target")
    private String sentTarget;

    /**
     * 是否通过标记
     */
    @TableField("is_wfpass")
    private String isWfpass;

    /**
     * 数据类型
     */
    @TableField("data_type")
    private String dataType;

}
