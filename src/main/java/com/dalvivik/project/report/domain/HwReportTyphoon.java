/*
 * Maps one row of table hw_report_typhoon through MyBatis-Plus, each field bound to its column by
 * @TableField. Lombok generates getters, setters that return this so calls can be chained,
 * toString, and equals and hashCode that ignore the inherited BaseEntity fields. Nearly every
 * value is kept as a String, coordinates and pressures included, so no numeric range or format is
 * checked here. Only reportTime is a Date, and Jackson writes and reads it with the pattern
 * yyyy-MM-dd HH:mm, so seconds are dropped in JSON. The id uses ASSIGN_UUID, so MyBatis-Plus fills
 * it with a generated UUID string on insert when it is null.
 */
package com.dalvivik.project.report.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 气象台风日报(HwReportTyphoon)实体类
 */
@Data
@Accessors(chain = true)
@ToString
@TableName("hw_report_typhoon")
@EqualsAndHashCode(callSuper = false)
public class HwReportTyphoon extends BaseEntity implements Serializable {
    /**
     * Fixed at 1; changing it makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 主键
     */
    @TableId(value = "Id", type = IdType.ASSIGN_UUID)
    private String id;
    /**
     * 是否已发送
     */
    @TableField("is_sent")
    private String isSent;
    /**
     * 发送状态
     */
    @TableField("sent_status")
    private String sentStatus;
    /**
     * 发送目标
     */
    @TableField("sent_target")
    private String sentTarget;
    /**
     * Bound to column is_wfpass and typed as a String like the other flag fields, so any value the
     * column accepts can be stored.
     */
    @TableField("is_wfpass")
    private String isWfpass;
    /**
     * 船名ID
     */
    @TableField("ship_id")
    private String shipId;
    /**
     * Held as a String, so sorting it in Java is lexicographic: "10" comes before "9" unless it is
     * parsed to a number first.
     */
    @TableField("sort_id")
    private String sortId;
    /**
     * 报文类型
     */
    @TableField("Report_Type")
    private String reportType;
    /**
     * 报文时间
     */
    @TableField("Report_Time")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm")
    private Date reportTime;
    /**
     * 位置描述
     */
    @TableField("Ship_Position")
    private String shipPosition;
    /**
     * 位置纬度
     */
    @TableField("Ship_Position_Lat")
    private String shipPositionLat;
    /**
     * 位置经度
     */
    @TableField("Ship_Position_Lon")
    private String shipPositionLon;
    /**
     * 海况等级
     */
    @TableField("HSMS")
    private String hsms;
    /**
     * 海况航向
     */
    @TableField("HSMS_Heading")
    private String hsmsHeading;
    /**
     * 海况航速
     */
    @TableField("HSMS_Speed")
    private String hsmsSpeed;
    /**
     * 海况效应
     */
    @TableField("HSMS_MEV")
    private String hsmsMev;
    /**
     * Bound to column HSMS_SR, next to the other HSMS sea state fields, and stored as free text.
     */
    @TableField("HSMS_SR")
    private String hsmsSr;
    /**
     * 天气
     */
    @TableField("Sea_Weather")
    private String seaWeather;
    /**
     * 气压
     */
    @TableField("Air_Pressure")
    private String airPressure;
    /**
     * 风向
     */
    @TableField("Wind_Direction")
    private String windDirection;
    /**
     * 风级
     */
    @TableField("Wind_Scale")
    private String windScale;
    /**
     * 浪级
     */
    @TableField("Wave_Scale")
    private String waveScale;
    /**
     * 能见度
     */
    @TableField("Visual_Range")
    private String visualRange;
    /**
     * 海面温度
     */
    @TableField("MSHT")
    private String msht;
    /**
     * 台风名称 型号 (类型)
     */
    @TableField("Typhoon")
    private String typhoon;
     /**
     * 距离
     */
    @TableField("Distance")
    private String distance;
    /**
     * 预计
     */
    @TableField("Expect")
    private String expect;
    /**
     * 文案简报 （正文部分）
     */
    @TableField("Report_Text")
    private String reportText;
    /**
     * 是否发送邮件
     */
    @TableField("Is_sent_email")
    private String isSentEmail;
    /**
     * 标题
     */
    @TableField("Report_Title")
    private String reportTitle;
    /**
     * 台风纬度
     */
    @TableField("Typhoon_Lat")
    private String typhoonLat;
    /**
     * 台风经度
     */
    @TableField("Typhoon_Lon")
    private String typhoonLon;
    /**
     * 台风移动方向
     */
    @TableField("Typhoon_Direction")
    private String typhoonDirection;
    /**
     * 台风移动速度
     */
    @TableField("Typhoon_Speed")
    private String typhoonSpeed;
    /**
     * 台风中心气压
     */
    @TableField("Typhoon_Pressure")
    private String typhoonPressure;
}
