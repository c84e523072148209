/*
 * Maps one row of jw_instrument_item, which links an instrument to an item and carries sending and
 * workflow flags. Lombok generates the accessors, and its setters return this for chaining; shared
 * columns come from BaseEntity.
 */
package com.dalvivik.project.maintenance.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * jw_instrument_item 表对象.
 *
 */
@TableName(value = "jw_instrument_item")
@Data
@Accessors(chain = true)
public class JwInstrumentItem extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * On insert, MyBatis-Plus fills in a UUID string when the id is null, so new rows can leave it
     * unset.
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
    @TableField("instrument_id")
    private String instrumentId;
    @TableField("item_id")
    private String itemId;
    @TableField("is_sent")
    private String isSent;
    @TableField("sent_status")
    private String sentStatus;
    @TableField("sent_target")
    private String sentTarget;
    @TableField("is_wfpass")
    private String isWfpass;
}
