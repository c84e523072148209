/*
 * Holds one certificate history record as a MyBatis-Plus entity bound to hw_paper_history, with
 * each field mapped to the column named in its @TableField. Lombok generates the accessors, and
 * the chained accessors make every setter return this. MyBatis-Plus assigns a string UUID id on
 * insert when none is set, and both dates are written to and read from JSON as yyyy-MM-dd, so the
 * time of day is dropped.
 */
package com.dalvivik.project.paper.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 证书历史记录
 */
@Data
@Accessors(chain = true)
@TableName("hw_paper_history")
public class HwPaperHistory extends BaseEntity implements Serializable {

    /**
     * Fixed serialization version; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    /**
     * 证书编码
     */
    @TableField(value = "paper_code")
    private String paperCode;

    /**
     * 编码
     */
    @TableField(value = "code")
    private String code;

    /**
     * 证书名称
     */
    @TableField(value = "name")
    private String name;

    /**
     * 证书英文名
     */
    @TableField(value = "eng_name")
    private String engName;


    /**
     * 签发日期
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    @TableField(value = "issue_date")
    private Date issueDate;

    /**
     * 证书检查周期
     */
    @TableField(value = "inspection_cycle")
    private String inspectionCycle;

    /**
     * 证书失效时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    @TableField(value = "expiration_time")
    private Date expirationTime;

    /**
     * 签发机构
     */
    @TableField(value = "issue_authority")
    private String issueAuthority;

    /**
     * 是否发送
     */
    @TableField(value = "is_sent")
    private String isSent;

    /**
     * 发送状态
     */
    @TableField(value = "sent_status")
    private String sentStatus;


    /**
     * 证书发送标识
     */
    @TableField(value = "sent_target")
    private String sentTarget;

    /**
     * 证书是否纳入无纸化管理
     */
    @TableField(value = "is_wfpass")
    private String isWfpass;

    /**
     * Replaces the Lombok-generated text with one built from the getters. It lists only the fields
     * declared here, so inherited BaseEntity fields never appear, and any new field must be added
     * here by hand.
     */
    @Override
    public String toString() {
        return "HwPaperHistory(id=" + this.getId() + ", paperCode=" + this.getPaperCode() + ", code=" + this.getCode() + ", name=" + this.getName() + ", engName=" + this.getEngName() + ", issueDate=" + this.getIssueDate() + ", inspectionCycle=" + this.getInspectionCycle() + ", expirationTime=" + this.getExpirationTime() + ", issueAuthority=" + this.getIssueAuthority() + ", isSent=" + this.getIsSent() + ", sentStatus=" + this.getSentStatus() + ", sentTarget=" + this.getSentTarget() + ", isWfpass=" + this.getIsWfpass() + ")";
    }
}
