/*
 * Entity for jw_work_item, one maintenance step in a tree built through pid. It carries bilingual
 * text, spare and key-work flags, and PSC, PMS and CMS classification codes. Every column name is
 * given explicitly, and Lombok supplies chained setters and equals/hashCode over these fields.
 */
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
 * 维护项: template of a maintenance work item, nested through pid. Copied field by field into
 * JwMaintenanceDetail when a work package becomes a maintenance order, so the descriptive fields
 * carry the same names as there.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("jw_work_item")
public class JwWorkItem extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * UUID assigned on insert when null; child items store it in pid.
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    /** 上级维护项id */
    @TableField("pid")
    private String pid;

    @TableField("code")
    private String code;

    @TableField("name")
    private String name;

    @TableField("item_type")
    private String itemType;

    @TableField("description")
    private String description;

    @TableField("eng_description")
    private String engDescription;

    @TableField("is_replace_spare")
    private String isReplaceSpare;

    @TableField("is_key_work")
    private String isKeyWork;

    /**
     * These explicit names keep the upper-case prefixes of the table's columns. The default
     * camel-case conversion of pscDefectType to psc_defect_type would not match them on a
     * case-sensitive database.
     */
    @TableField("PSC_defect_type")
    private String pscDefectType;

    @TableField("PSC_defect_class")
    private String pscDefectClass;

    @TableField("PSC_defect_code")
    private String pscDefectCode;

    @TableField("PMS_code")
    private String pmsCode;

    @TableField("CMS_code")
    private String cmsCode;

    @TableField("CMS_type")
    private String cmsType;

    @TableField("defect_property")
    private String defectProperty;

    /**
     * The sync columns and is_wfpass are plain strings with no defaults in this class.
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
