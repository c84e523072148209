/*
 * Holds one inspection or calibration record for an instrument, mapped by MyBatis-Plus onto table
 * jw_check_meter. It records when and by whom the check was done, how long the instrument had run
 * and in which unit, and whether and where it was sent. Setters return this so a record can be
 * built in one chained expression. Equality, hash and text form use only the nine fields declared
 * here, not those inherited from BaseEntity.
 */
package com.dalvivik.project.checkmeter.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;

import java.io.Serializable;
import java.util.Date;

/**
 * 校验计量 实体类
 * 用于记录每种仪器的检验检查结果 实时监管 - 检验记录
 */
@TableName("jw_check_meter")
public class JwCheckMeter extends BaseEntity implements Serializable {

    /**
     * 序列化版本号
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
    /**
     * 外键 实例Id
     */
    @TableField("instrument_id")
    private String instrumentId;
    /**
     * 检校时间
     */
    @TableField("check_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date checkTime;
    /**
     * 检校人
     */
    @TableField("check_man")
    private String checkMan;

    /**
     * 运行时间 ，仪器已经运行的时间（时间单位保存在 运行时间单位字段中）
     */
    @TableField("runtime")
    private String runtime;

    /**
     * 运行时间单位 ， 运行的时间的单位，天、月、年
     */
    @TableField("runtime_unit")
    private String runtimeUnit;

    /**
     * 是否送检 0-否 1-是
     */
    @TableField("is_sent")
    private String isSent;

    /**
     * 送检状态
     */
    @TableField("sent_status")
    private String sentStatus;

    /**
     * 送检去向，送检的目标，送检的厂商表
     */
    @TableField("sent_target")
    private String sentTarget;

    public String getId() {
        return id;
    }

    public String getInstrumentId() {
        return instrumentId;
    }

    public Date getCheckTime() {
        return checkTime;
    }

    public String getCheckMan() {
        return checkMan;
    }

    public String getRuntime() {
        return runtime;
    }

    public String getRuntimeUnit() {
        return runtimeUnit;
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

    /**
     * Because of ASSIGN_UUID, MyBatis-Plus fills a UUID string into a null id on insert; setting
     * an id here overrides that.
     */
    public JwCheckMeter setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * Chaining works because each setter returns this, e.g. new
     * JwCheckMeter().setInstrumentId(insId).setCheckTime(now).
     */
    public JwCheckMeter setInstrumentId(String instrumentId) {
        this.instrumentId = instrumentId;
        return this;
    }

    /**
     * The Date is stored as given; only its JSON form follows the yyyy-MM-dd HH:mm:ss pattern on
     * the field.
     */
    public JwCheckMeter setCheckTime(Date checkTime) {
        this.checkTime = checkTime;
        return this;
    }

    public JwCheckMeter setCheckMan(String checkMan) {
        this.checkMan = checkMan;
        return this;
    }

    /**
     * runtime is free text read together with runtimeUnit, and nothing here checks that it is
     * numeric.
     */
    public JwCheckMeter setRuntime(String runtime) {
        this.runtime = runtime;
        return this;
    }

    public JwCheckMeter setRuntimeUnit(String runtimeUnit) {
        this.runtimeUnit = runtimeUnit;
        return this;
    }

    public JwCheckMeter setIsSent(String isSent) {
        this.isSent = isSent;
        return this;
    }

    public JwCheckMeter setSentStatus(String sentStatus) {
        this.sentStatus = sentStatus;
        return this;
    }

    public JwCheckMeter setSentTarget(String sentTarget) {
        this.sentTarget = sentTarget;
        return this;
    }

    /**
     * Prints the nine declared fields; checkTime appears in Date's default toString form, not the
     * JSON pattern.
     */
    @Override
    public String toString() {
        return "JwCheckMeter(id=" + this.getId() + ", instrumentId=" + this.getInstrumentId() + ", checkTime=" + this.getCheckTime() + ", checkMan=" + this.getCheckMan() + ", runtime=" + this.getRuntime() + ", runtimeUnit=" + this.getRuntimeUnit() + ", isSent=" + this.getIsSent() + ", sentStatus=" + this.getSentStatus() + ", sentTarget=" + this.getSentTarget() + ")";
    }

    /**
     * Compares the nine declared fields in order and returns false at the first mismatch.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof JwCheckMeter)) return false;
        final JwCheckMeter other = (JwCheckMeter) o;
        // Asks the other object as well: a subclass that overrides canEqual can refuse equality
        // with a plain JwCheckMeter, which keeps equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Two nulls count as equal; a null against a value does not.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$instrumentId = this.getInstrumentId();
        final Object other$instrumentId = other.getInstrumentId();
        if (this$instrumentId == null ? other$instrumentId != null : !this$instrumentId.equals(other$instrumentId))
            return false;
        final Object this$checkTime = this.getCheckTime();
        final Object other$checkTime = other.getCheckTime();
        if (this$checkTime == null ? other$checkTime != null : !this$checkTime.equals(other$checkTime)) return false;
        final Object this$checkMan = this.getCheckMan();
        final Object other$checkMan = other.getCheckMan();
        if (this$checkMan == null ? other$checkMan != null : !this$checkMan.equals(other$checkMan)) return false;
        final Object this$runtime = this.getRuntime();
        final Object other$runtime = other.getRuntime();
        if (this$runtime == null ? other$runtime != null : !this$runtime.equals(other$runtime)) return false;
        final Object this$runtimeUnit = this.getRuntimeUnit();
        final Object other$runtimeUnit = other.getRuntimeUnit();
        if (this$runtimeUnit == null ? other$runtimeUnit != null : !this$runtimeUnit.equals(other$runtimeUnit))
            return false;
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
        // BaseEntity fields are never compared, so two records that differ only in inherited
        // fields are equal.
        return true;
    }

    /**
     * Accepts any JwCheckMeter, subclasses included, unless a subclass overrides it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof JwCheckMeter;
    }

    /**
     * Mixes the same nine fields that equals compares, so equal records give equal hashes.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // Each step multiplies by 59 and adds the field's hash, or 43 for null. With id and
        // instrumentId both null, the first two steps give 1*59+43=102, then 102*59+43=6061.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $instrumentId = this.getInstrumentId();
        result = result * PRIME + ($instrumentId == null ? 43 : $instrumentId.hashCode());
        final Object $checkTime = this.getCheckTime();
        result = result * PRIME + ($checkTime == null ? 43 : $checkTime.hashCode());
        final Object $checkMan = this.getCheckMan();
        result = result * PRIME + ($checkMan == null ? 43 : $checkMan.hashCode());
        final Object $runtime = this.getRuntime();
        result = result * PRIME + ($runtime == null ? 43 : $runtime.hashCode());
        final Object $runtimeUnit = this.getRuntimeUnit();
        result = result * PRIME + ($runtimeUnit == null ? 43 : $runtimeUnit.hashCode());
        final Object $isSent = this.getIsSent();
        result = result * PRIME + ($isSent == null ? 43 : $isSent.hashCode());
        final Object $sentStatus = this.getSentStatus();
        result = result * PRIME + ($sentStatus == null ? 43 : $sentStatus.hashCode());
        final Object $sentTarget = this.getSentTarget();
        result = result * PRIME + ($sentTarget == null ? 43 : $sentTarget.hashCode());
        // int overflow wraps silently, so the result can be negative.
        return result;
    }
}
