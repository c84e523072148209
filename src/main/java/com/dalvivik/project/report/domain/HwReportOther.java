/*
 * Maps one row of the hw_report_other table to a Lombok-generated bean, which MyBatis-Plus reads
 * and writes and Jackson turns into JSON.
 */
package com.dalvivik.project.report.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * Chained accessors make each setter return this, so calls like setShipId(a).setSortId(b) can be
 * strung together on one object.
 */
@TableName("hw_report_other")
@Data
@Accessors(chain = true)
public class HwReportOther extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "Id", type = IdType.ASSIGN_UUID)
    private String id;
    @TableField("is_sent")
    private String isSent;
    @TableField("sent_status")
    private String sentStatus;
    @TableField("sent_target")
    private String sentTarget;
    @TableField("is_wfpass")
    private String isWfpass;
    @TableField("ship_id")
    private String shipId;
    @TableField("sort_id")
    private String sortId;
    @TableField("Report_Type")
    private String reportType;
    @TableField("Report_Text")
    private String reportText;
    @TableField("Is_sent_email")
    private String isSentEmail;
    /**
     * Jackson writes this time with minutes only, so 14:05:59 becomes 14:05 and the seconds are
     * lost; incoming JSON must use the same pattern.
     */
    @TableField("Report_Time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm")
    private Date reportTime;
    @TableField("Report_Title")
    private String reportTitle;
}
