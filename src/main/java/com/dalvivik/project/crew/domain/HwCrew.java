/*
 * Maps one row of the hw_crew table through MyBatis-Plus and holds one crew member's personal,
 * status, ship and service-date data. Two fields, orderId and rankName, are marked exist = false,
 * so they are never read from or written to the table; the caller fills them, for example rankName
 * through the no-argument setRankName() dictionary lookup. buildAttendanceVo copies the entity
 * into an attendance view and recomputes its day counts from joinedDay, leaveDay and the current
 * time. The setters return this so calls can be chained. equals, hashCode and toString all cover
 * the same 34 declared instance fields and nothing from BaseEntity.
 */
package com.dalvivik.project.crew.domain;

import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.dalvivik.project.core.common.utils.bean.BeanUtils;
import com.dalvivik.project.core.common.utils.poi.Excel;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.crew.vo.HwCrewAttendanceVo;

import java.io.Serializable;
import java.util.Date;

import org.springframework.data.annotation.Transient;

/**
 * crew表
 */
@TableName("hw_crew")
public class HwCrew extends BaseEntity implements Serializable {
    /**
     * Fixed version id for Java serialization. Serialized HwCrew objects stay readable across
     * changes that Java's serialization rules treat as compatible, such as adding a field, as long
     * as this value is left as it is.
     */
    private static final long serialVersionUID = 1L;

    //人员状态(未上船)
    @Transient
    public static final String STATUS_NOT_ONBOARD = "5";

    //人员状态(已上船)
    @Transient
    public static final String STATUS_ONBOARD = "1";

    //人员状态(已下船)
    @Transient
    public static final String STATUS_DOWN = "2";

    //人员状态(派遣)
    @Transient
    public static final String STATUS_DISPATCH = "4";

    /**
     * 人员编码
     */
    @TableId(value = "Id", type = IdType.ASSIGN_UUID)
    private String id;
    /**
     * 序号
     */
    @Excel(name = "序号")
    @Transient
    @TableField(exist = false)
    private String orderId;

    /**
     * 人员名称
     */
    @TableField("user_cname")
    @Excel(name = "名字")
    private String userCname;

    /**
     * 人员职务
     */
    @Excel(name = "职务")
    @Transient
    @TableField(exist = false)
    private String rankName;

    /**
     * 英文名称
     */
    @TableField("user_ename")
    private String userEname;
    /**
     * 性别
     */
    @TableField("gender")
    private String gender;
    /**
     * 证件类型
     */
    @TableField("identitytype")
    private String identitytype;
    /**
     * 证件号码
     */
    @TableField("identitycard")
    private String identitycard;
    /**
     * 国籍/地址
     */
    @TableField("country")
    private String country;
    /**
     * 民族
     */
    @TableField("nationality")
    private String nationality;
    /**
     * 籍贯
     */
    @TableField("nativeplace")
    private String nativeplace;
    /**
     * 生日
     */
    @TableField("birthday")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date birthday;
    /**
     * 手机号
     */
    @TableField("telphone")
    private String telphone;
    /**
     * 办公电话
     */
    @TableField("office_tel")
    private String officeTel;
    /**
     * 电子邮箱
     */
    @TableField("email")
    private String email;
    /**
     * 家庭地址
     */
    @TableField("address")
    private String address;
    /**
     * 人员分类
     */
    @TableField("person_category")
    private String personCategory;
    /**
     * 人员状态
     */
    @TableField("person_status")
    private String personStatus;
    /**
     * 政治面貌
     */
    @TableField("nature")
    private String nature;
    /**
     * 婚姻状态
     */
    @TableField("marital_status")
    private String maritalStatus;
    /**
     * 健康状况
     */
    @TableField("health_status")
    private String healthStatus;
    /**
     * 文化程度
     */
    @TableField("diploma")
    private String diploma;
    /**
     * 毕业院校
     */
    @TableField("school")
    private String school;
    /**
     * 是否已派遣
     */
    @TableField("is_sent")
    private String isSent;
    /**
     * 派遣状态
     */
    @TableField("sent_status")
    private String sentStatus;
    /**
     * 派遣至什么船
     */
    @TableField("sent_target")
    private String sentTarget;
    /**
     * Stored in the ship_id column and kept separate from the ship column further down. The two
     * are never synchronised here, so a caller that changes one must update the other itself.
     */
    @TableField("ship_id")
    private String shipId;

