/*
 * Entity for hw_crew_edu, one school record of a crew member found through crewId. Lombok
 * generates accessors whose setters return this for chaining, and equals/hashCode that skip
 * BaseEntity's fields.
 */
package com.dalvivik.project.crew.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 海务-船员教育背景
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("hw_crew_edu")
public class HwCrewEdu extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * When left null on insert, MyBatis-Plus fills it with a generated UUID string.
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    /** 船员id */
    @TableField("crew_id")
    private String crewId;

    /** 学校 */
    @TableField("school")
    private String school;

    /** 专业 */
    @TableField("major")
    private String major;

    /** 学历 */
    @TableField("diploma")
    private String diploma;

    /**
     * JSON carries only the date, so any time of day is lost on output; with no zone given, the
     * day written follows the ObjectMapper's zone.
     */
    @TableField("start_time")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date startTime;

    @TableField("finish_time")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date finishTime;
}
