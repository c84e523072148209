/*
 * Maps each row of the hw_crew_service table to a MyBatis-Plus entity, one field per column
 * through @TableField, with id filled by MyBatis-Plus as a UUID string when a row is inserted
 * without one. Lombok @Data generates accessors, equals, hashCode and toString, and
 * @Accessors(chain = true) makes each setter return this so calls can be chained. Crew, ship and
 * dispatch links are held as plain string ids, with no join made here.
 */
package com.dalvivik.project.crew.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 任职记录
 *
 */
@Data
@Accessors(chain = true)
@TableName("hw_crew_service")
public class HwCrewService extends BaseEntity implements Serializable {
    /**
     * Fixed at 1 so the serialized form stays compatible; changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**主键*/
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
    /**船员ID*/
    @TableField("crew_id")
    private String crewId;
    /**船舶ID*/
    @TableField("ship_id")
    private String shipId;
    /**开始日期*/
    @TableField("start_time")
    private Date startTime;
    /**结束日期*/
    @TableField("finish_time")
    private Date finishTime;
    /**岗位*/
    @TableField("rank")
    private String rank;
    /**上船地*/
    @TableField("up_location")
    private String upLocation;
    /**下船地*/
    @TableField("down_location")
    private String downLocation;
    /**状态*/
    @TableField("status")
    private String status;
    /**是否已发送邮件*/
    @TableField("is_emailed")
    private String isEmailed;
    /**上船派遣ID*/
    @TableField("up_dispatch_id")
    private String upDispatchId;
    /**下船派遣ID*/
    @TableField("down_dispatch_id")
    private String downDispatchId;
    /**是否已发送*/
    @TableField("is_sent")
    private String isSent;
    /**发送状态*/
    @TableField("sent_status")
    private String sentStatus;
    /**发送目标*/
    @TableField("sent_target")
    private String sentTarget;

}
