package com.dalvivik.project.core.project.system.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 待发邮件 sys_email_sequence, sent by EmailTask. type: 1 supplier, 2 boss, 4 report, 5 crew
 * dispatch, other = inquiry. isSend: null/0 pending, -1 sent, -2 failed (exceptionMsg). Address
 * lists are comma separated, attachementPath semicolon separated.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sys_email_sequence")
public class SysEmailSequence extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
    private String type;
    /** sys_email_config.id */
    private String configId;
    private String addrTo;
    private String addrToName;
    private String addrCc;
    private String subject;
    private String textMsg;
    private String attachementPath;
    private String isSend;
    private String exceptionMsg;
    private String procurementId;
    private String supplierId;
    private String inquirerId;
    private String inquirerAddr;
}
