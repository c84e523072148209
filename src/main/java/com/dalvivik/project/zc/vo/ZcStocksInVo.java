/*
 * Extends the inbound stock record with display fields that its setters fill as a side effect.
 * Each overridden setter gets mappers through SpringUtils, runs lookups, copies names, codes,
 * model, spec or order numbers into fields declared here, and then stores the raw value in the
 * superclass. Item details need both the item type and the item id, so setItemType re-runs
 * setItemId when an id is already stored. That way the handle lookup runs whichever of the two
 * arrives first. Equality, hashing and toString use only the eight display fields.
 */
package com.dalvivik.project.zc.vo;

import cn.hutool.core.util.ObjectUtil;

import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;
import com.dalvivik.project.material.domain.JwMaterialCategory;
import com.dalvivik.project.material.mapper.JwMaterialCategoryMapper;
import com.dalvivik.project.procurement.domain.CgOrderInfo;
import com.dalvivik.project.procurement.mapper.CgOrderInfoMapper;
import com.dalvivik.project.stock.vo.handle.ItemInfo;
import com.dalvivik.project.stock.vo.handle.ItemInfoHandle;
import com.dalvivik.project.stock.vo.handle.ItemInfoHandleFactory;
import com.dalvivik.project.zc.domain.ZcStocksIn;

import org.apache.commons.lang.StringUtils;
import org.apache.ibatis.type.Alias;

/**
 * 资产板块入库记录表
 *
 */
@Alias(value = "ZcStocksInVo")
public class ZcStocksInVo extends ZcStocksIn{


    /**
     * 入库类型
     */
    private String stocksTypeName;

    /**
     * 项目名称
     */
    private String itemName;

    /**
     * 项目编号
     */
    private String itemCode;

    /**
     * 型号
     */
    private String itemModel;

    /**
     * 规格
     */
    private String itemSpec;

    /**
     * 仪器类别
     */
    private String instrumentName;

    /**
     * 订单编号
     */
    private String number;

    /**
     * 入库编号
     */
    private String rkNumber;

    /**
     * For a non-blank type, this reads its label from the sys_assetsType dictionary. It stores the
     * type in the superclass before re-running setItemId, because setItemId reads
     * super.getItemType() and would have skipped the handle lookup if the id came first. A blank
     * type leaves stocksTypeName unchanged.
     */
    @Override
    public ZcStocksIn setItemType(String itemType) {
        if(StringUtils.isNotBlank(itemType)){
            SysDictDataMapper sysDictDataMapper = SpringUtils.getBean(SysDictDataMapper.class);
            this.stocksTypeName = sysDictDataMapper.selectDictLabel("sys_assetsType", itemType);
        }

        ZcStocksIn zcStocksIn = super.setItemType(itemType);
        // The id goes back through this class's setItemId, not super's, so the item lookups run
        // with the newly stored type; the superclass then receives the same id a second time.
        if(StringUtils.isNotBlank(super.getItemId())){
            this.setItemId(super.getItemId());
        }
        return zcStocksIn;
    }

    /**
     * Resolves instrumentName in up to three steps: the instrument row with this id, else the
     * label in the jw_instrument_category dictionary, else the material category's name. A blank
     * id skips every lookup and keeps any earlier name. The id is passed to the superclass in
     * every case.
     */
    @Override
    public ZcStocksIn setInstrumentId(String instrumentId) {
        if(StringUtils.isNotBlank(instrumentId)){
            JWInstrumentMapper jwInstrumentMapper = SpringUtils.getBean(JWInstrumentMapper.class);
            JWInstrument jwInstrument = jwInstrumentMapper.selectById(instrumentId);
            if(jwInstrument != null){
                this.instrumentName = jwInstrument.getName();
            }else{
                // 根据id 从字典里取出名称
                SysDictDataMapper sysDictDataMapper = SpringUtils.getBean(SysDictDataMapper.class);
                // The dictionary result is assigned even when blank, so a name from an earlier
                // call is replaced here; if the category lookup below also misses, instrumentName
                // keeps this result.
                this.instrumentName = sysDictDataMapper.selectDictLabel("jw_instrument_category", instrumentId);
                if (StringUtils.isBlank(this.instrumentName)) {
                    JwMaterialCategoryMapper jwMaterialCategoryMapper = SpringUtils.getBean(JwMaterialCategoryMapper.class);
                    JwMaterialCategory jwMaterialCategory = jwMaterialCategoryMapper.selectById(instrumentId);
                    if(null != jwMaterialCategory){
                        this.instrumentName = jwMaterialCategory.getCategoryName();
                    }
                }
            }
        }

        return super.setInstrumentId(instrumentId);
    }

