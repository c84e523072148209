/*
 * Holds one row of hw_crew_leave and also carries the database work built around it, reaching
 * mappers through SpringUtils.getBean rather than through injection. initInfo fills a new request
 * from the current location and user, a generated apply code with the "LE" prefix, and fixed
 * status codes. buildVo loads the request's detail rows in sort order, adds each crew member's
 * name and joined day, and returns a view object. transferAndSaveDispatch inserts a new
 * HwCrewDispatch copied from this request, then one HwCrewDispatchDetail for each leave detail,
 * linked to that dispatch. Equality, hashing and toString cover the fourteen fields declared here.
 */
package com.dalvivik.project.crew.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.dalvivik.project.core.common.utils.CacheUtil;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.UserUtils;
import com.dalvivik.project.core.common.utils.bean.BeanUtils;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.crew.mapper.HwCrewDispatchDetailMapper;
import com.dalvivik.project.crew.mapper.HwCrewDispatchMapper;
import com.dalvivik.project.crew.mapper.HwCrewLeaveDetailMapper;
import com.dalvivik.project.crew.mapper.HwCrewMapper;
import com.dalvivik.project.crew.vo.HwCrewLeaveDetailVo;
import com.dalvivik.project.crew.vo.HwCrewLeaveVo;
import com.dalvivik.project.util.EntityUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Table name given explicitly; the detail rows in hw_crew_leave_detail point back here through
 * their leaveId.
 */
@TableName("hw_crew_leave")
public class HwCrewLeave extends BaseEntity implements Serializable {
    private static final long serialVersionUID=1L;
    /**
     * The prefix passed to EntityUtil.getNewApplyCode when initInfo generates a request code.
     */
    private static final String CODE_PREDIX="LE";
    /**
     * MyBatis-Plus assigns a UUID string on insert when the id is null. buildVo and
     * transferAndSaveDispatch look up detail rows by this id, so both need it set first.
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    @TableField("apply_code")
    private String applyCode;

    @TableField("dispatch_ship_id")
    private String dispatchShipId;

    @TableField("dispatch_location")
    private String dispatchLocation;

    @TableField("dispatch_user_id")
    private Long dispatchUserId;

    @TableField("confirm_user_id")
    private Long confirmUserId;

    @TableField("is_sent")
    private String isSent;

    @TableField("sent_status")
    private String sentStatus;

    @TableField("sent_target")
    private String sentTarget;

    @TableField("ship_id")
    private String shipId;

    /**
     * Serialized as day-only text, so any time of day is lost in JSON.
     */
    @TableField("leave_day")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date leaveDay;

    @TableField("is_wfpass")
    private String isWfpass;

    @TableField("status")
    private String status;

    /**
     * Mapped by an explicit column name because the column does not follow the underscore style of
     * the other fields.
     */
    @TableField("isWFend")
    private String iswfend;

    /**
     * Overwrites any values already present in these seven fields, so it must run before values
     * that should win are set. Both ship ids come from the same CacheUtil.getLocation() call
     * result source, and the dispatch user is the logged-in user.
     */
    public void initInfo(){
        this.shipId= CacheUtil.getLocation();
        this.dispatchShipId=CacheUtil.getLocation();
        this.dispatchUserId= UserUtils.getUserId();
        // A fresh code is requested on every call, so calling initInfo twice on one object
        // replaces the first code.
        this.applyCode= EntityUtil.getNewApplyCode(CODE_PREDIX,HwCrewLeave.class);
        // Fixed starting codes for the status field and the two workflow flags; other code that
        // reads these fields expects these exact strings.
        this.status="1000000";
        this.setIswfend("9001001");
        this.setIsWfpass("0");
    }

