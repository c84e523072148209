/*
 * Maps one row of the jw_check_meter_detail table, which records a check of one instrument
 * (instrumentId) under a parent check record (checkMeterId), with time, checker and runtime.
 * MyBatis-Plus maps fields to columns, and Lombok generates accessors whose setters return this
 * for chaining. Equals and hashCode ignore BaseEntity fields.
 */
package com.dalvivik.project.checkmeter.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 核对明细表
 *
 */
@EqualsAndHashCode(callSuper = false)
@Data
@Accessors(chain = true)
@TableName("jw_check_meter_detail")
public class JwCheckMeterDetail extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * MyBatis-Plus fills a null id with a generated UUID string on insert.
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    /**核对表id*/
    @TableField(value = "check_meter_id")
    private String checkMeterId;

    /**设备id*/
    @TableField(value = "instrument_id")
    private String instrumentId;

    /**核对时间*/
    @TableField(value = "check_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date checkTime;

    /**核对人*/
    @TableField(value = "check_man")
    private String checkMan;

    /**运行时间*/
    @TableField(value = "runtime")
    private String runtime;

    /**运行时间单位*/
    @TableField(value = "runtime_unit")
    private String runtimeUnit;

}
