/*
 * Maps one row of hw_crew_dispatch_detail, a line item that belongs to a dispatch through
 * dispatchId. HwCrewDispatch.buildVo loads these rows by dispatchId in sort_id order and fills in
 * each row's crew details.
 */
package com.dalvivik.project.crew.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;

import org.springframework.data.annotation.Transient;

@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@Data
@ToString
@TableName("hw_crew_dispatch_detail")
public class HwCrewDispatchDetail extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Public values for the style column, so callers compare against these constants rather than
     * raw strings.
     */
    @Transient
    public static final String STYLE_LEAVE = "1";

    @Transient
    public static final String STYLE_JOIN = "2";


    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    /**
     * Looked up by buildVo in HwCrewMapper; if no crew matches, this row is left out of the
     * dispatch view.
     */
    @TableField(value = "crew_id")
    private String crewId;

    /**
     * Sets the display order: buildVo sorts on this column numerically, so 2 comes before 10.
     */
    @TableField(value = "sort_id")
    private Long sortId;

    /** 1 是离任 2 是接任*/
    @TableField(value = "style")
    private String style;

    @TableField(value = "rank")
    private String rank;

    /**
     * Holds the UUID id of the owning HwCrewDispatch, which is the value buildVo filters on.
     */
    @TableField(value = "dispatch_id")
    private String  dispatchId;
}
