/*
 * Maps one row of the jw_fuel_info table to an object through MyBatis-Plus annotations, pairing
 * each private String field with a named column. The setters return the same instance, so several
 * can be chained when building a row for insert or update. Equality, hashing and the text form are
 * written by hand over the fifteen fields declared here, and each reads its field through the
 * getter. Fields inherited from BaseEntity are left out of all three.
 */
package com.dalvivik.project.fuel.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;

import java.io.Serializable;

/**
 * Binds the class to the jw_fuel_info table. The id column is a String primary key that
 * MyBatis-Plus fills with a generated UUID on insert when it is null, so new rows need not set it.
 */
@TableName("jw_fuel_info")
public class JwFuelInfo extends BaseEntity implements Serializable
{

    /**
     * Fixed version for Java serialization. Changing it makes streams written with the old value
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /** uuid */
    @TableId(value = "id",type= IdType.ASSIGN_UUID)
    private String id;
    /**
     * Every field names its column explicitly, so renaming a Java field does not change the SQL
     * column it maps to. All fields are Strings, including the is_ columns, so no set of allowed
     * values is enforced here.
     */
    @TableField("fuel_code")
    private String fuelCode;

    /** 名称 */
    @TableField("fuel_cname")
    private String fuelCname;

    /** 燃片英文名 */
    @TableField("fuel_ename")
    private String fuelEname;

    /** 规格 */
    @TableField("fuel_spec")
    private String fuelSpec;

    /** 型号 */
    @TableField("fuel_model")
    private String fuelModel;

    /** 计量单位 */
    @TableField("unit")
    private String unit;

    /** 生产商名称 */
    @TableField("manufacturer_name")
    private String manufacturerName;

    /** 生产厂商id */
    @TableField("company_id")
    private String companyId;

    /** 所属部门 */
    @TableField("sys_department_id")
    private String sysDepartmentId;

    /** 是否外发 */
    @TableField("is_sent")
    private String isSent;

    /** 送检结果 */
    @TableField("sent_status")
    private String sentStatus;

    /** 送检目的 */
    @TableField("sent_target")
    private String sentTarget;

    /** 是否在维发通过 */
    @TableField("is_wfpass")
    private String isWfpass;

    /** 图片 */
    @TableField("image_src")
    private String imageSrc;

    /**
     * Getters return the stored reference unchanged. equals, hashCode and toString read fields
     * through these getters, so a subclass that overrides one also changes those results.
     */
    public String getId()
    {
        return id;
    }

    public String getFuelCode()
    {
        return fuelCode;
    }

    public String getFuelCname()
    {
        return fuelCname;
    }

    public String getFuelEname()
    {
        return fuelEname;
    }

    public String getFuelSpec()
    {
        return fuelSpec;
    }

    public String getFuelModel()
    {
        return fuelModel;
    }

    public String getUnit()
    {
        return unit;
    }

    public String getManufacturerName()
    {
        return manufacturerName;
    }

    public String getCompanyId()
    {
        return companyId;
    }

    public String getSysDepartmentId()
    {
        return sysDepartmentId;
    }

    public String getIsSent()
    {
        return isSent;
    }

    public String getSentStatus()
    {
        return sentStatus;
    }

    public String getSentTarget()
    {
        return sentTarget;
    }

    public String getIsWfpass()
    {
        return isWfpass;
    }

    public String getImageSrc()
    {
        return imageSrc;
    }

    /**
     * Each setter returns this instead of void, which allows chains such as new
     * JwFuelInfo().setFuelCode(c).setUnit(u).
     */
    public JwFuelInfo setId(String id)
    {
        this.id = id;
        return this;
    }

    public JwFuelInfo setFuelCode(String fuelCode)
    {
        this.fuelCode = fuelCode;
        return this;
    }

    public JwFuelInfo setFuelCname(String fuelCname)
    {
        this.fuelCname = fuelCname;
        return this;
    }

    public JwFuelInfo setFuelEname(String fuelEname)
    {
        this.fuelEname = fuelEname;
        return this;
    }

    public JwFuelInfo setFuelSpec(String fuelSpec)
    {
        this.fuelSpec = fuelSpec;
        return this;
    }