    /**
     * Fills itemName, itemCode, itemModel and itemSpec from one of two sources. When both the id
     * and the stored item type are present, the handle that ItemInfoHandleFactory returns for that
     * type supplies them; if that handle is empty, nothing is copied and the order branch is not
     * tried. Only when the id or the type is blank is the purchase order row read. If neither
     * source gives data, the four fields keep their previous values.
     */
    @Override
    public ZcStocksIn setItemId(String itemId) {
        if(StringUtils.isNotBlank(itemId) && StringUtils.isNotBlank(super.getItemType())){
            ItemInfoHandle itemInfoHandle = ItemInfoHandleFactory.getHandle(super.getItemType());
            if(!ObjectUtil.isEmpty(itemInfoHandle)){
                ItemInfo itemInfo = itemInfoHandle.getItemInfo(itemId);
                this.itemName = itemInfo.getItemName();
                this.itemCode = itemInfo.getItemCode();
                this.itemModel = itemInfo.getItemModel();
                this.itemSpec = itemInfo.getItemSpec();
            }
        }else if(StringUtils.isNotBlank(this.getBusinessDetailId())){
            CgOrderInfoMapper cgOrderInfoMapper = SpringUtils.getBean(CgOrderInfoMapper.class);
            CgOrderInfo cgOrderInfo = cgOrderInfoMapper.selectById(this.getBusinessDetailId());
            if(cgOrderInfo != null){
                // Order fields map under other names: content becomes the item name and standard
                // becomes the spec.
                this.itemName = cgOrderInfo.getContent();
                this.itemCode = cgOrderInfo.getItemCode();
                this.itemModel = cgOrderInfo.getModel();
                this.itemSpec = cgOrderInfo.getStandard();
            }
        }
        return super.setItemId(itemId);
    }

    /**
     * Copies the order number and rknumber from the purchase order row with this id. A blank id or
     * a missing row leaves number and rkNumber as they were. The item fields are not refreshed
     * here, so setting this after setItemId does not run the order branch there.
     */
    @Override
    public ZcStocksIn setBusinessDetailId(String businessDetailId) {
        if(StringUtils.isNotBlank(businessDetailId)){
            // 查询订单详情信息
            CgOrderInfoMapper cgOrderInfoMapper = SpringUtils.getBean(CgOrderInfoMapper.class);
            CgOrderInfo cgOrderInfo = cgOrderInfoMapper.selectById(businessDetailId);
            if(cgOrderInfo != null){
                this.number = cgOrderInfo.getNumber();
                this.rkNumber = cgOrderInfo.getRknumber();
            }
        }
        return super.setBusinessDetailId(businessDetailId);
    }

    public String getStocksTypeName() {
        return this.stocksTypeName;
    }

    public String getItemName() {
        return this.itemName;
    }

    public String getItemCode() {
        return this.itemCode;
    }

    public String getItemModel() {
        return this.itemModel;
    }

    public String getItemSpec() {
        return this.itemSpec;
    }

    public String getInstrumentName() {
        return this.instrumentName;
    }

    public String getNumber() {
        return this.number;
    }

    public String getRkNumber() {
        return this.rkNumber;
    }