    /**
     * Copies this request's fields into a new HwCrewLeaveVo, then attaches the detail rows as
     * HwCrewLeaveDetailVo objects carrying the crew member's name and joined day. Each detail that
     * has a crew id costs one extra selectById query.
     */
    public HwCrewLeaveVo buildVo(){
        HwCrewLeaveVo hwCrewLeaveVo = new HwCrewLeaveVo();
        BeanUtils.copyProperties(this,hwCrewLeaveVo);
        // Filters on this.id and appends a raw ORDER BY through last(). Adding 0 to sort_id makes
        // a database that coerces text in arithmetic sort numerically, so "2" comes before "10".
        List<HwCrewLeaveDetail> list = SpringUtils.getBean(HwCrewLeaveDetailMapper.class).selectList(new LambdaQueryWrapper<HwCrewLeaveDetail>()
                .eq(HwCrewLeaveDetail::getLeaveId, this.id)
                .last("order by sort_id+0 asc")
        );
        HwCrewMapper hwCrewMapper = SpringUtils.getBean(HwCrewMapper.class);
        // The stream keeps the query order, so the returned details follow sort_id.
        List<HwCrewLeaveDetailVo> voList = list.stream().map(e -> {
            HwCrewLeaveDetailVo hwCrewLeaveDetailVo = new HwCrewLeaveDetailVo();
            BeanUtils.copyProperties(e, hwCrewLeaveDetailVo);
            // A detail with a blank crew id is kept, with its name and joined day left empty.
            if(StringUtils.isNotBlank(hwCrewLeaveDetailVo.getCrewId())){
                HwCrew hwCrew = SpringUtils.getBean(HwCrewMapper.class)
                        .selectById(hwCrewLeaveDetailVo.getCrewId());
                // A crew id that points to no crew row yields null, and the filter below drops
                // that detail from the result altogether.
                if(null==hwCrew)return null;
                hwCrewLeaveDetailVo.setUserCname(hwCrew.getUserCname());
                hwCrewLeaveDetailVo.setJoinedDay(hwCrew.getJoinedDay());
            }
            return hwCrewLeaveDetailVo;
        }).collect(Collectors.toList());
        // Removes the nulls produced above. With three details where one crew lookup fails,
        // applyDetails holds the other two.
        hwCrewLeaveVo.setApplyDetails(voList.stream()
                .filter(Objects::nonNull)
                .collect(Collectors.toList())
        );
        return hwCrewLeaveVo;
    }

    /**
     * Inserts the dispatch first and its details afterwards, because each detail stores
     * hwCrewDispatch.getId() read after that insert. A request with no detail rows still produces
     * a dispatch row with no details.
     */
    public void transferAndSaveDispatch(){
        //海勤转派工
        HwCrewDispatch hwCrewDispatch = new HwCrewDispatch();
        // Starts the dispatch from the properties of this request. initInfo runs last, so anything
        // it assigns overrides what the copy or the default step put into the dispatch.
        BeanUtils.copyProperties(this,hwCrewDispatch);
        HandelSyncDefaultValue.setNotSyncDefaultValue(hwCrewDispatch);
        hwCrewDispatch.initInfo();
        SpringUtils.getBean(HwCrewDispatchMapper.class).insert(hwCrewDispatch);
        // Loads all details of this request with no ORDER BY, so the insertion order follows
        // whatever order the database returns.
        List<HwCrewLeaveDetail> crewLeaveDetails = SpringUtils.getBean(HwCrewLeaveDetailMapper.class).selectList(new LambdaQueryWrapper<HwCrewLeaveDetail>()
                .eq(HwCrewLeaveDetail::getLeaveId, this.getId())
        );
        // Each detail is inserted with its own call, one statement per row.
        crewLeaveDetails.forEach(e->{
            HwCrewDispatchDetail hwCrewDispatchDetail = new HwCrewDispatchDetail();
            BeanUtils.copyProperties(e,hwCrewDispatchDetail);
            // Every copied detail gets a new id, style "1" and the new dispatch's id, replacing
            // whatever the copy from the leave detail put in those fields.
            hwCrewDispatchDetail.setId(null);
            hwCrewDispatchDetail.setStyle("1");
            hwCrewDispatchDetail.setDispatchId(hwCrewDispatch.getId());
            // The mapper is looked up again on every pass, and the row is written as soon as its
            // fields are set.
            SpringUtils.getBean(HwCrewDispatchDetailMapper.class).insert(hwCrewDispatchDetail);
        });
    }

    /**
     * Plain getters; buildVo and transferAndSaveDispatch read this request's id through this.id or
     * getId().
     */
    public String getId() {
        return this.id;
    }

    public String getApplyCode() {
        return this.applyCode;
    }

    public String getDispatchShipId() {
        return this.dispatchShipId;
    }

    public String getDispatchLocation() {
        return this.dispatchLocation;
    }

    public Long getDispatchUserId() {
        return this.dispatchUserId;
    }

    public Long getConfirmUserId() {
        return this.confirmUserId;
    }

    public String getIsSent() {
        return this.isSent;
    }

    public String getSentStatus() {
        return this.sentStatus;
    }

    public String getSentTarget() {
        return this.sentTarget;
    }

