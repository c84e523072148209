/*
 * Entity for jw_check_report. The generated id is the key that fault and detail rows store, so it
 * must stay fixed once they exist. Lombok supplies chained setters and equals/hashCode limited to
 * these fields.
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
 * 设备点巡检报告. Its faults point back to it through JwFault.defectSoucreId and its check items
 * through JwCheckReportDetail.checkreportId.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("jw_check_report")
public class JwCheckReport extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * MyBatis-Plus assigns a UUID when the id is null at insert time.
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    /** 报告编号 */
    @TableField("code")
    private String code;

    /** 申请单号 (same as code) */
    @TableField("apply_code")
    private String applyCode;

    @TableField("name")
    private String name;

    /** 缺陷性质 */
    @TableField("defect_property")
    private String defectProperty;

    @TableField("ship_id")
    private String shipId;

    /**
     * Kept as a string code; its values are set outside this class.
     */
    @TableField("status")
    private String status;
}
