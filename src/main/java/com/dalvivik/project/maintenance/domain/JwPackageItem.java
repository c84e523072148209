/*
 * Persists one row of jw_package_item, linking a maintenance work package to a work item and
 * keeping that link's PSC state, report target, work-order flag and sort key, all as strings.
 * MyBatis-Plus takes the table and column names from the annotations and generates a UUID string
 * for a null id on insert. The class holds no logic beyond chaining setters and value methods.
 * equals, hashCode and toString cover the eight fields declared here and nothing from BaseEntity.
 */
package com.dalvivik.project.maintenance.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;

import java.io.Serializable;

/**
 * 工序包子表(JwPackageItem)实体类
 */
@TableName("jw_package_item")
public class JwPackageItem extends BaseEntity implements Serializable {
    /**
     * Fixed serialization version id; altering it breaks deserialization of instances written
     * under the current value.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 主键id
     */
    @TableId(value="id",type= IdType.ASSIGN_UUID)
    private String id;
    /**
     * itemId
     */
    @TableField("item_id")
    private String itemId ;
    /**
     * 维护工作包id
     */
    @TableField("package_id")
    private String packageId ;
    /**
     * 与PSC关联状态
     */
    @TableField("is_sent")
    private String isSent ;
    /**
     * 与PSC关联状态
     */
    @TableField("sent_status")
    private String sentStatus ;
    /**
     * 上报目标
     */
    @TableField("sent_target")
    private String sentTarget ;
    /**
     * 添加工单标识
     */
    @TableField("is_wfpass")
    private String isWfpass ;
    /**
     * 自定义排序字段
     */
    @TableField("sort")
    private String sort ;

    /**
     * Plain accessors that return the stored reference. equals, hashCode and toString read every
     * field through them rather than directly.
     */
    public String getId()
    {
        return this.id;
    }

    public String getItemId()
    {
        return this.itemId;
    }

    public String getPackageId()
    {
        return this.packageId;
    }

    public String getIsSent()
    {
        return this.isSent;
    }

    public String getSentStatus()
    {
        return this.sentStatus;
    }

    public String getSentTarget()
    {
        return this.sentTarget;
    }

    public String getIsWfpass()
    {
        return this.isWfpass;
    }

    public String getSort()
    {
        return this.sort;
    }

    /**
     * Each setter stores its argument unchanged and returns this, so a link can be built in one
     * chain, for example new JwPackageItem().setPackageId(p).setItemId(i).setSort(s).
     */
    public JwPackageItem setId(String id)
    {
        this.id = id;
        return this;
    }

    public JwPackageItem setItemId(String itemId)
    {
        this.itemId = itemId;
        return this;
    }

    public JwPackageItem setPackageId(String packageId)
    {
        this.packageId = packageId;
        return this;
    }

    public JwPackageItem setIsSent(String isSent)
    {
        this.isSent = isSent;
        return this;
    }

    public JwPackageItem setSentStatus(String sentStatus)
    {
        this.sentStatus = sentStatus;
        return this;
    }

    public JwPackageItem setSentTarget(String sentTarget)
    {
        this.sentTarget = sentTarget;
        return this;
    }

    public JwPackageItem setIsWfpass(String isWfpass)
    {
        this.isWfpass = isWfpass;
        return this;
    }

    public JwPackageItem setSort(String sort)
    {
        this.sort = sort;
        return this;
    }

    /**
     * Lists the eight fields in declaration order, with null fields printed as "null".
     */
    public String toString()
    {
        return "JwPackageItem(id=" + this.getId() + ", itemId=" + this.getItemId() + ", packageId=" + this.getPackageId() + ", isSent=" + this.getIsSent() + ", sentStatus=" + this.getSentStatus() + ", sentTarget=" + this.getSentTarget() + ", isWfpass=" + this.getIsWfpass() + ", sort=" + this.getSort() + ")";
    }

    /**
     * Equal only when id, itemId, packageId, isSent, sentStatus, sentTarget, isWfpass and sort all
     * match, with null matching only null. The checks stop at the first field that differs.
     */
    public boolean equals(final Object o)
    {
        if (o == this) return true;
        // Rejects null and unrelated types before the cast below.
        if (!(o instanceof JwPackageItem)) return false;
        final JwPackageItem other = (JwPackageItem)o;
        // Checking the other object's canEqual keeps equality symmetric when a subclass narrows
        // canEqual to its own type.
        if (!other.canEqual((Object)this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$itemId = this.getItemId();
        final Object other$itemId = other.getItemId();
        if (this$itemId == null ? other$itemId != null : !this$itemId.equals(other$itemId)) return false;
        final Object this$packageId = this.getPackageId();
        final Object other$packageId = other.getPackageId();
        if (this$packageId == null ? other$packageId != null : !this$packageId.equals(other$packageId)) return false;
        final Object this$isSent = this.getIsSent();
        final Object other$isSent = other.getIsSent();
        if (this$isSent == null ? other$isSent != null : !this$isSent.equals(other$isSent)) return false;
        final Object this$sentStatus = this.getSentStatus();
        final Object other$sentStatus = other.getSentStatus();
        if (this$sentStatus == null ? other$sentStatus != null : !this$sentStatus.equals(other$sentStatus)) return false;
        final Object this$sentTarget = this.getSentTarget();
        final Object other$sentTarget = other.getSentTarget();
        if (this$sentTarget == null ? other$sentTarget != null : !this$sentTarget.equals(other$sentTarget)) return false;
        final Object this$isWfpass = this.getIsWfpass();
        final Object other$isWfpass = other.getIsWfpass();
        if (this$isWfpass == null ? other$isWfpass != null : !this$isWfpass.equals(other$isWfpass)) return false;
        final Object this$sort = this.getSort();
        final Object other$sort = other.getSort();
        if (this$sort == null ? other$sort != null : !this$sort.equals(other$sort)) return false;
        return true;
    }

    /**
     * Subclasses that add state should override this together with equals.
     */
    protected boolean canEqual(final Object other)
    {
        return other instanceof JwPackageItem;
    }

    /**
     * Folds the same eight fields as equals, in the same order, so equal items share a hash code.
     * Two rows linking the same package and item but differing only in id or sort hash
     * differently.
     */
    public int hashCode()
    {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // Per field, result becomes result*59 plus the field's hash, or plus 43 when it is null,
        // wrapping on int overflow. With id null, this first step yields 1*59+43 = 102.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $itemId = this.getItemId();
        result = result * PRIME + ($itemId == null ? 43 : $itemId.hashCode());
        final Object $packageId = this.getPackageId();
        result = result * PRIME + ($packageId == null ? 43 : $packageId.hashCode());
        final Object $isSent = this.getIsSent();
        result = result * PRIME + ($isSent == null ? 43 : $isSent.hashCode());
        final Object $sentStatus = this.getSentStatus();
        result = result * PRIME + ($sentStatus == null ? 43 : $sentStatus.hashCode());
        final Object $sentTarget = this.getSentTarget();
        result = result * PRIME + ($sentTarget == null ? 43 : $sentTarget.hashCode());
        final Object $isWfpass = this.getIsWfpass();
        result = result * PRIME + ($isWfpass == null ? 43 : $isWfpass.hashCode());
        final Object $sort = this.getSort();
        result = result * PRIME + ($sort == null ? 43 : $sort.hashCode());
        return result;
    }
}
