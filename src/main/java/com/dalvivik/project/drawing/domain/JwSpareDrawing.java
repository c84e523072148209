/*
 * Maps one row of jw_spare_drawing, which links a spare part to a drawing by their IDs and carries
 * string flags for pull state, pull target and wfpass, plus the part's position number on the
 * drawing. MyBatis-Plus fills the String primary key with a UUID on insert because of ASSIGN_UUID.
 * The Lombok setters return this so they can be chained, and equals/hashCode compare only the
 * fields declared here, not those inherited from BaseEntity.
 */
package com.dalvivik.project.drawing.domain;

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
 * 零件与图纸关联
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
@TableName("jw_spare_drawing")
public class JwSpareDrawing extends BaseEntity implements Serializable {
    /**
     * Fixed serialization version for this entity; JwSpareDrawingVo declares its own.
     */
    private static final long serialVersionUID = 1L;


    /**
     * ID
     */
    @TableId(value = "ID", type = IdType.ASSIGN_UUID)
    private String id;

    /**
     * 外键关联jw_spare表中的ID
     */
    @TableField("SPARE_ID")
    private String spareId;

    /**
     * 外键关联jw_drawing表中的ID
     */
    @TableField("DRAWING_ID")
    private String drawingId;

    /**
     * 是否被拉取
     */
    @TableField("is_sent")
    private String isSent;

    /**
     * 拉取状态
     */
    @TableField("sent_status")
    private String sentStatus;

    /**
     * 拉取目标
     */
    @TableField("sent_target")
    private String sentTarget;

    /**
     * 是否wfpass
     */
    @TableField("is_wfpass")
    private String isWfpass;

    /**
     * 零件位置编号
     */
    @TableField("spare_position_no")
    private String sparePositionNo;
    

}
