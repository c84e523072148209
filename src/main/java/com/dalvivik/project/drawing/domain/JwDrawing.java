/*
 * Maps one row of the jw_drawing table for MyBatis-Plus, tying a drawing's name, number and image
 * location to an equipment id, with string-typed sync flags. The id is assigned as a UUID string
 * by MyBatis-Plus on insert when left empty.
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
 * 图纸
 */
@TableName("jw_drawing")
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
public class JwDrawing extends BaseEntity implements Serializable {
    /**
     * Fixed version so serialized instances stay compatible when fields are added.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "ID", type = IdType.ASSIGN_UUID)
    private String id;
    /**
     * 设备编号
     */
    @TableField("INSTRUMENT_ID")
    private String instrumentId;
    /**
     * 图纸名称
     */
    @TableField("DRAWING_NAME")
    private String drawingName;
    /**
     * 图纸编号
     */
    @TableField("DRAWING_NUMBER")
    private String drawingNumber;
    /**
     * 图片地址
     */
    @TableField("IMAGE_SRC")
    private String imageSrc;
    /**
     * 是否同步
     */
    @TableField("is_sent")
    private String isSent;
    /**
     * 同步状态
     */
    @TableField("sent_status")
    private String sentStatus;
    /**
     * 同步目标
     */
    @TableField("sent_target")
    private String sentTarget;
    /**
     * Stored as text like the sync columns, so its values are whatever strings callers write.
     */
    @TableField("is_wfpass")
    private String isWfpass;
}
