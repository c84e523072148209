/*
 * Maps a jw_instrument_spare row that links a main instrument, a spare and a ship for
 * MyBatis-Plus, which fills the UUID id on insert when it is null. Lombok adds setters that return
 * this for chaining, and equality over this class's own fields only, not BaseEntity's.
 */
package com.dalvivik.project.instrument.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 仪器备件关联表 jw_instrument_spare
 */
@TableName("jw_instrument_spare")
@Data
@Accessors(chain = true)
@ToString
@EqualsAndHashCode
public class JWInstrumentSpare extends BaseEntity implements Serializable {


    /**
     * Fixed serialization version. The three sending fields start at "1", "0" and "102" through
     * initializers, so a new object carries those values until a setter overwrites them.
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
    private String instrumentId;

    /**
     * 备件ID
     */
    private String spareId;

    /**
     * 船只ID
     */
    private String shipId;

    /**
     * 数据是否被发送（默认1）
     */
    private String isSent = "1";

    /**
     * 发送状态（默认0）
     */
    private String sentStatus = "0";

    /**
     * 发送目标应用（默认102）
     */
    private String sentTarget = "102";

    /**
     * 是否通过标记
     */
    private String isWfpass;

}