    public JwFuelInfo setFuelModel(String fuelModel)
    {
        this.fuelModel = fuelModel;
        return this;
    }

    public JwFuelInfo setUnit(String unit)
    {
        this.unit = unit;
        return this;
    }

    public JwFuelInfo setManufacturerName(String manufacturerName)
    {
        this.manufacturerName = manufacturerName;
        return this;
    }

    public JwFuelInfo setCompanyId(String companyId)
    {
        this.companyId = companyId;
        return this;
    }

    public JwFuelInfo setSysDepartmentId(String sysDepartmentId)
    {
        this.sysDepartmentId = sysDepartmentId;
        return this;
    }

    public JwFuelInfo setIsSent(String isSent)
    {
        this.isSent = isSent;
        return this;
    }

    public JwFuelInfo setSentStatus(String sentStatus)
    {
        this.sentStatus = sentStatus;
        return this;
    }

    public JwFuelInfo setSentTarget(String sentTarget)
    {
        this.sentTarget = sentTarget;
        return this;
    }

    public JwFuelInfo setIsWfpass(String isWfpass)
    {
        this.isWfpass = isWfpass;
        return this;
    }

    public JwFuelInfo setImageSrc(String imageSrc)
    {
        this.imageSrc = imageSrc;
        return this;
    }

    /**
     * Lists the fifteen declared fields in declaration order, with null values printed as the text
     * null. Inherited BaseEntity fields are not included.
     */
    @Override
    public String toString() {
        return "JwFuelInfo(id=" + this.getId() + ", fuelCode=" + this.getFuelCode() + ", fuelCname=" + this.getFuelCname() + ", fuelEname=" + this.getFuelEname() + ", fuelSpec=" + this.getFuelSpec() + ", fuelModel=" + this.getFuelModel() + ", unit=" + this.getUnit() + ", manufacturerName=" + this.getManufacturerName() + ", companyId=" + this.getCompanyId() + ", sysDepartmentId=" + this.getSysDepartmentId() + ", isSent=" + this.getIsSent() + ", sentStatus=" + this.getSentStatus() + ", sentTarget=" + this.getSentTarget() + ", isWfpass=" + this.getIsWfpass() + ", imageSrc=" + this.getImageSrc() + ")";
    }

    /**
     * Two instances are equal only when all fifteen declared fields match, and two nulls count as
     * a match. BaseEntity fields are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof JwFuelInfo)) return false;
        final JwFuelInfo other = (JwFuelInfo) o;
        // canEqual is called on the other object so that a subclass overriding it can refuse
        // equality with a plain JwFuelInfo. JwFuelInfoVo does not override it, so a Vo and a
        // JwFuelInfo with the same fifteen values are equal both ways, and the Vo's extra fields
        // are ignored.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Null-safe comparison: a null field matches only another null, and otherwise
        // String.equals decides. The first mismatch returns false without checking the later
        // fields.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$fuelCode = this.getFuelCode();
        final Object other$fuelCode = other.getFuelCode();
        if (this$fuelCode == null ? other$fuelCode != null : !this$fuelCode.equals(other$fuelCode)) return false;
        final Object this$fuelCname = this.getFuelCname();
        final Object other$fuelCname = other.getFuelCname();
        if (this$fuelCname == null ? other$fuelCname != null : !this$fuelCname.equals(other$fuelCname)) return false;
        final Object this$fuelEname = this.getFuelEname();
        final Object other$fuelEname = other.getFuelEname();
        if (this$fuelEname == null ? other$fuelEname != null : !this$fuelEname.equals(other$fuelEname)) return false;
        final Object this$fuelSpec = this.getFuelSpec();
        final Object other$fuelSpec = other.getFuelSpec();
        if (this$fuelSpec == null ? other$fuelSpec != null : !this$fuelSpec.equals(other$fuelSpec)) return false;
        final Object this$fuelModel = this.getFuelModel();
        final Object other$fuelModel = other.getFuelModel();
        if (this$fuelModel == null ? other$fuelModel != null : !this$fuelModel.equals(other$fuelModel)) return false;
        final Object this$unit = this.getUnit();
        final Object other$unit = other.getUnit();
        if (this$unit == null ? other$unit != null : !this$unit.equals(other$unit)) return false;
        final Object this$manufacturerName = this.getManufacturerName();
        final Object other$manufacturerName = other.getManufacturerName();
        if (this$manufacturerName == null ? other$manufacturerName != null : !this$manufacturerName.equals(other$manufacturerName))
            return false;
        final Object this$companyId = this.getCompanyId();
        final Object other$companyId = other.getCompanyId();
        if (this$companyId == null ? other$companyId != null : !this$companyId.equals(other$companyId)) return false;
        final Object this$sysDepartmentId = this.getSysDepartmentId();
        final Object other$sysDepartmentId = other.getSysDepartmentId();
        if (this$sysDepartmentId == null ? other$sysDepartmentId != null : !this$sysDepartmentId.equals(other$sysDepartmentId))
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
        final Object this$isWfpass = this.getIsWfpass();
        final Object other$isWfpass = other.getIsWfpass();
        if (this$isWfpass == null ? other$isWfpass != null : !this$isWfpass.equals(other$isWfpass)) return false;
        final Object this$imageSrc = this.getImageSrc();
        final Object other$imageSrc = other.getImageSrc();
        if (this$imageSrc == null ? other$imageSrc != null : !this$imageSrc.equals(other$imageSrc)) return false;
        // Reached only when every field has matched.
        return true;
    }

    /**
     * Returns true for JwFuelInfo and for any subclass. A subclass that overrides this to test its
     * own type stops plain JwFuelInfo instances from equalling it.
     */
    protected boolean canEqual(Object other) {
        return other instanceof JwFuelInfo;
    }

