/*
 * Persists one work-item row of a maintenance record in table jw_maintenance_detail, holding its
 * links to instrument, maintenance, package and item, its descriptive text, and the flags and
 * codes kept for PSC, PMS and CMS, all as strings. MyBatis-Plus takes the table and column names
 * from the annotations. setInstrumentInfo is the one member that does more than hold data. It
 * fetches the mapper bean from the Spring context, loads the instrument links of a work item and
 * stores their instrument ids as one comma-joined string in instrumentId. equals, hashCode and
 * toString all cover the same twenty-four fields declared here and nothing inherited from
 * BaseEntity.
 */
package com.dalvivik.project.maintenance.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.maintenance.mapper.JwInstrumentItemMapper;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.util.CollectionUtils;

/**
 * Each instance is one row of jw_maintenance_detail. With IdType.ASSIGN_UUID, MyBatis-Plus
 * generates a UUID string for id on insert when id is still null, so callers need not set it
 * before saving.
 */
@TableName("jw_maintenance_detail")
public class JwMaintenanceDetail extends BaseEntity implements Serializable {

    /**
     * Fixed serialization version id; changing it makes instances serialized under the current
     * value unreadable by this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 工序item主键
     */
    @TableId(value="id",type= IdType.ASSIGN_UUID)
    private String id;

    /**
     * 设备id
     */
    @TableField("instrument_id")
    private String instrumentId;

    /**
     * 维护工段主键
     */
    @TableField("maintenance_id")
    private String maintenanceId;

    /**
     * 工段维护包
     */
    @TableField("package_id")
    private String packageId;

    /**
     * 工作代码
     */
    @TableField("package_code")
    private String packageCode;

    /**
     * 工作项id
     */
    @TableField("item_id")
    private String itemId;

    /**
     * 状态
     */
    @TableField("status")
    private String status;

    /**
     * 工作任务
     */
    @TableField("name")
    private String name;

    /**
     * 工作描述
     */
    @TableField("description")
    private String description;

    /**
     * 英文工作描述
     */
    @TableField("eng_description")
    private String engDescription;

    /**
     * 是否涉及损换件
     */
    @TableField("is_replace_spare")
    private String isReplaceSpare;

    /**
     * 工作属性(是否关键工作，涉及安全等)
     */
    @TableField("is_key_work")
    private String isKeyWork;

    /**
     * 报故类型
     */
    @TableField("PSC_defect_type")
    private String pscDefectType;

    /**
     * 报故类别
     */
    @TableField("PSC_defect_class")
    private String pscDefectClass;

    /**
     * 报故代码
     */
    @TableField("PSC_defect_code")
    private String pscDefectCode;

    /**
     * 与PMS关联项目编号
     */
    @TableField("PMS_code")
    private String pmsCode;

    /**
     * 与CMS关联项目编号
     */
    @TableField("CMS_code")
    private String cmsCode;

    /**
     * 故障属性
     */
    @TableField("defect_property")
    private String defectProperty;

    /**
     * 与PSC关联状态
     */
    @TableField("is_sent")
    private String isSent;

    /**
     * 与PSC关联状态
     */
    @TableField("sent_status")
    private String sentStatus;

    /**
     * 报故机构
     */
    @TableField("sent_target")
    private String sentTarget;

    /**
     * 添加工单标识
     */
    @TableField("is_wfpass")
    private String isWfpass;

    /**
     * CMS类型
     */
    @TableField("CMS_type")
    private String cmsType;

    /**
     * Held as a String like every other field, so if it is compared as a String the order is by
     * text, for example "10" before "9".
     */
    @TableField("sort")
    private String sort;