    public void setStocksTypeName(String stocksTypeName) {
        this.stocksTypeName = stocksTypeName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemModel(String itemModel) {
        this.itemModel = itemModel;
    }

    public void setItemSpec(String itemSpec) {
        this.itemSpec = itemSpec;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setRkNumber(String rkNumber) {
        this.rkNumber = rkNumber;
    }

    /**
     * Two instances are equal when all eight display fields are equal or both null; fields held by
     * ZcStocksIn are not consulted. Calling canEqual on the other object keeps the relation
     * symmetric with subclasses that override it.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ZcStocksInVo)) return false;
        ZcStocksInVo other = (ZcStocksInVo) o;
        if (!other.canEqual(this)) return false;
        Object this$stocksTypeName = getStocksTypeName(), other$stocksTypeName = other.getStocksTypeName();
        if ((this$stocksTypeName == null) ? other$stocksTypeName != null : !this$stocksTypeName.equals(other$stocksTypeName)) return false;
        Object this$itemName = getItemName(), other$itemName = other.getItemName();
        if ((this$itemName == null) ? other$itemName != null : !this$itemName.equals(other$itemName)) return false;
        Object this$itemCode = getItemCode(), other$itemCode = other.getItemCode();
        if ((this$itemCode == null) ? other$itemCode != null : !this$itemCode.equals(other$itemCode)) return false;
        Object this$itemModel = getItemModel(), other$itemModel = other.getItemModel();
        if ((this$itemModel == null) ? other$itemModel != null : !this$itemModel.equals(other$itemModel)) return false;
        Object this$itemSpec = getItemSpec(), other$itemSpec = other.getItemSpec();
        if ((this$itemSpec == null) ? other$itemSpec != null : !this$itemSpec.equals(other$itemSpec)) return false;
        Object this$instrumentName = getInstrumentName(), other$instrumentName = other.getInstrumentName();
        if ((this$instrumentName == null) ? other$instrumentName != null : !this$instrumentName.equals(other$instrumentName)) return false;
        Object this$number = getNumber(), other$number = other.getNumber();
        if ((this$number == null) ? other$number != null : !this$number.equals(other$number)) return false;
        Object this$rkNumber = getRkNumber(), other$rkNumber = other.getRkNumber();
        return !((this$rkNumber == null) ? other$rkNumber != null : !this$rkNumber.equals(other$rkNumber));
    }

    protected boolean canEqual(Object other) {
        return other instanceof ZcStocksInVo;
    }

    /**
     * Folds the same eight fields as equals, in the same order, with multiplier 59 and 43 for a
     * null. With the first two fields null, the value goes 1, then 1*59+43 = 102, then 102*59+43 =
     * 6061, and int overflow wraps in later steps.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $stocksTypeName = getStocksTypeName();
        result = result * 59 + (($stocksTypeName == null)? 43 :$stocksTypeName.hashCode());
        Object $itemName = getItemName();
        result = result * 59 + (($itemName == null)? 43 :$itemName.hashCode());
        Object $itemCode = getItemCode();
        result = result * 59 + (($itemCode == null)? 43 :$itemCode.hashCode());
        Object $itemModel = getItemModel();
        result = result * 59 + (($itemModel == null)? 43 :$itemModel.hashCode());
        Object $itemSpec = getItemSpec();
        result = result * 59 + (($itemSpec == null)? 43 :$itemSpec.hashCode());
        Object $instrumentName = getInstrumentName();
        result = result * 59 + (($instrumentName == null)? 43 :$instrumentName.hashCode());
        Object $number = getNumber();
        result = result * 59 + (($number == null)? 43 :$number.hashCode());
        Object $rkNumber = getRkNumber();
        result = result * 59 + (($rkNumber == null)? 43 :$rkNumber.hashCode());
        return result;
    }

    /**
     * Lists only the eight display fields, not the inherited record data.
     */
    public String toString() {
        return "ZcStocksInVo(stocksTypeName=" + getStocksTypeName() + ", itemName=" + getItemName() + ", itemCode=" + getItemCode() + ", itemModel=" + getItemModel() + ", itemSpec=" + getItemSpec() + ", instrumentName=" + getInstrumentName() + ", number=" + getNumber() + ", rkNumber=" + getRkNumber() + ")";
    }
}
