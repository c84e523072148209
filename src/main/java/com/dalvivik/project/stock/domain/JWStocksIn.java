/*
 * Holds one row of the jw_stocks_in table as a MyBatis-Plus entity, with item, batch, price,
 * quantity, storage location, shipment and send-status fields. Most values, including the price
 * and quantity, are kept as text. Each setter assigns one field and returns the same object, so a
 * record can be filled in one chained expression. Equality, hashing and the printed form all read
 * the 23 declared fields through their getters, so two records match only when every one of those
 * fields matches. Fields inherited from BaseEntity play no part in any of them.
 */
package com.dalvivik.project.stock.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;

import java.io.Serializable;
import java.util.Date;

/**
 * Binds the class to the jw_stocks_in table. Fields without an explicit column name fall back to
 * the mapper's configured naming rule.
 */
@TableName("jw_stocks_in")
public class JWStocksIn extends BaseEntity implements Serializable {
    /**
     * A fixed serialization version. Serialized copies stay readable after fields are added, and
     * new fields come back as null.
     */
    private static final long serialVersionUID=1L;

    /**
     * ID
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
    /**
     * A text key with no column override, so its column comes from the default naming rule. It is
     * one of the fields compared in equals and hashCode.
     */
    private String stockInoutId;
    /**
     * 物料ID
     */
    private String itemId;
    /**
     * 物料批次
     */
    private String itemBatch;
    /**
     * 当前单位金额
     */
    private String itemPrice;
    /**
     * 入库数量
     */
    private String stocksInNumber;
    /**
     * 当前单位
     */
    @TableField("item_unit")
    private String itemUnit;
    /**
     * 岗位Id
     */
    private String postId;
    /**
     * Stored as plain text with no column override. Together with locationId, it is part of the
     * equality check like every other declared field.
     */
    private String storageId;
    /**
     * 库位ID
     */
    private String locationId;
    /**
     * 物料类型
     */
    public String itemType;
    /**
     * 生效日期
     */
    private Date effectiveDate;
    /**
     * 排序ID
     */
    private Long sortid;
    /**
     * 船次ID
     */
    private String shipId;
    /**
     * 物料平均价
     */
    private String itemPriceAvg;
    /**
     * A text link to another record with no column override. It is compared in equals and hashCode
     * like the rest.
     */
    private String businessDetailId;
    /**
     * 上一次差异记录的INSTRUMENT_ID
     */
    @TableField("instrument_id")
    private String instrumentId;
    /**
     * 关联出入库记录
     */
    private String stocksDetailIds;
    /**
     * 推送OA1是否已发起
     */
    private String isSent;
    /**
     * 推送OA1流程返回状态信息
     */
    private String sentStatus;
    /**
     * 推送目的地
     */
    private String sentTarget;
    /**
     * OA1到MES推送标志是否在OA1OUT表中处理，注：N：否
     */
    private String isWfpass;
    /**
     * OA1作业生效时间
     */
    private String effectiveTime;

    /**
     * Getters return fields unchanged. equals, hashCode and toString all go through them, so a
     * subclass that overrides a getter changes how those three behave.
     */
    public String getId() {
        return id;
    }