    /**
     * 根据工作项id查询关联设备，设备id以逗号拼接后写入instrumentId
     */
    public void setInstrumentInfo(String workItemId) {
        // Looks up the mapper bean from the Spring context on every call, so this works only once
        // the application context is running, and each call costs one database query. The wrapper
        // adds one equality condition on the item id column of JwInstrumentItem, matched against
        // the workItemId argument. It sets no ordering, so rows come back in whatever order the
        // database returns them.
        List<JwInstrumentItem> list = SpringUtils.getBean(JwInstrumentItemMapper.class).selectList(new LambdaQueryWrapper<JwInstrumentItem>().eq(JwInstrumentItem::getItemId, workItemId));
        // CollectionUtils.isEmpty treats a null list and an empty list alike. When no link
        // matches, the method returns without touching instrumentId, so an earlier value survives
        // rather than being cleared.
        if (!CollectionUtils.isEmpty(list)) {
            // Joins the instrument ids in list order with commas and an empty prefix and suffix.
            // Links to instruments i1, i2 and i2 yield "i1,i2,i2", because duplicates are kept,
            // while a single link yields just "i1" with no comma.
            this.setInstrumentId(list.stream().map(JwInstrumentItem::getInstrumentId).collect(Collectors.joining(",", "", "")));
        }
    }

    /**
     * Plain accessors that return the stored reference. equals, hashCode and toString below read
     * every field through these getters, so a getter changed to return a derived value would
     * change those results as well.
     */
    public String getId() {
        return this.id;
    }

    /**
     * May hold several ids joined by commas, such as "i1,i2", when filled by setInstrumentInfo.
     * Callers that need single instrument ids must split on commas.
     */
    public String getInstrumentId() {
        return this.instrumentId;
    }

    public String getMaintenanceId() {
        return this.maintenanceId;
    }

    public String getPackageId() {
        return this.packageId;
    }

    public String getPackageCode() {
        return this.packageCode;
    }

    public String getItemId() {
        return this.itemId;
    }

