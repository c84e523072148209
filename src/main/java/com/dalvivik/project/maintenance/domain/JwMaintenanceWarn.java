package com.dalvivik.project.maintenance.domain;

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
 * 设备维护保养提醒: rebuilt by MaintenanceTask for every overdue / nearly due maintenance order
 * (warnId), once for the responsible role and once for its manager (notice = role id).
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("jw_maintenance_warn")
public class JwMaintenanceWarn extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    /** 保养工单id */
    @TableField("warn_id")
    private String warnId;

    @TableField("name")
    private String name;

    @TableField("description")
    private String description;

    @TableField("instrument_id")
    private String instrumentId;

    /** 负责角色id */
    @TableField("manager")
    private String manager;

    /** 提醒对象角色id */
    @TableField("notice")
    private String notice;

    @TableField("ship_id")
    private String shipId;

    /** 保养状态 of the order (1 / 4) */
    @TableField("status")
    private String status;
}
