/*
 * Record of one scheduled-job run. It holds the job's name, group and invoke target, a run
 * message, the status, exception details, and start and stop times. Audit fields and params are
 * inherited from BaseEntity.
 */
package com.dalvivik.project.core.project.monitor.domain;

import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.Date;

/**
 * 定时任务调度日志 sys_job_log; status 0 success / 1 failure.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysJobLog extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long jobLogId;
    private String jobName;
    private String jobGroup;
    private String invokeTarget;
    private String jobMessage;
    private String status;
    private String exceptionInfo;
    private Date startTime;
    private Date stopTime;
}