    public String getStatus() {
        return this.status;
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public String getEngDescription() {
        return this.engDescription;
    }

    public String getIsReplaceSpare() {
        return this.isReplaceSpare;
    }

    public String getIsKeyWork() {
        return this.isKeyWork;
    }

    public String getPscDefectType() {
        return this.pscDefectType;
    }

    public String getPscDefectClass() {
        return this.pscDefectClass;
    }

    public String getPscDefectCode() {
        return this.pscDefectCode;
    }

    public String getPmsCode() {
        return this.pmsCode;
    }

    public String getCmsCode() {
        return this.cmsCode;
    }

    public String getDefectProperty() {
        return this.defectProperty;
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

    public String getIsWfpass() {
        return this.isWfpass;
    }

    public String getCmsType() {
        return this.cmsType;
    }

    public String getSort() {
        return this.sort;
    }

    /**
     * Setters store the argument unchanged and return this so calls can be chained, for example
     * new JwMaintenanceDetail().setMaintenanceId(m).setItemId(i).setStatus(s).
     */
    public JwMaintenanceDetail setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * setInstrumentInfo writes through this setter, so the value set here may be a comma-separated
     * list of ids rather than a single id.
     */
    public JwMaintenanceDetail setInstrumentId(String instrumentId) {
        this.instrumentId = instrumentId;
        return this;
    }

    public JwMaintenanceDetail setMaintenanceId(String maintenanceId) {
        this.maintenanceId = maintenanceId;
        return this;
    }

    public JwMaintenanceDetail setPackageId(String packageId) {
        this.packageId = packageId;
        return this;
    }

    public JwMaintenanceDetail setPackageCode(String packageCode) {
        this.packageCode = packageCode;
        return this;
    }

    /**
     * setInstrumentInfo does not read this field; it takes the work item id as its argument.
     * Setting itemId alone therefore loads no instruments, and the two values can differ if
     * callers pass another id.
     */
    public JwMaintenanceDetail setItemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    public JwMaintenanceDetail setStatus(String status) {
        this.status = status;
        return this;
    }

    public JwMaintenanceDetail setName(String name) {
        this.name = name;
        return this;
    }

    public JwMaintenanceDetail setDescription(String description) {
        this.description = description;
        return this;
    }

    public JwMaintenanceDetail setEngDescription(String engDescription) {
        this.engDescription = engDescription;
        return this;
    }

    public JwMaintenanceDetail setIsReplaceSpare(String isReplaceSpare) {
        this.isReplaceSpare = isReplaceSpare;
        return this;
    }

    public JwMaintenanceDetail setIsKeyWork(String isKeyWork) {
        this.isKeyWork = isKeyWork;
        return this;
    }

    public JwMaintenanceDetail setPscDefectType(String pscDefectType) {
        this.pscDefectType = pscDefectType;
        return this;
    }

    public JwMaintenanceDetail setPscDefectClass(String pscDefectClass) {
        this.pscDefectClass = pscDefectClass;
        return this;
    }

    public JwMaintenanceDetail setPscDefectCode(String pscDefectCode) {
        this.pscDefectCode = pscDefectCode;
        return this;
    }

    public JwMaintenanceDetail setPmsCode(String pmsCode) {
        this.pmsCode = pmsCode;
        return this;
    }

    public JwMaintenanceDetail setCmsCode(String cmsCode) {
        this.cmsCode = cmsCode;
        return this;
    }

    public JwMaintenanceDetail setDefectProperty(String defectProperty) {
        this.defectProperty = defectProperty;
        return this;
    }

    public JwMaintenanceDetail setIsSent(String isSent) {
        this.isSent = isSent;
        return this;
    }

    public JwMaintenanceDetail setSentStatus(String sentStatus) {
        this.sentStatus = sentStatus;
        return this;
    }

    public JwMaintenanceDetail setSentTarget(String sentTarget) {
        this.sentTarget = sentTarget;
        return this;
    }

    public JwMaintenanceDetail setIsWfpass(String isWfpass) {
        this.isWfpass = isWfpass;
        return this;
    }

    public JwMaintenanceDetail setCmsType(String cmsType) {
        this.cmsType = cmsType;
        return this;
    }

    public JwMaintenanceDetail setSort(String sort) {
        this.sort = sort;
        return this;
    }

    /**
     * Prints the twenty-four fields in declaration order, with null fields shown as "null" by
     * string concatenation. No BaseEntity state appears in the output.
     */
    public String toString() {
        return "JwMaintenanceDetail(id=" + this.getId() + ", instrumentId=" + this.getInstrumentId() + ", maintenanceId=" + this.getMaintenanceId() + ", packageId=" + this.getPackageId() + ", packageCode=" + this.getPackageCode() + ", itemId=" + this.getItemId() + ", status=" + this.getStatus() + ", name=" + this.getName() + ", description=" + this.getDescription() + ", engDescription=" + this.getEngDescription() + ", isReplaceSpare=" + this.getIsReplaceSpare() + ", isKeyWork=" + this.getIsKeyWork() + ", pscDefectType=" + this.getPscDefectType() + ", pscDefectClass=" + this.getPscDefectClass() + ", pscDefectCode=" + this.getPscDefectCode() + ", pmsCode=" + this.getPmsCode() + ", cmsCode=" + this.getCmsCode() + ", defectProperty=" + this.getDefectProperty() + ", isSent=" + this.getIsSent() + ", sentStatus=" + this.getSentStatus() + ", sentTarget=" + this.getSentTarget() + ", isWfpass=" + this.getIsWfpass() + ", cmsType=" + this.getCmsType() + ", sort=" + this.getSort() + ")";
    }

    /**
     * Two details are equal only when every one of the twenty-four fields matches, with null
     * matching only null. The checks stop at the first field that differs.
     */
    public boolean equals(final Object o) {
        // Same-instance shortcut that skips all field comparisons.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false before the cast.
        if (!(o instanceof JwMaintenanceDetail)) return false;
        final JwMaintenanceDetail other = (JwMaintenanceDetail) o;
        // Asking the other object's canEqual keeps equality symmetric if a subclass overrides
        // canEqual to accept only its own type.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Null-safe comparison: both null counts as equal, exactly one null counts as different,
        // and otherwise String.equals decides. Each field below repeats this pattern.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$instrumentId = this.getInstrumentId();
        final Object other$instrumentId = other.getInstrumentId();
        if (this$instrumentId == null ? other$instrumentId != null : !this$instrumentId.equals(other$instrumentId))
            return false;
        final Object this$maintenanceId = this.getMaintenanceId();
        final Object other$maintenanceId = other.getMaintenanceId();
        if (this$maintenanceId == null ? other$maintenanceId != null : !this$maintenanceId.equals(other$maintenanceId))
            return false;
        final Object this$packageId = this.getPackageId();
        final Object other$packageId = other.getPackageId();
        if (this$packageId == null ? other$packageId != null : !this$packageId.equals(other$packageId)) return false;
        final Object this$packageCode = this.getPackageCode();
        final Object other$packageCode = other.getPackageCode();
        if (this$packageCode == null ? other$packageCode != null : !this$packageCode.equals(other$packageCode))
            return false;
        final Object this$itemId = this.getItemId();
        final Object other$itemId = other.getItemId();
        if (this$itemId == null ? other$itemId != null : !this$itemId.equals(other$itemId)) return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$description = this.getDescription();
        final Object other$description = other.getDescription();
        if (this$description == null ? other$description != null : !this$description.equals(other$description))
            return false;
        final Object this$engDescription = this.getEngDescription();
        final Object other$engDescription = other.getEngDescription();
        if (this$engDescription == null ? other$engDescription != null : !this$engDescription.equals(other$engDescription))
            return false;
        final Object this$isReplaceSpare = this.getIsReplaceSpare();
        final Object other$isReplaceSpare = other.getIsReplaceSpare();
        if (this$isReplaceSpare == null ? other$isReplaceSpare != null : !this$isReplaceSpare.equals(other$isReplaceSpare))
            return false;
        final Object this$isKeyWork = this.getIsKeyWork();
        final Object other$isKeyWork = other.getIsKeyWork();
        if (this$isKeyWork == null ? other$isKeyWork != null : !this$isKeyWork.equals(other$isKeyWork)) return false;
        final Object this$pscDefectType = this.getPscDefectType();
        final Object other$pscDefectType = other.getPscDefectType();
        if (this$pscDefectType == null ? other$pscDefectType != null : !this$pscDefectType.equals(other$pscDefectType))
            return false;
        final Object this$pscDefectClass = this.getPscDefectClass();
        final Object other$pscDefectClass = other.getPscDefectClass();
        if (this$pscDefectClass == null ? other$pscDefectClass != null : !this$pscDefectClass.equals(other$pscDefectClass))
            return false;
        final Object this$pscDefectCode = this.getPscDefectCode();
        final Object other$pscDefectCode = other.getPscDefectCode();
        if (this$pscDefectCode == null ? other$pscDefectCode != null : !this$pscDefectCode.equals(other$pscDefectCode))
            return false;
        final Object this$pmsCode = this.getPmsCode();
        final Object other$pmsCode = other.getPmsCode();
        if (this$pmsCode == null ? other$pmsCode != null : !this$pmsCode.equals(other$pmsCode)) return false;
        final Object this$cmsCode = this.getCmsCode();
        final Object other$cmsCode = other.getCmsCode();
        if (this$cmsCode == null ? other$cmsCode != null : !this$cmsCode.equals(other$cmsCode)) return false;
        final Object this$defectProperty = this.getDefectProperty();
        final Object other$defectProperty = other.getDefectProperty();
        if (this$defectProperty == null ? other$defectProperty != null : !this$defectProperty.equals(other$defectProperty))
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
        final Object this$cmsType = this.getCmsType();
        final Object other$cmsType = other.getCmsType();
        if (this$cmsType == null ? other$cmsType != null : !this$cmsType.equals(other$cmsType)) return false;
        final Object this$sort = this.getSort();
        final Object other$sort = other.getSort();
        if (this$sort == null ? other$sort != null : !this$sort.equals(other$sort)) return false;
        // Reached only after all twenty-four fields have matched.
        return true;
    }

    /**
     * Hook that equals calls on the other object. A subclass that adds fields should override both
     * this and equals, so a plain JwMaintenanceDetail never compares equal to it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof JwMaintenanceDetail;
    }

    /**
     * Combines the same fields equals compares, in the same order, so equal objects always get
     * equal hash codes.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // Each step multiplies the running result by 59 and adds the field's hash, or 43 when the
        // field is null, and int overflow wraps silently. With every field null, the first step
        // gives 1*59+43 = 102 and the second gives 102*59+43 = 6061.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $instrumentId = this.getInstrumentId();
        result = result * PRIME + ($instrumentId == null ? 43 : $instrumentId.hashCode());
        final Object $maintenanceId = this.getMaintenanceId();
        result = result * PRIME + ($maintenanceId == null ? 43 : $maintenanceId.hashCode());
        final Object $packageId = this.getPackageId();
        result = result * PRIME + ($packageId == null ? 43 : $packageId.hashCode());
        final Object $packageCode = this.getPackageCode();
        result = result * PRIME + ($packageCode == null ? 43 : $packageCode.hashCode());
        final Object $itemId = this.getItemId();
        result = result * PRIME + ($itemId == null ? 43 : $itemId.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $description = this.getDescription();
        result = result * PRIME + ($description == null ? 43 : $description.hashCode());
        final Object $engDescription = this.getEngDescription();
        result = result * PRIME + ($engDescription == null ? 43 : $engDescription.hashCode());
        final Object $isReplaceSpare = this.getIsReplaceSpare();
        result = result * PRIME + ($isReplaceSpare == null ? 43 : $isReplaceSpare.hashCode());
        final Object $isKeyWork = this.getIsKeyWork();
        result = result * PRIME + ($isKeyWork == null ? 43 : $isKeyWork.hashCode());
        final Object $pscDefectType = this.getPscDefectType();
        result = result * PRIME + ($pscDefectType == null ? 43 : $pscDefectType.hashCode());
        final Object $pscDefectClass = this.getPscDefectClass();
        result = result * PRIME + ($pscDefectClass == null ? 43 : $pscDefectClass.hashCode());
        final Object $pscDefectCode = this.getPscDefectCode();
        result = result * PRIME + ($pscDefectCode == null ? 43 : $pscDefectCode.hashCode());
        final Object $pmsCode = this.getPmsCode();
        result = result * PRIME + ($pmsCode == null ? 43 : $pmsCode.hashCode());
        final Object $cmsCode = this.getCmsCode();
        result = result * PRIME + ($cmsCode == null ? 43 : $cmsCode.hashCode());
        final Object $defectProperty = this.getDefectProperty();
        result = result * PRIME + ($defectProperty == null ? 43 : $defectProperty.hashCode());
        final Object $isSent = this.getIsSent();
        result = result * PRIME + ($isSent == null ? 43 : $isSent.hashCode());
        final Object $sentStatus = this.getSentStatus();
        result = result * PRIME + ($sentStatus == null ? 43 : $sentStatus.hashCode());
        final Object $sentTarget = this.getSentTarget();
        result = result * PRIME + ($sentTarget == null ? 43 : $sentTarget.hashCode());
        final Object $isWfpass = this.getIsWfpass();
        result = result * PRIME + ($isWfpass == null ? 43 : $isWfpass.hashCode());
        final Object $cmsType = this.getCmsType();
        result = result * PRIME + ($cmsType == null ? 43 : $cmsType.hashCode());
        final Object $sort = this.getSort();
        result = result * PRIME + ($sort == null ? 43 : $sort.hashCode());
        // The value depends on every mutable field, so changing a field after the object has been
        // put in a hash-based collection leaves it filed under its old hash, where lookups no
        // longer find it.
        return result;
    }
}
