/*
 * Maps one row of jw_instrument_package, which links an instrument to a package and records the
 * last maintenance time and count, the cycle type and sending and workflow flags. Lombok generates
 * chained accessors, and shared columns come from BaseEntity.
 */
package com.dalvivik.project.maintenance.domain;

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
 * jw_instrument_package 表对象.
 *
 */
@Data
@TableName(value = "jw_instrument_package")
@Accessors(chain = true)
public class JwInstrumentPackage extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
    @TableField(value = "instrument_id")
    private String instrumentId;
    @TableField(value = "package_id")
    private String packageId;
    @TableField(value = "last_time_num")
    private String lastTimeNum;
    /**
     * Jackson writes and reads this field as a date only (yyyy-MM-dd), so the time of day is lost
     * in JSON. It is formatted in Jackson's configured time zone.
     */
    @TableField(value = "last_maintenance_time")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date lastMaintenanceTime;
    @TableField(value = "cycle_type")
    private String cycleType;
    @TableField(value = "is_sent")
    private String isSent;
    @TableField(value = "sent_status")
    private String sentStatus;
    @TableField(value = "sent_target")
    private String sentTarget;
    @TableField(value = "is_wfpass")
    private String isWfpass;
}
