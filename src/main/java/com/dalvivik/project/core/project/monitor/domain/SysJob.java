package com.dalvivik.project.core.project.monitor.domain;

import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 定时任务 sys_job. invokeTarget names a bean method, e.g. "emailTask.sendEmail()"; status 0 running
 * / 1 paused; misfirePolicy 0 default, 1 fire now, 2 fire once, 3 do nothing; concurrent 0 allowed
 * / 1 forbidden.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysJob extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long jobId;
    private String jobName;
    private String jobGroup;
    private String invokeTarget;
    private String cronExpression;
    private String misfirePolicy;
    private String concurrent;
    private String status;
}
