/*
 * Record of one log-in attempt. It holds the user name, client address, location, browser and OS,
 * the outcome status with its message, and the attempt time. It inherits the audit fields and
 * params from BaseEntity.
 */
package com.dalvivik.project.core.project.monitor.domain;

import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.Date;

/**
 * 系统访问记录; status 0 success / 1 failure.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysLogininfor extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long infoId;
    private String userName;
    private String status;
    private String ipaddr;
    private String loginLocation;
    private String browser;
    private String os;
    private String msg;
    private Date loginTime;
}