    public String getStockInoutId() {
        return stockInoutId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemBatch() {
        return itemBatch;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public String getStocksInNumber() {
        return stocksInNumber;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public String getPostId() {
        return postId;
    }

    public String getStorageId() {
        return storageId;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getItemType() {
        return itemType;
    }

    /**
     * Returns the stored Date object itself rather than a copy. A caller that mutates it alters
     * this entity.
     */
    public Date getEffectiveDate() {
        return effectiveDate;
    }

    public Long getSortid() {
        return sortid;
    }

    public String getShipId() {
        return shipId;
    }

    public String getItemPriceAvg() {
        return itemPriceAvg;
    }

    public String getBusinessDetailId() {
        return businessDetailId;
    }

    public String getInstrumentId() {
        return instrumentId;
    }

    public String getStocksDetailIds() {
        return stocksDetailIds;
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

    public String getIsWfpass() {
        return isWfpass;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    /**
     * Each setter returns this, so calls can be chained, for example new
     * JWStocksIn().setItemId(a).setItemBatch(b). No setter checks or converts its argument.
     */
    public JWStocksIn setId(String id) {
        this.id = id;
        return this;
    }

    public JWStocksIn setStockInoutId(String stockInoutId) {
        this.stockInoutId = stockInoutId;
        return this;
    }

    public JWStocksIn setItemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    public JWStocksIn setItemBatch(String itemBatch) {
        this.itemBatch = itemBatch;
        return this;
    }

    /**
     * Stored exactly as given. Since equality compares text, prices of "10" and "10.0" make two
     * records unequal.
     */
    public JWStocksIn setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
        return this;
    }

    /**
     * The quantity is also text, so callers must parse it before doing arithmetic and format it
     * the same way each time to keep records comparable.
     */
    public JWStocksIn setStocksInNumber(String stocksInNumber) {
        this.stocksInNumber = stocksInNumber;
        return this;
    }

    public JWStocksIn setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
        return this;
    }

    public JWStocksIn setPostId(String postId) {
        this.postId = postId;
        return this;
    }

    public JWStocksIn setStorageId(String storageId) {
        this.storageId = storageId;
        return this;
    }

    public JWStocksIn setLocationId(String locationId) {
        this.locationId = locationId;
        return this;
    }

    public JWStocksIn setItemType(String itemType) {
        this.itemType = itemType;
        return this;
    }

    /**
     * Keeps the caller's Date reference. Mutating that Date afterwards changes this record's
     * equals result and hash code, which matters if the record is already a key in a hash-based
     * collection.
     */
    public JWStocksIn setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
        return this;
    }

    /**
     * A nullable Long. Null and zero are different values for equality and hashing.
     */
    public JWStocksIn setSortid(Long sortid) {
        this.sortid = sortid;
        return this;
    }

    public JWStocksIn setShipId(String shipId) {
        this.shipId = shipId;
        return this;
    }

    public JWStocksIn setItemPriceAvg(String itemPriceAvg) {
        this.itemPriceAvg = itemPriceAvg;
        return this;
    }

    public JWStocksIn setBusinessDetailId(String businessDetailId) {
        this.businessDetailId = businessDetailId;
        return this;
    }

    public JWStocksIn setInstrumentId(String instrumentId) {
        this.instrumentId = instrumentId;
        return this;
    }

    public JWStocksIn setStocksDetailIds(String stocksDetailIds) {
        this.stocksDetailIds = stocksDetailIds;
        return this;
    }

    /**
     * This flag and the other send-status fields accept any string. The code imposes no fixed set
     * of values.
     */
    public JWStocksIn setIsSent(String isSent) {
        this.isSent = isSent;
        return this;
    }

    public JWStocksIn setSentStatus(String sentStatus) {
        this.sentStatus = sentStatus;
        return this;
    }

    public JWStocksIn setSentTarget(String sentTarget) {
        this.sentTarget = sentTarget;
        return this;
    }

    public JWStocksIn setIsWfpass(String isWfpass) {
        this.isWfpass = isWfpass;
        return this;
    }

    public JWStocksIn setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
        return this;
    }

    @Override
    public String toString() {
        // Lists the 23 declared fields in declaration order. A null field prints as "null" and the
        // date uses Date.toString. Inherited BaseEntity fields are left out.
        return "JWStocksIn(id=" + this.getId() + ", stockInoutId=" + this.getStockInoutId() + ", itemId=" + this.getItemId() + ", itemBatch=" + this.getItemBatch() + ", itemPrice=" + this.getItemPrice() + ", stocksInNumber=" + this.getStocksInNumber() + ", itemUnit=" + this.getItemUnit() + ", postId=" + this.getPostId() + ", storageId=" + this.getStorageId() + ", locationId=" + this.getLocationId() + ", itemType=" + this.getItemType() + ", effectiveDate=" + this.getEffectiveDate() + ", sortid=" + this.getSortid() + ", shipId=" + this.getShipId() + ", itemPriceAvg=" + this.getItemPriceAvg() + ", businessDetailId=" + this.getBusinessDetailId() + ", instrumentId=" + this.getInstrumentId() + ", stocksDetailIds=" + this.getStocksDetailIds() + ", isSent=" + this.getIsSent() + ", sentStatus=" + this.getSentStatus() + ", sentTarget=" + this.getSentTarget() + ", isWfpass=" + this.getIsWfpass() + ", effectiveTime=" + this.getEffectiveTime() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        // Identity shortcut: a record always equals itself without comparing any fields.
        if (o == this) return true;
        // The instanceof test also returns false for a null argument, so equals(null) is false.
        if (!(o instanceof JWStocksIn)) return false;
        final JWStocksIn other = (JWStocksIn) o;
        // Asks the other object whether it accepts comparison with this one. A subclass that
        // narrows canEqual then refuses equality in both directions, which keeps equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Null-safe comparison used for every field: two nulls count as equal, while one null
        // against a value is unequal. Any mismatch returns false at once, so later fields are not
        // read.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$stockInoutId = this.getStockInoutId();
        final Object other$stockInoutId = other.getStockInoutId();
        if (this$stockInoutId == null ? other$stockInoutId != null : !this$stockInoutId.equals(other$stockInoutId))
            return false;
        final Object this$itemId = this.getItemId();
        final Object other$itemId = other.getItemId();
        if (this$itemId == null ? other$itemId != null : !this$itemId.equals(other$itemId)) return false;
        final Object this$itemBatch = this.getItemBatch();
        final Object other$itemBatch = other.getItemBatch();
        if (this$itemBatch == null ? other$itemBatch != null : !this$itemBatch.equals(other$itemBatch)) return false;
        final Object this$itemPrice = this.getItemPrice();
        final Object other$itemPrice = other.getItemPrice();
        if (this$itemPrice == null ? other$itemPrice != null : !this$itemPrice.equals(other$itemPrice)) return false;
        final Object this$stocksInNumber = this.getStocksInNumber();
        final Object other$stocksInNumber = other.getStocksInNumber();
        if (this$stocksInNumber == null ? other$stocksInNumber != null : !this$stocksInNumber.equals(other$stocksInNumber))
            return false;
        final Object this$itemUnit = this.getItemUnit();
        final Object other$itemUnit = other.getItemUnit();
        if (this$itemUnit == null ? other$itemUnit != null : !this$itemUnit.equals(other$itemUnit)) return false;
        final Object this$postId = this.getPostId();
        final Object other$postId = other.getPostId();
        if (this$postId == null ? other$postId != null : !this$postId.equals(other$postId)) return false;
        final Object this$storageId = this.getStorageId();
        final Object other$storageId = other.getStorageId();
        if (this$storageId == null ? other$storageId != null : !this$storageId.equals(other$storageId)) return false;
        final Object this$locationId = this.getLocationId();
        final Object other$locationId = other.getLocationId();
        if (this$locationId == null ? other$locationId != null : !this$locationId.equals(other$locationId))
            return false;
        final Object this$itemType = this.getItemType();
        final Object other$itemType = other.getItemType();
        if (this$itemType == null ? other$itemType != null : !this$itemType.equals(other$itemType)) return false;
        // Date.equals compares millisecond timestamps, so two Date objects for the same instant
        // are equal even when they are different instances.
        final Object this$effectiveDate = this.getEffectiveDate();
        final Object other$effectiveDate = other.getEffectiveDate();
        if (this$effectiveDate == null ? other$effectiveDate != null : !this$effectiveDate.equals(other$effectiveDate))
            return false;
        final Object this$sortid = this.getSortid();
        final Object other$sortid = other.getSortid();
        // Long.equals compares by value. Records with sortid 5 stored in separate Long objects
        // still match.
        if (this$sortid == null ? other$sortid != null : !this$sortid.equals(other$sortid)) return false;
        final Object this$shipId = this.getShipId();
        final Object other$shipId = other.getShipId();
        if (this$shipId == null ? other$shipId != null : !this$shipId.equals(other$shipId)) return false;
        final Object this$itemPriceAvg = this.getItemPriceAvg();
        final Object other$itemPriceAvg = other.getItemPriceAvg();
        if (this$itemPriceAvg == null ? other$itemPriceAvg != null : !this$itemPriceAvg.equals(other$itemPriceAvg))
            return false;
        final Object this$businessDetailId = this.getBusinessDetailId();
        final Object other$businessDetailId = other.getBusinessDetailId();
        if (this$businessDetailId == null ? other$businessDetailId != null : !this$businessDetailId.equals(other$businessDetailId))
            return false;
        final Object this$instrumentId = this.getInstrumentId();
        final Object other$instrumentId = other.getInstrumentId();
        if (this$instrumentId == null ? other$instrumentId != null : !this$instrumentId.equals(other$instrumentId))
            return false;
        final Object this$stocksDetailIds = this.getStocksDetailIds();
        final Object other$stocksDetailIds = other.getStocksDetailIds();
        if (this$stocksDetailIds == null ? other$stocksDetailIds != null : !this$stocksDetailIds.equals(other$stocksDetailIds))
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
        final Object this$effectiveTime = this.getEffectiveTime();
        final Object other$effectiveTime = other.getEffectiveTime();
        if (this$effectiveTime == null ? other$effectiveTime != null : !this$effectiveTime.equals(other$effectiveTime))
            return false;
        // Reached only when all 23 fields matched under the null-safe rule above.
        return true;
    }

    /**
     * Any JWStocksIn, including subclasses, is accepted unless a subclass overrides this. equals
     * calls it on the other object, not on this one.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof JWStocksIn;
    }

    @Override
    public int hashCode() {
        // Folds the fields in a fixed order by multiplying the running result by 59 and adding
        // each field's hash. Swapping two field values therefore usually changes the result.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // A null field adds 43 instead of a hash. With a null id, the result goes from 1 to
        // 1*59+43 = 102. A null stockInoutId then makes it 102*59+43 = 6061.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $stockInoutId = this.getStockInoutId();
        result = result * PRIME + ($stockInoutId == null ? 43 : $stockInoutId.hashCode());
        final Object $itemId = this.getItemId();
        result = result * PRIME + ($itemId == null ? 43 : $itemId.hashCode());
        final Object $itemBatch = this.getItemBatch();
        result = result * PRIME + ($itemBatch == null ? 43 : $itemBatch.hashCode());
        final Object $itemPrice = this.getItemPrice();
        result = result * PRIME + ($itemPrice == null ? 43 : $itemPrice.hashCode());
        final Object $stocksInNumber = this.getStocksInNumber();
        result = result * PRIME + ($stocksInNumber == null ? 43 : $stocksInNumber.hashCode());
        final Object $itemUnit = this.getItemUnit();
        result = result * PRIME + ($itemUnit == null ? 43 : $itemUnit.hashCode());
        final Object $postId = this.getPostId();
        result = result * PRIME + ($postId == null ? 43 : $postId.hashCode());
        final Object $storageId = this.getStorageId();
        result = result * PRIME + ($storageId == null ? 43 : $storageId.hashCode());
        final Object $locationId = this.getLocationId();
        result = result * PRIME + ($locationId == null ? 43 : $locationId.hashCode());
        final Object $itemType = this.getItemType();
        result = result * PRIME + ($itemType == null ? 43 : $itemType.hashCode());
        final Object $effectiveDate = this.getEffectiveDate();
        // Date.hashCode depends only on the timestamp, matching Date.equals. Equal records
        // therefore hash alike, which equals and hashCode require of each other.
        result = result * PRIME + ($effectiveDate == null ? 43 : $effectiveDate.hashCode());
        final Object $sortid = this.getSortid();
        result = result * PRIME + ($sortid == null ? 43 : $sortid.hashCode());
        final Object $shipId = this.getShipId();
        result = result * PRIME + ($shipId == null ? 43 : $shipId.hashCode());
        final Object $itemPriceAvg = this.getItemPriceAvg();
        result = result * PRIME + ($itemPriceAvg == null ? 43 : $itemPriceAvg.hashCode());
        final Object $businessDetailId = this.getBusinessDetailId();
        result = result * PRIME + ($businessDetailId == null ? 43 : $businessDetailId.hashCode());
        final Object $instrumentId = this.getInstrumentId();
        result = result * PRIME + ($instrumentId == null ? 43 : $instrumentId.hashCode());
        final Object $stocksDetailIds = this.getStocksDetailIds();
        result = result * PRIME + ($stocksDetailIds == null ? 43 : $stocksDetailIds.hashCode());
        final Object $isSent = this.getIsSent();
        result = result * PRIME + ($isSent == null ? 43 : $isSent.hashCode());
        final Object $sentStatus = this.getSentStatus();
        result = result * PRIME + ($sentStatus == null ? 43 : $sentStatus.hashCode());
        final Object $sentTarget = this.getSentTarget();
        result = result * PRIME + ($sentTarget == null ? 43 : $sentTarget.hashCode());
        final Object $isWfpass = this.getIsWfpass();
        result = result * PRIME + ($isWfpass == null ? 43 : $isWfpass.hashCode());
        final Object $effectiveTime = this.getEffectiveTime();
        result = result * PRIME + ($effectiveTime == null ? 43 : $effectiveTime.hashCode());
        // The int arithmetic wraps on overflow once enough fields are folded in, so the hash may
        // be negative. That is harmless for hash-based collections.
        return result;
    }
}
