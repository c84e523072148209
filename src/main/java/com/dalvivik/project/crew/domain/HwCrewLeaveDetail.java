package com.dalvivik.project.crew.domain;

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
 * 海务-下船申请明细: one crew member of a HwCrewLeave. Copied field by field into
 * HwCrewDispatchDetail when the leave becomes a dispatch.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("hw_crew_leave_detail")
public class HwCrewLeaveDetail extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    /** Id of the owning HwCrewLeave. */
    @TableField("leave_id")
    private String leaveId;

    @TableField("crew_id")
    private String crewId;

    /** 职务 */
    @TableField("rank")
    private String rank;

    /** Display order, compared as a number (order by sort_id+0). */
    @TableField("sort_id")
    private Long sortId;
}
