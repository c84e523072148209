/*
 * Maps one crew dispatch record to the hw_crew_dispatch table and turns it into a view object that
 * carries its detail rows. initInfo prepares a new record before it is inserted: it clears the id,
 * generates an apply code with the "DI" prefix, and sets fixed starting values for status, iswfend
 * and isWfpass. buildVo copies this record's fields into an HwCrewDispatchVo. It then loads the
 * detail rows whose dispatchId equals this id and adds each row's crew name and joined day.
 * buildVo queries by id, so call it only on a record whose id is already set.
 */
package com.dalvivik.project.crew.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.bean.BeanUtils;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.crew.mapper.HwCrewDispatchDetailMapper;
import com.dalvivik.project.crew.mapper.HwCrewMapper;
import com.dalvivik.project.crew.vo.HwCrewDispatchDetailVo;
import com.dalvivik.project.crew.vo.HwCrewDispatchVo;
import com.dalvivik.project.util.EntityUtil;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.data.annotation.Transient;

@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@Data
@ToString
@TableName("hw_crew_dispatch")
public class HwCrewDispatch extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Prefix that initInfo passes to EntityUtil.getNewApplyCode, together with this class, to
     * build a new apply code.
     */
    @Transient
    private static final String CODE_PREDIX = "DI";

    @Transient
    public static final String APPLY_TARGET = "cydp";

    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    /**出差申请单号*/
    @TableField(value = "apply_code")
    private String applyCode;

    /**船舶 hw ship 表*/
    @TableField(value = "dispatch_ship_id")
    private String dispatchShipId;

    /** 出差地点*/
    @TableField(value = "dispatch_location")
    private String dispatchLocation;

    /** 出差人  sys user 的 user id*/
    @TableField(value = "dispatch_user_id")
    private Long dispatchUserId;

    /** 出差确认人  sys user 的 user id*/
    @TableField(value = "confirm_user_id")
    private Long confirmUserId;

    @TableField(value = "is_sent")
    private String isSent;

    @TableField(value = "sent_status")
    private String sentStatus;

    @TableField(value = "sent_target")
    private String sentTarget;

    /**接收信息的船舶*/
    @TableField(value = "ship_id")
    private String shipId;

    @TableField(value = "is_wfpass")
    private String isWfpass;

    @TableField(value = "status")
    private String status;

    /**
     * The column name differs in case from the field name, so the explicit TableField value is
     * what maps the two.
     */
    @TableField(value = "isWFend")
    private String iswfend;

    @TableField(value = "leave_day")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date leaveDay;

    @TableField(value = "description")
    private String description;


    /**
     * Call this before inserting a new dispatch, because it overwrites the id, apply code and
     * three status fields that may already be set.
     */
    public void initInfo(){
        // A null id lets the ASSIGN_UUID strategy assign a fresh UUID on insert, so an id carried
        // over from a copied object is never reused.
        this.setId(null);
        this.setApplyCode(EntityUtil.getNewApplyCode(CODE_PREDIX, HwCrewDispatch.class));
        this.setStatus("1000000");
        this.setIswfend("9001001");
        this.setIsWfpass("0");
    }

    public HwCrewDispatchVo buildVo(){
        HwCrewDispatchVo hwCrewDispatchVo = new HwCrewDispatchVo();
        BeanUtils.copyProperties(this, hwCrewDispatchVo);

        // The raw text passed to last() is appended to the end of the SQL, and the +0 makes the
        // database compare sort_id as a number.
        List<HwCrewDispatchDetail> hwCrewDispatchOrderList = SpringUtils.getBean(HwCrewDispatchDetailMapper.class).selectList(new LambdaQueryWrapper<HwCrewDispatchDetail>()
                .eq(HwCrewDispatchDetail::getDispatchId,this.id)
                .last("order by sort_id+0 asc"));
        List<HwCrewDispatchDetailVo> hwCrewDispatchOrderVoList = hwCrewDispatchOrderList.stream().map(e -> {
            HwCrewDispatchDetailVo hwCrewDispatchOrderVo = new HwCrewDispatchDetailVo();
            BeanUtils.copyProperties(e, hwCrewDispatchOrderVo);
            // A row with a blank crewId is kept as it is, without a user name or joined day.
            if(StringUtils.isNotBlank(hwCrewDispatchOrderVo.getCrewId())){
                // This runs one selectById per detail row that has a crewId, so ten such rows cost
                // ten extra queries.
                HwCrew hwCrew = SpringUtils.getBean(HwCrewMapper.class).selectById(hwCrewDispatchOrderVo.getCrewId());
                // A crewId that matches no crew turns the row into null, which the filter below
                // removes from the dispatch list.
                if(null == hwCrew){
                    return null;
                }
                hwCrewDispatchOrderVo.setUserCname(hwCrew.getUserCname());
                hwCrewDispatchOrderVo.setJoinedDay(hwCrew.getJoinedDay());
            }
            return hwCrewDispatchOrderVo;
        }).collect(Collectors.toList());
        hwCrewDispatchVo.setDispatchList(
                hwCrewDispatchOrderVoList.stream()
                        .filter(Objects::nonNull)
                        .collect(Collectors.toList())
        );
        return hwCrewDispatchVo;
    }

}
