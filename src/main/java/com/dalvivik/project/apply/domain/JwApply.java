/*
 * Maps each row of the jw_apply table to an object through MyBatis-Plus, with Lombok generating
 * getters, setters, toString, equals and hashCode. Setters return the object, so calls can be
 * chained.
 */
package com.dalvivik.project.apply.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;
import org.springframework.data.annotation.Transient;

/**
 * Equality and hash code use only the fields declared here, so two objects that differ only in
 * inherited BaseEntity fields compare equal.
 */
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@Data
@TableName("jw_apply")
public class JwApply extends BaseEntity implements Serializable {

    @Transient
    public static final String STATUS_COPIED = "-1";

    private static final long serialVersionUID = 1L;

    /**
     * When id is null on insert, MyBatis-Plus fills it with a generated UUID string.
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    private String cruiseId;

    private String applyCode;

    private String applyTarget;

    private String applyType;

    private Date applyDate;

    private String applyDepId;

    private String deliverAdd;

    private String applyPersonPostId;

    private String applyUserId;

    private String shipId;

    /**
     * BigDecimal keeps decimal amounts exact, with no binary rounding.
     */
    private BigDecimal total;

    private Long sortId;

    private String status;

    private String iswfend;

    private String zfuserid;

    private String zfreason;

    private Date zftime;

    private String editreason;

    private String isCopied;

    private String isSent;

    private String sentStatus;

    private String sentTarget;

    private String isWfpass;

    private String applyName;

    private String applyUserDepId;

}
