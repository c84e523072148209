package com.dalvivik.project.core.project.monitor.domain;

import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.Date;

/**
 * 操作日志 sys_oper_log, one row per @Log-annotated request. businessType is the ordinal of
 * BusinessType, operatorType of OperatorType, status 0 success / 1 failure. For list queries
 * params may hold beginTime/endTime (yyyy-MM-dd).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysOperLog extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long operId;
    private String title;
    private Integer businessType;
    private String method;
    private String requestMethod;
    private Integer operatorType;
    private String operName;
    private String deptName;
    private String operUrl;
    private String operIp;
    private String operLocation;
    private String operParam;
    private String jsonResult;
    private Integer status;
    private String errorMsg;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date operTime;
}
