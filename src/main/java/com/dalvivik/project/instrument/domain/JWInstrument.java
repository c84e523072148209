/*
 * Entity for jw_instrument, one piece of equipment on a ship. It holds identity and maker data,
 * picture paths, the role answering for it, its place in the category and instrument hierarchy,
 * and the asset it may come from. MyBatis-Plus persists it by the explicit column names, and
 * Lombok gives chained setters plus equals/hashCode over these fields only.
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
import java.util.Date;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 设备 (instrument). type is a jw_instrument_category dictionary code; parentid is the parent
 * instrument. Synced as sb_dic by Trans_InstrumentDic; zcInstrumentId links a row created from an
 * asset (ZcInstrument).
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("jw_instrument")
public class JWInstrument extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Filled with a UUID on insert when null; other rows point here through parentid.
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    /** 设备编号 */
    @TableField("code")
    private String code;

    /** 设备名称 */
    @TableField("name")
    private String name;

    /** 设备分类 (jw_instrument_category) */
    @TableField("type")
    private String type;

    /** 上级设备id */
    @TableField("parentid")
    private String parentid;

    /** 型号 */
    @TableField("unittype")
    private String unittype;

    /** 生产厂家 */
    @TableField("manufacturers")
    private String manufacturers;

    /** 出厂编号 */
    @TableField("factoryno")
    private String factoryno;

    /** 设备图片 */
    @TableField("img")
    private String img;

    /** 定位图片 */
    @TableField("position_image_src")
    private String positionImageSrc;

    /** 负责岗位 (role id) */
    @TableField("post")
    private String post;

    /**
     * The column is shipid, without the underscore that other tables use in ship_id.
     */
    @TableField("shipid")
    private String shipid;

    /** 入库时间 */
    @TableField("instoragetime")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date instoragetime;

    /** 内部入库时间 */
    @TableField("instoragetimeforinterior")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date instoragetimeforinterior;

    /** 来源资产设备id */
    @TableField("zc_instrument_id")
    private String zcInstrumentId;

    /**
     * The three sent columns and is_wfpass are plain strings with no defaults here; whatever
     * writes them decides their codes.
     */
    @TableField("is_sent")
    private String isSent;

    @TableField("sent_status")
    private String sentStatus;

    @TableField("sent_target")
    private String sentTarget;

    @TableField("is_wfpass")
    private String isWfpass;
}
