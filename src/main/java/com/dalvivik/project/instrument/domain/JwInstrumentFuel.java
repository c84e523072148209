/*
 * Maps a jw_instrument_fuel row that links a main instrument, a fuel and a ship. It has the same
 * shape as the spare link, but each column is named explicitly in snake_case through @TableField.
 * MyBatis-Plus fills the UUID id on insert when it is null, and Lombok equality covers only these
 * fields, not BaseEntity's.
 */
package com.dalvivik.project.instrument.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 仪器燃油关联表 jw_instrument_fuel
 */
@TableName("jw_instrument_fuel")
@Data
@Accessors(chain = true)
@ToString
@EqualsAndHashCode
public class JwInstrumentFuel extends BaseEntity implements Serializable {


    /**
     * Fixed serialization version. The sending fields have no defaults here, so isSent, sentStatus
     * and sentTarget stay null unless a caller sets them.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键ID
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    /**
     * 主仪器ID
     */
    @TableField("instrument_id")
    private String instrumentId;

    /**
     * 燃油ID
     */
    @TableField("fuel_id")
    private String fuelId;

    /**
     * 船只ID
     */
    @TableField("ship_id")
    private String shipId;

    /**
     * 数据是否被发送
     */
    @TableField("is_sent")
    private String isSent;

    /**
     * 发送状态
     */
    @TableField("sent_status")
    private String sentStatus;

    /**
     * 发送目标应用
     */
    @TableField("sent_target")
    private String sentTarget;

    /**
     * 是否通过标记
     */
    @TableField("is_wfpass")
    private String isWfpass;

}
