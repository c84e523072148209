/*
 * Maps one row of jw_instrument_position, holding an instrument's x, y and z coordinates with a
 * title, picture and position label. @JsonProperty pins the JSON keys to xAxis, yAxis and zAxis,
 * since Jackson would otherwise derive "xaxis" from Lombok's getXAxis. The four sync fields have
 * no @TableField, so MyBatis-Plus maps them by its naming convention. The constructor presets
 * three of them.
 */
package com.dalvivik.project.instrument.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
@TableName("jw_instrument_position")
public class JwInstrumentPosition extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    /**
     * 关联设备id
     */
    @TableField("instrumentid")
    private String instrumentid;

    /**
     * x坐标
     */
    @JsonProperty("xAxis")
    @TableField("x_axis")
    private Double xAxis;

    /**
     * y坐标
     */
    @JsonProperty("yAxis")
    @TableField("y_axis")
    private Double yAxis;

    /**
     * z坐标
     */
    @JsonProperty("zAxis")
    @TableField("z_axis")
    private Double zAxis;

    /**
     * 定位自动识别标号
     */
    @TableField("positiondicid")
    private String positiondicid;

    /**
     * 定位描述
     */
    @TableField("title")
    private String title;

    /**
     * 定位图片
     */
    @TableField("picture")
    private String picture;

    /** 同步标志 */
    private String isSent;

    /** 数据同步状态 */
    private String sentStatus;

    /** 同步数据目标的系统 */
    private String sentTarget;

    /** 数据接收状态 */
    private String isWfpass;

    /** 同步字段的默认值 */
    public JwInstrumentPosition() {
        // Every newly constructed position starts with these sync defaults; isWfpass stays null.
        this.isSent = "1";
        this.sentStatus = "0";
        // Target system number kept as a string; setters can still replace it after construction.
        this.sentTarget = "102";
    }

}
