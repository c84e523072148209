/*
 * Entity for jw_check_report_detail, one check item held under a report through checkreportId.
 * defectProperty is stored on each item as a copy of the report's value, so a later change to the
 * report does not reach existing items unless they are updated too.
 */
package com.dalvivik.project.fault.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 设备点检记录项 of a JwCheckReport.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("jw_check_report_detail")
public class JwCheckReportDetail extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * UUID generated on insert when left null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    /** Id of the owning JwCheckReport. */
    @TableField("checkreport_id")
    private String checkreportId;

    @TableField("code")
    private String code;

    /** 缺陷性质 (taken from the report) */
    @TableField("defect_property")
    private String defectProperty;
}