    /**
     * 人员职务
     */
    @TableField("rank")
    private String rank;

    /**
     * 排序
     */
    @TableField("sort_id")
    private Long sortId;

    /**
     * 入职日期
     */
    @TableField("joined_day")
    @JsonFormat(pattern = "yyyy-MM-dd")
    @Excel(name = "当前服务开始时间", dateFormat = "yyyy-MM-dd")
    private Date joinedDay;

    /**
     * 最后一次离职日期
     */
    @TableField("leave_day")
    @JsonFormat(pattern = "yyyy-MM-dd")
    @Excel(name = "上次服务结束时间", dateFormat = "yyyy-MM-dd")
    private Date leaveDay;

    /**
     * 服务天数
     */
    @TableField("ship_day")
    @Excel(name = "服务总天数")
    private String shipDay;

    /**
     * 当前船舶
     */
    @TableField("ship")
    private String ship;

    /**
     * 员工图像文件
     */
    @TableField("crew_image")
    private String crewImage;


    /**
     * Builds an attendance view of this crew member; the entity itself is not modified. The day
     * counts are computed only when joinedDay is set, and holidays also needs leaveDay, so a crew
     * member with no joinedDay gets a view that holds only what the property copy gave it.
     */
    public HwCrewAttendanceVo buildAttendanceVo() {
        HwCrewAttendanceVo hwCrewAttendanceVo = new HwCrewAttendanceVo();
        // This entity is the source and the new view is the target. Any day values the copy brings
        // over can be overwritten by the steps below.
        BeanUtils.copyProperties(this, hwCrewAttendanceVo);
        if (null != joinedDay) {
            // Hutool betweenDay with reset = true moves both dates to the start of their day
            // before it counts, and it returns the absolute difference. For example, joining at
            // 22:00 and reading at 01:00 three calendar days later gives "3", while raw elapsed
            // time (51 hours) would give only 2. This live count replaces any shipDay that came
            // from the stored ship_day column.
            hwCrewAttendanceVo.setShipDay(String.valueOf(DateUtil.betweenDay(joinedDay, new Date(), true)));
            // Runs only on this branch and only after shipDay has been set on the view. When
            // joinedDay is null it is skipped entirely.
            hwCrewAttendanceVo.setExecutedays();
            if (null != leaveDay) {
                // Counts the whole calendar days from the last leave date to the current join
                // date. Because the result is absolute, the argument order does not matter. A
                // leave date 15 calendar days before the join date gives "15", and so does a leave
                // date 15 days after it.
                hwCrewAttendanceVo.setHolidays(String.valueOf(DateUtil.betweenDay(leaveDay, joinedDay, true)));
            }
        }
        // The same view comes back whether or not the date branches ran, so callers cannot tell
        // from the result alone whether a day count was computed or merely copied.
        return hwCrewAttendanceVo;
    }

    /**
     * Fills the non-persisted rankName from the "person_rank" dictionary, using this row's rank
     * code as the key. The entity is not a Spring bean, so the mapper is fetched from the
     * application context on each call. This requires a running Spring context, and each call
     * costs one bean lookup and one dictionary query.
     */
    public void setRankName() {
        SysDictDataMapper sysDictDataMapper = SpringUtils.getBean(SysDictDataMapper.class);
        // The label lands only in rankName, which is exist = false, so saving the entity never
        // writes it. It is null until this method or setRankName(String) is called.
        setRankName(sysDictDataMapper.selectDictLabel("person_rank", getRank()));
    }

    /**
     * When this is null at insert time, MyBatis-Plus fills it with a generated UUID because of the
     * ASSIGN_UUID id type.
     */
    public String getId() {
        return id;
    }

    /**
     * Always null when the entity comes from the database, since the field is exist = false. The
     * caller sets it, typically as a running number for the exported 序号 column.
     */
    public String getOrderId() {
        return orderId;
    }