    public String getShipId() {
        return this.shipId;
    }

    public Date getLeaveDay() {
        return this.leaveDay;
    }

    public String getIsWfpass() {
        return this.isWfpass;
    }

    public String getStatus() {
        return this.status;
    }

    public String getIswfend() {
        return this.iswfend;
    }

    /**
     * Setters return this so calls can be chained; initInfo uses two of them for the workflow
     * flags.
     */
    public HwCrewLeave setId(String id) {
        this.id= id;
        return this;
    }

    public HwCrewLeave setApplyCode(String applyCode) {
        this.applyCode= applyCode;
        return this;
    }

    public HwCrewLeave setDispatchShipId(String dispatchShipId) {
        this.dispatchShipId= dispatchShipId;
        return this;
    }

    public HwCrewLeave setDispatchLocation(String dispatchLocation) {
        this.dispatchLocation= dispatchLocation;
        return this;
    }

    public HwCrewLeave setDispatchUserId(Long dispatchUserId) {
        this.dispatchUserId= dispatchUserId;
        return this;
    }

    public HwCrewLeave setConfirmUserId(Long confirmUserId) {
        this.confirmUserId= confirmUserId;
        return this;
    }

    public HwCrewLeave setIsSent(String isSent) {
        this.isSent= isSent;
        return this;
    }

    public HwCrewLeave setSentStatus(String sentStatus) {
        this.sentStatus= sentStatus;
        return this;
    }

    public HwCrewLeave setSentTarget(String sentTarget) {
        this.sentTarget= sentTarget;
        return this;
    }

    public HwCrewLeave setShipId(String shipId) {
        this.shipId= shipId;
        return this;
    }

    public HwCrewLeave setLeaveDay(Date leaveDay) {
        this.leaveDay= leaveDay;
        return this;
    }

    public HwCrewLeave setIsWfpass(String isWfpass) {
        this.isWfpass= isWfpass;
        return this;
    }

    public HwCrewLeave setStatus(String status) {
        this.status= status;
        return this;
    }

    public HwCrewLeave setIswfend(String iswfend) {
        this.iswfend= iswfend;
        return this;
    }




    /**
     * Prints only the fields declared in this class, not those held in BaseEntity.
     */
    @Override
    public String toString() {
        return "HwCrewLeave("+"id="+getId()+", applyCode="+getApplyCode()+", dispatchShipId="+getDispatchShipId()+", dispatchLocation="+getDispatchLocation()+", dispatchUserId="+getDispatchUserId()+", confirmUserId="+getConfirmUserId()+", isSent="+getIsSent()+", sentStatus="+getSentStatus()+", sentTarget="+getSentTarget()+", shipId="+getShipId()+", leaveDay="+getLeaveDay()+", isWfpass="+getIsWfpass()+", status="+getStatus()+", iswfend="+getIswfend()+")";
    }

