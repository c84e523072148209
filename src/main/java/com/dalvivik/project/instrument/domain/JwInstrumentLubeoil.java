/*
 * Maps one row of the jw_instrument_lubeoil table, linking an instrument to a lubricating oil and
 * a ship, plus four string fields holding sync flags and status. MyBatis-Plus fills the id with a
 * UUID on insert because of ASSIGN_UUID. Lombok generates getters, chainable setters that return
 * this, and equals/hashCode that ignore BaseEntity fields. No defaults are set here, so every sync
 * field starts null.
 */
package com.dalvivik.project.instrument.domain;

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
 * <p>
 * 设备-润滑油关系表
 * </p>
 *
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
@TableName("jw_instrument_lubeoil")
public class JwInstrumentLubeoil extends BaseEntity implements Serializable {

    /**
     * Fixed serialization version; keep it unchanged unless old serialized forms should stop
     * loading.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 设备-润滑油关系id
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    /**
     * 设备id
     */
    @TableField("instrument_id")
    private String instrumentId;

    /**
     * 润滑油id
     */
    @TableField("lubeoil_id")
    private String lubeoilId;

    /**
     * 船id
     */
    @TableField("ship_id")
    private String shipId;

    /**
     * 同步标志
     */
    @TableField("is_sent")
    private String isSent;

    /**
     * 数据同步状态
     */
    @TableField("sent_status")
    private String sentStatus;

    /**
     * 同步数据目标的系统(使用系统的编号)
     */
    @TableField("sent_target")
    private String sentTarget;

    /**
     * 数据接收状态
     */
    @TableField("is_wfpass")
    private String isWfpass;

}