    public String getUserCname() {
        return userCname;
    }

    /**
     * Returns null unless one of the setRankName overloads has run on this instance.
     */
    public String getRankName() {
        return rankName;
    }

    public String getUserEname() {
        return userEname;
    }

    public String getGender() {
        return gender;
    }

    public String getIdentitytype() {
        return identitytype;
    }

    public String getIdentitycard() {
        return identitycard;
    }

    public String getCountry() {
        return country;
    }

    public String getNationality() {
        return nationality;
    }

    public String getNativeplace() {
        return nativeplace;
    }

    public Date getBirthday() {
        return birthday;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getOfficeTel() {
        return officeTel;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getPersonCategory() {
        return personCategory;
    }

    public String getPersonStatus() {
        return personStatus;
    }

    public String getNature() {
        return nature;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getHealthStatus() {
        return healthStatus;
    }

    public String getDiploma() {
        return diploma;
    }

    public String getSchool() {
        return school;
    }

    public String getIsSent() {
        return isSent;
    }

    public String getSentStatus() {
        return sentStatus;
    }

    public String getSentTarget() {
        return sentTarget;
    }

    public String getShipId() {
        return shipId;
    }

    public String getRank() {
        return rank;
    }

    public Long getSortId() {
        return sortId;
    }

    public Date getJoinedDay() {
        return joinedDay;
    }

    public Date getLeaveDay() {
        return leaveDay;
    }

    /**
     * Returns the stored ship_day string. The attendance view does not trust this value and
     * recomputes the count from joinedDay instead.
     */
    public String getShipDay() {
        return shipDay;
    }

    public String getShip() {
        return ship;
    }

    public String getCrewImage() {
        return crewImage;
    }

    /**
     * The setters all return this, so calls can be chained, for example new
     * HwCrew().setId(a).setRank(b).
     */
    public HwCrew setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * Not persisted. It only matters for display and for equals and hashCode.
     */
    public HwCrew setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public HwCrew setUserCname(String userCname) {
        this.userCname = userCname;
        return this;
    }

    /**
     * The no-argument overload above ends here. Calling this directly sets a label with no
     * dictionary check.
     */
    public HwCrew setRankName(String rankName) {
        this.rankName = rankName;
        return this;
    }

    public HwCrew setUserEname(String userEname) {
        this.userEname = userEname;
        return this;
    }

    public HwCrew setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public HwCrew setIdentitytype(String identitytype) {
        this.identitytype = identitytype;
        return this;
    }

    public HwCrew setIdentitycard(String identitycard) {
        this.identitycard = identitycard;
        return this;
    }

    public HwCrew setCountry(String country) {
        this.country = country;
        return this;
    }

    public HwCrew setNationality(String nationality) {
        this.nationality = nationality;
        return this;
    }

    public HwCrew setNativeplace(String nativeplace) {
        this.nativeplace = nativeplace;
        return this;
    }

    public HwCrew setBirthday(Date birthday) {
        this.birthday = birthday;
        return this;
    }

    public HwCrew setTelphone(String telphone) {
        this.telphone = telphone;
        return this;
    }

    public HwCrew setOfficeTel(String officeTel) {
        this.officeTel = officeTel;
        return this;
    }

    public HwCrew setEmail(String email) {
        this.email = email;
        return this;
    }

    public HwCrew setAddress(String address) {
        this.address = address;
        return this;
    }

    public HwCrew setPersonCategory(String personCategory) {
        this.personCategory = personCategory;
        return this;
    }

    /**
     * Stores any string. The STATUS_* constants of this class are the values defined for it, but
     * nothing here enforces them.
     */
    public HwCrew setPersonStatus(String personStatus) {
        this.personStatus = personStatus;
        return this;
    }

    public HwCrew setNature(String nature) {
        this.nature = nature;
        return this;
    }

    public HwCrew setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
        return this;
    }

    public HwCrew setHealthStatus(String healthStatus) {
        this.healthStatus = healthStatus;
        return this;
    }

    public HwCrew setDiploma(String diploma) {
        this.diploma = diploma;
        return this;
    }

    public HwCrew setSchool(String school) {
        this.school = school;
        return this;
    }

    public HwCrew setIsSent(String isSent) {
        this.isSent = isSent;
        return this;
    }

    public HwCrew setSentStatus(String sentStatus) {
        this.sentStatus = sentStatus;
        return this;
    }

    public HwCrew setSentTarget(String sentTarget) {
        this.sentTarget = sentTarget;
        return this;
    }

    public HwCrew setShipId(String shipId) {
        this.shipId = shipId;
        return this;
    }

    public HwCrew setRank(String rank) {
        this.rank = rank;
        return this;
    }

    public HwCrew setSortId(Long sortId) {
        this.sortId = sortId;
        return this;
    }

    /**
     * Drives both day counts in buildAttendanceVo. With null here, neither count is computed.
     */
    public HwCrew setJoinedDay(Date joinedDay) {
        this.joinedDay = joinedDay;
        return this;
    }

    /**
     * Used only together with joinedDay. Setting it while joinedDay is null has no effect on the
     * attendance view.
     */
    public HwCrew setLeaveDay(Date leaveDay) {
        this.leaveDay = leaveDay;
        return this;
    }

    public HwCrew setShipDay(String shipDay) {
        this.shipDay = shipDay;
        return this;
    }

    public HwCrew setShip(String ship) {
        this.ship = ship;
        return this;
    }

    public HwCrew setCrewImage(String crewImage) {
        this.crewImage = crewImage;
        return this;
    }

    /**
     * Prints the 34 declared fields in declaration order, including identity card, phone, email
     * and address. It does not include BaseEntity state, because super.toString() is never called.
     */
    @Override
    public String toString() {
        return "HwCrew(id=" + this.getId() + ", orderId=" + this.getOrderId() + ", userCname=" + this.getUserCname() + ", rankName=" + this.getRankName() + ", userEname=" + this.getUserEname() + ", gender=" + this.getGender() + ", identitytype=" + this.getIdentitytype() + ", identitycard=" + this.getIdentitycard() + ", country=" + this.getCountry() + ", nationality=" + this.getNationality() + ", nativeplace=" + this.getNativeplace() + ", birthday=" + this.getBirthday() + ", telphone=" + this.getTelphone() + ", officeTel=" + this.getOfficeTel() + ", email=" + this.getEmail() + ", address=" + this.getAddress() + ", personCategory=" + this.getPersonCategory() + ", personStatus=" + this.getPersonStatus() + ", nature=" + this.getNature() + ", maritalStatus=" + this.getMaritalStatus() + ", healthStatus=" + this.getHealthStatus() + ", diploma=" + this.getDiploma() + ", school=" + this.getSchool() + ", isSent=" + this.getIsSent() + ", sentStatus=" + this.getSentStatus() + ", sentTarget=" + this.getSentTarget() + ", shipId=" + this.getShipId() + ", rank=" + this.getRank() + ", sortId=" + this.getSortId() + ", joinedDay=" + this.getJoinedDay() + ", leaveDay=" + this.getLeaveDay() + ", shipDay=" + this.getShipDay() + ", ship=" + this.getShip() + ", crewImage=" + this.getCrewImage() + ")";
    }

    /**
     * Compares the 34 declared fields one by one and stops at the first difference. BaseEntity
     * state is ignored, and the non-persisted orderId and rankName are included, so two copies of
     * the same row are unequal if only one has had setRankName() called.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HwCrew)) return false;
        final HwCrew other = (HwCrew) o;
        // Asks the other object whether it accepts this one, so a subclass that overrides canEqual
        // can refuse the comparison. That keeps equals symmetric: if either side refuses, both
        // directions return false.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Null-safe test: both null counts as equal, exactly one null counts as different, and
        // otherwise String.equals decides. Every later field repeats this pattern.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$orderId = this.getOrderId();
        final Object other$orderId = other.getOrderId();
        if (this$orderId == null ? other$orderId != null : !this$orderId.equals(other$orderId)) return false;
        final Object this$userCname = this.getUserCname();
        final Object other$userCname = other.getUserCname();
        if (this$userCname == null ? other$userCname != null : !this$userCname.equals(other$userCname)) return false;
        final Object this$rankName = this.getRankName();
        final Object other$rankName = other.getRankName();
        if (this$rankName == null ? other$rankName != null : !this$rankName.equals(other$rankName)) return false;
        final Object this$userEname = this.getUserEname();
        final Object other$userEname = other.getUserEname();
        if (this$userEname == null ? other$userEname != null : !this$userEname.equals(other$userEname)) return false;
        final Object this$gender = this.getGender();
        final Object other$gender = other.getGender();
        if (this$gender == null ? other$gender != null : !this$gender.equals(other$gender)) return false;
        final Object this$identitytype = this.getIdentitytype();
        final Object other$identitytype = other.getIdentitytype();
        if (this$identitytype == null ? other$identitytype != null : !this$identitytype.equals(other$identitytype))
            return false;
        final Object this$identitycard = this.getIdentitycard();
        final Object other$identitycard = other.getIdentitycard();
        if (this$identitycard == null ? other$identitycard != null : !this$identitycard.equals(other$identitycard))
            return false;
        final Object this$country = this.getCountry();
        final Object other$country = other.getCountry();
        if (this$country == null ? other$country != null : !this$country.equals(other$country)) return false;
        final Object this$nationality = this.getNationality();
        final Object other$nationality = other.getNationality();
        if (this$nationality == null ? other$nationality != null : !this$nationality.equals(other$nationality))
            return false;
        final Object this$nativeplace = this.getNativeplace();
        final Object other$nativeplace = other.getNativeplace();
        if (this$nativeplace == null ? other$nativeplace != null : !this$nativeplace.equals(other$nativeplace))
            return false;
        final Object this$birthday = this.getBirthday();
        final Object other$birthday = other.getBirthday();
        // Date.equals compares exact milliseconds, so two birthdays on the same calendar day with
        // different times of day are not equal.
        if (this$birthday == null ? other$birthday != null : !this$birthday.equals(other$birthday)) return false;
        final Object this$telphone = this.getTelphone();
        final Object other$telphone = other.getTelphone();
        if (this$telphone == null ? other$telphone != null : !this$telphone.equals(other$telphone)) return false;
        final Object this$officeTel = this.getOfficeTel();
        final Object other$officeTel = other.getOfficeTel();
        if (this$officeTel == null ? other$officeTel != null : !this$officeTel.equals(other$officeTel)) return false;
        final Object this$email = this.getEmail();
        final Object other$email = other.getEmail();
        if (this$email == null ? other$email != null : !this$email.equals(other$email)) return false;
        final Object this$address = this.getAddress();
        final Object other$address = other.getAddress();
        if (this$address == null ? other$address != null : !this$address.equals(other$address)) return false;
        final Object this$personCategory = this.getPersonCategory();
        final Object other$personCategory = other.getPersonCategory();
        if (this$personCategory == null ? other$personCategory != null : !this$personCategory.equals(other$personCategory))
            return false;
        final Object this$personStatus = this.getPersonStatus();
        final Object other$personStatus = other.getPersonStatus();
        if (this$personStatus == null ? other$personStatus != null : !this$personStatus.equals(other$personStatus))
            return false;
        final Object this$nature = this.getNature();
        final Object other$nature = other.getNature();
        if (this$nature == null ? other$nature != null : !this$nature.equals(other$nature)) return false;
        final Object this$maritalStatus = this.getMaritalStatus();
        final Object other$maritalStatus = other.getMaritalStatus();
        if (this$maritalStatus == null ? other$maritalStatus != null : !this$maritalStatus.equals(other$maritalStatus))
            return false;
        final Object this$healthStatus = this.getHealthStatus();
        final Object other$healthStatus = other.getHealthStatus();
        if (this$healthStatus == null ? other$healthStatus != null : !this$healthStatus.equals(other$healthStatus))
            return false;
        final Object this$diploma = this.getDiploma();
        final Object other$diploma = other.getDiploma();
        if (this$diploma == null ? other$diploma != null : !this$diploma.equals(other$diploma)) return false;
        final Object this$school = this.getSchool();
        final Object other$school = other.getSchool();
        if (this$school == null ? other$school != null : !this$school.equals(other$school)) return false;
        final Object this$isSent = this.getIsSent();
        final Object other$isSent = other.getIsSent();
        if (this$isSent == null ? other$isSent != null : !this$isSent.equals(other$isSent)) return false;
        final Object this$sentStatus = this.getSentStatus();
        final Object other$sentStatus = other.getSentStatus();
        if (this$sentStatus == null ? other$sentStatus != null : !this$sentStatus.equals(other$sentStatus))
            return false;
        final Object this$sentTarget = this.getSentTarget();
        final Object other$sentTarget = other.getSentTarget();
        if (this$sentTarget == null ? other$sentTarget != null : !this$sentTarget.equals(other$sentTarget))
            return false;
        final Object this$shipId = this.getShipId();
        final Object other$shipId = other.getShipId();
        if (this$shipId == null ? other$shipId != null : !this$shipId.equals(other$shipId)) return false;
        final Object this$rank = this.getRank();
        final Object other$rank = other.getRank();
        if (this$rank == null ? other$rank != null : !this$rank.equals(other$rank)) return false;
        final Object this$sortId = this.getSortId();
        final Object other$sortId = other.getSortId();
        // sortId is a Long, so the comparison uses Long.equals, which checks the numeric value and
        // not object identity.
        if (this$sortId == null ? other$sortId != null : !this$sortId.equals(other$sortId)) return false;
        final Object this$joinedDay = this.getJoinedDay();
        final Object other$joinedDay = other.getJoinedDay();
        if (this$joinedDay == null ? other$joinedDay != null : !this$joinedDay.equals(other$joinedDay)) return false;
        final Object this$leaveDay = this.getLeaveDay();
        final Object other$leaveDay = other.getLeaveDay();
        if (this$leaveDay == null ? other$leaveDay != null : !this$leaveDay.equals(other$leaveDay)) return false;
        final Object this$shipDay = this.getShipDay();
        final Object other$shipDay = other.getShipDay();
        if (this$shipDay == null ? other$shipDay != null : !this$shipDay.equals(other$shipDay)) return false;
        final Object this$ship = this.getShip();
        final Object other$ship = other.getShip();
        if (this$ship == null ? other$ship != null : !this$ship.equals(other$ship)) return false;
        final Object this$crewImage = this.getCrewImage();
        final Object other$crewImage = other.getCrewImage();
        if (this$crewImage == null ? other$crewImage != null : !this$crewImage.equals(other$crewImage)) return false;
        // Reached only when every one of the 34 fields matched under the null-safe test.
        return true;
    }

    /**
     * Subclasses that add their own fields should override this to accept only their own type. The
     * instanceof check in equals alone would then still let a plain HwCrew compare equal to them.
     */
    protected boolean canEqual(Object other) {
        return other instanceof HwCrew;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field, multiplies by 59 and adds the field's hash, with 43
        // standing in for null; int overflow simply wraps around. With all fields null, the first
        // step gives 1·59+43 = 102 and the second gives 102·59+43 = 6061.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // The field order must match equals only in which fields are included, not in their order.
        // Leaving out a field that equals compares would still be consistent, but adding one that
        // equals ignores would break the equals/hashCode contract.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $orderId = this.getOrderId();
        result = result * PRIME + ($orderId == null ? 43 : $orderId.hashCode());
        final Object $userCname = this.getUserCname();
        result = result * PRIME + ($userCname == null ? 43 : $userCname.hashCode());
        final Object $rankName = this.getRankName();
        result = result * PRIME + ($rankName == null ? 43 : $rankName.hashCode());
        final Object $userEname = this.getUserEname();
        result = result * PRIME + ($userEname == null ? 43 : $userEname.hashCode());
        final Object $gender = this.getGender();
        result = result * PRIME + ($gender == null ? 43 : $gender.hashCode());
        final Object $identitytype = this.getIdentitytype();
        result = result * PRIME + ($identitytype == null ? 43 : $identitytype.hashCode());
        final Object $identitycard = this.getIdentitycard();
        result = result * PRIME + ($identitycard == null ? 43 : $identitycard.hashCode());
        final Object $country = this.getCountry();
        result = result * PRIME + ($country == null ? 43 : $country.hashCode());
        final Object $nationality = this.getNationality();
        result = result * PRIME + ($nationality == null ? 43 : $nationality.hashCode());
        final Object $nativeplace = this.getNativeplace();
        result = result * PRIME + ($nativeplace == null ? 43 : $nativeplace.hashCode());
        final Object $birthday = this.getBirthday();
        // Date.hashCode is derived from the millisecond value, which matches the exact-millisecond
        // test in equals.
        result = result * PRIME + ($birthday == null ? 43 : $birthday.hashCode());
        final Object $telphone = this.getTelphone();
        result = result * PRIME + ($telphone == null ? 43 : $telphone.hashCode());
        final Object $officeTel = this.getOfficeTel();
        result = result * PRIME + ($officeTel == null ? 43 : $officeTel.hashCode());
        final Object $email = this.getEmail();
        result = result * PRIME + ($email == null ? 43 : $email.hashCode());
        final Object $address = this.getAddress();
        result = result * PRIME + ($address == null ? 43 : $address.hashCode());
        final Object $personCategory = this.getPersonCategory();
        result = result * PRIME + ($personCategory == null ? 43 : $personCategory.hashCode());
        final Object $personStatus = this.getPersonStatus();
        result = result * PRIME + ($personStatus == null ? 43 : $personStatus.hashCode());
        final Object $nature = this.getNature();
        result = result * PRIME + ($nature == null ? 43 : $nature.hashCode());
        final Object $maritalStatus = this.getMaritalStatus();
        result = result * PRIME + ($maritalStatus == null ? 43 : $maritalStatus.hashCode());
        final Object $healthStatus = this.getHealthStatus();
        result = result * PRIME + ($healthStatus == null ? 43 : $healthStatus.hashCode());
        final Object $diploma = this.getDiploma();
        result = result * PRIME + ($diploma == null ? 43 : $diploma.hashCode());
        final Object $school = this.getSchool();
        result = result * PRIME + ($school == null ? 43 : $school.hashCode());
        final Object $isSent = this.getIsSent();
        result = result * PRIME + ($isSent == null ? 43 : $isSent.hashCode());
        final Object $sentStatus = this.getSentStatus();
        result = result * PRIME + ($sentStatus == null ? 43 : $sentStatus.hashCode());
        final Object $sentTarget = this.getSentTarget();
        result = result * PRIME + ($sentTarget == null ? 43 : $sentTarget.hashCode());
        final Object $shipId = this.getShipId();
        result = result * PRIME + ($shipId == null ? 43 : $shipId.hashCode());
        final Object $rank = this.getRank();
        result = result * PRIME + ($rank == null ? 43 : $rank.hashCode());
        final Object $sortId = this.getSortId();
        // Uses Long.hashCode, which folds the high and low 32 bits, so equal numeric values always
        // give equal contributions.
        result = result * PRIME + ($sortId == null ? 43 : $sortId.hashCode());
        final Object $joinedDay = this.getJoinedDay();
        result = result * PRIME + ($joinedDay == null ? 43 : $joinedDay.hashCode());
        final Object $leaveDay = this.getLeaveDay();
        result = result * PRIME + ($leaveDay == null ? 43 : $leaveDay.hashCode());
        final Object $shipDay = this.getShipDay();
        result = result * PRIME + ($shipDay == null ? 43 : $shipDay.hashCode());
        final Object $ship = this.getShip();
        result = result * PRIME + ($ship == null ? 43 : $ship.hashCode());
        final Object $crewImage = this.getCrewImage();
        result = result * PRIME + ($crewImage == null ? 43 : $crewImage.hashCode());
        // Every field is mutable and takes part in the hash, so changing any of them, including
        // calling setRankName(), while the object sits in a HashSet or is a HashMap key leaves it
        // filed under its old hash and unfindable.
        return result;
    }
}