    /**
     * Null-safe, field-by-field comparison of the fourteen fields declared here; BaseEntity state
     * is not compared because super.equals is never called.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this){
            return true;
        }
        if (!(other instanceof HwCrewLeave)){
            return false;
        }
        HwCrewLeave other$ = (HwCrewLeave) other;
        if (!other$.canEqual((Object) this)){
            return false;
        }
        // The id takes part, so two unsaved requests with a null id and otherwise identical fields
        // are equal, while a saved row never equals an unsaved copy of itself.
        Object this$id = this.getId(), other$id = other$.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)){
            return false;
        }
        Object this$applyCode = this.getApplyCode(), other$applyCode = other$.getApplyCode();
        if (this$applyCode == null ? other$applyCode != null : !this$applyCode.equals(other$applyCode)){
            return false;
        }
        Object this$dispatchShipId = this.getDispatchShipId(), other$dispatchShipId = other$.getDispatchShipId();
        if (this$dispatchShipId == null ? other$dispatchShipId != null : !this$dispatchShipId.equals(
                other$dispatchShipId)){
            return false;
        }
        Object this$dispatchLocation = this.getDispatchLocation(), other$dispatchLocation = other$.getDispatchLocation();
        if (this$dispatchLocation == null ? other$dispatchLocation != null : !this$dispatchLocation.equals(
                other$dispatchLocation)){
            return false;
        }
        Object this$dispatchUserId = this.getDispatchUserId(), other$dispatchUserId = other$.getDispatchUserId();
        if (this$dispatchUserId == null ? other$dispatchUserId != null : !this$dispatchUserId.equals(
                other$dispatchUserId)){
            return false;
        }
        Object this$confirmUserId = this.getConfirmUserId(), other$confirmUserId = other$.getConfirmUserId();
        if (this$confirmUserId == null ? other$confirmUserId != null : !this$confirmUserId.equals(
                other$confirmUserId)){
            return false;
        }
        Object this$isSent = this.getIsSent(), other$isSent = other$.getIsSent();
        if (this$isSent == null ? other$isSent != null : !this$isSent.equals(other$isSent)){
            return false;
        }
        Object this$sentStatus = this.getSentStatus(), other$sentStatus = other$.getSentStatus();
        if (this$sentStatus == null ? other$sentStatus != null : !this$sentStatus.equals(other$sentStatus)){
            return false;
        }
        Object this$sentTarget = this.getSentTarget(), other$sentTarget = other$.getSentTarget();
        if (this$sentTarget == null ? other$sentTarget != null : !this$sentTarget.equals(other$sentTarget)){
            return false;
        }
        Object this$shipId = this.getShipId(), other$shipId = other$.getShipId();
        if (this$shipId == null ? other$shipId != null : !this$shipId.equals(other$shipId)){
            return false;
        }
        Object this$leaveDay = this.getLeaveDay(), other$leaveDay = other$.getLeaveDay();
        if (this$leaveDay == null ? other$leaveDay != null : !this$leaveDay.equals(other$leaveDay)){
            return false;
        }
        Object this$isWfpass = this.getIsWfpass(), other$isWfpass = other$.getIsWfpass();
        if (this$isWfpass == null ? other$isWfpass != null : !this$isWfpass.equals(other$isWfpass)){
            return false;
        }
        Object this$status = this.getStatus(), other$status = other$.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)){
            return false;
        }
        Object this$iswfend = this.getIswfend(), other$iswfend = other$.getIswfend();
        if (this$iswfend == null ? other$iswfend != null : !this$iswfend.equals(other$iswfend)){
            return false;
        }
        return true;
    }

    /**
     * Lets a subclass decline equality with plain HwCrewLeave objects, keeping equals symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof HwCrewLeave;
    }

    /**
     * Built from the same fields as equals, so equal requests hash alike. The fields are mutable,
     * so changing one, for example through initInfo, after storing the object in a hash-based
     * collection hides it there.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $id = this.getId();
        // A null field adds 43, so a request whose fields are all null starts 1*59+43 = 102, then
        // 6061; int overflow wraps without error.
        result = result * 59 + ($id == null ? 43 : $id.hashCode());
        Object $applyCode = this.getApplyCode();
        result = result * 59 + ($applyCode == null ? 43 : $applyCode.hashCode());
        Object $dispatchShipId = this.getDispatchShipId();
        result = result * 59 + ($dispatchShipId == null ? 43 : $dispatchShipId.hashCode());
        Object $dispatchLocation = this.getDispatchLocation();
        result = result * 59 + ($dispatchLocation == null ? 43 : $dispatchLocation.hashCode());
        Object $dispatchUserId = this.getDispatchUserId();
        result = result * 59 + ($dispatchUserId == null ? 43 : $dispatchUserId.hashCode());
        Object $confirmUserId = this.getConfirmUserId();
        result = result * 59 + ($confirmUserId == null ? 43 : $confirmUserId.hashCode());
        Object $isSent = this.getIsSent();
        result = result * 59 + ($isSent == null ? 43 : $isSent.hashCode());
        Object $sentStatus = this.getSentStatus();
        result = result * 59 + ($sentStatus == null ? 43 : $sentStatus.hashCode());
        Object $sentTarget = this.getSentTarget();
        result = result * 59 + ($sentTarget == null ? 43 : $sentTarget.hashCode());
        Object $shipId = this.getShipId();
        result = result * 59 + ($shipId == null ? 43 : $shipId.hashCode());
        Object $leaveDay = this.getLeaveDay();
        result = result * 59 + ($leaveDay == null ? 43 : $leaveDay.hashCode());
        Object $isWfpass = this.getIsWfpass();
        result = result * 59 + ($isWfpass == null ? 43 : $isWfpass.hashCode());
        Object $status = this.getStatus();
        result = result * 59 + ($status == null ? 43 : $status.hashCode());
        Object $iswfend = this.getIswfend();
        result = result * 59 + ($iswfend == null ? 43 : $iswfend.hashCode());
        return result;
    }
}
