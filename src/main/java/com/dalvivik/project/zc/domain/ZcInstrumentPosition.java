/*
 * Maps one positioning point of an instrument in zc_instrument_position. instrumentid links the
 * point to its instrument, and three coordinates place it alongside a label, a description and a
 * picture.
 */
package com.dalvivik.project.zc.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 设备放置位置 zc_instrument_position (same shape as jw_instrument_position).
 */
@Data
@Accessors(chain = true)
@TableName("zc_instrument_position")
public class ZcInstrumentPosition extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
    /** 关联设备id */
    private String instrumentid;
    @JsonProperty("xAxis")
    @TableField("x_axis")
    private Double xAxis;
    /**
     * A Double, so a missing coordinate stays null rather than becoming 0.
     */
    @JsonProperty("yAxis")
    @TableField("y_axis")
    private Double yAxis;
    @JsonProperty("zAxis")
    @TableField("z_axis")
    private Double zAxis;
    /** 定位标号 */
    private String positiondicid;
    /** 定位描述 */
    private String title;
    /** 定位图片 */
    private String picture;
}