    /**
     * Combines the same fifteen fields that equals compares, so equal objects always get equal
     * hashes, as hash-based collections require.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 and adds the field's hash, or 43 for null.
        // With id and fuelCode both null, the first two steps give 1*59+43=102, then
        // 102*59+43=6061. Int overflow wraps silently and is expected.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $fuelCode = this.getFuelCode();
        result = result * PRIME + ($fuelCode == null ? 43 : $fuelCode.hashCode());
        final Object $fuelCname = this.getFuelCname();
        result = result * PRIME + ($fuelCname == null ? 43 : $fuelCname.hashCode());
        final Object $fuelEname = this.getFuelEname();
        result = result * PRIME + ($fuelEname == null ? 43 : $fuelEname.hashCode());
        final Object $fuelSpec = this.getFuelSpec();
        result = result * PRIME + ($fuelSpec == null ? 43 : $fuelSpec.hashCode());
        final Object $fuelModel = this.getFuelModel();
        result = result * PRIME + ($fuelModel == null ? 43 : $fuelModel.hashCode());
        final Object $unit = this.getUnit();
        result = result * PRIME + ($unit == null ? 43 : $unit.hashCode());
        final Object $manufacturerName = this.getManufacturerName();
        result = result * PRIME + ($manufacturerName == null ? 43 : $manufacturerName.hashCode());
        final Object $companyId = this.getCompanyId();
        result = result * PRIME + ($companyId == null ? 43 : $companyId.hashCode());
        final Object $sysDepartmentId = this.getSysDepartmentId();
        result = result * PRIME + ($sysDepartmentId == null ? 43 : $sysDepartmentId.hashCode());
        final Object $isSent = this.getIsSent();
        result = result * PRIME + ($isSent == null ? 43 : $isSent.hashCode());
        final Object $sentStatus = this.getSentStatus();
        result = result * PRIME + ($sentStatus == null ? 43 : $sentStatus.hashCode());
        final Object $sentTarget = this.getSentTarget();
        result = result * PRIME + ($sentTarget == null ? 43 : $sentTarget.hashCode());
        final Object $isWfpass = this.getIsWfpass();
        result = result * PRIME + ($isWfpass == null ? 43 : $isWfpass.hashCode());
        final Object $imageSrc = this.getImageSrc();
        result = result * PRIME + ($imageSrc == null ? 43 : $imageSrc.hashCode());
        return result;
    }
}
