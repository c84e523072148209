/*
 * Extends the outbound stock record with display fields that its setters fill as a side effect,
 * each querying mappers obtained through SpringUtils before storing the raw value in the
 * superclass. The type label comes from a dictionary, and the instrument name from a chain of
 * three lookups. The item fields come from the handle for the item type. setItemId also queries
 * stock rows for that item to find an item number. Because those lookups need the item type,
 * setItemType re-runs setItemId whenever an id is already stored. instrumentList is filled only
 * through its own setter.
 */
package com.dalvivik.project.zc.vo;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;
import com.dalvivik.project.material.domain.JwMaterialCategory;
import com.dalvivik.project.material.mapper.JwMaterialCategoryMapper;
import com.dalvivik.project.stock.vo.handle.ItemInfo;
import com.dalvivik.project.stock.vo.handle.ItemInfoHandle;
import com.dalvivik.project.stock.vo.handle.ItemInfoHandleFactory;
import com.dalvivik.project.zc.domain.ZcStocks;
import com.dalvivik.project.zc.domain.ZcStocksOut;
import com.dalvivik.project.zc.mapper.ZcStocksMapper;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.ibatis.type.Alias;

/**
 * 资产板块出库记录表
 *
 */
@Alias(value = "ZcStocksOutVo")
public class ZcStocksOutVo extends ZcStocksOut{


    /**
     * 出库物料类型
     */
    private String stocksTypeName;

    /**
     * 出库物料对应的物料编号
     */
    private String stocksItemNumber;

    /**
     * 项目名称
     */
    private String itemName;

    /**
     * 项目编号
     */
    private String itemCode;

    /**
     * 项目型号
     */
    private String itemModel;

    /**
     * 项目规格
     */
    private String itemSpec;

    /**
     * 仪器名称
     */
    private String instrumentName;

    /**
     * 仪器列表
     */
    private List<JWInstrument> instrumentList;

    /**
     * Reads the sys_assetsType label for a non-blank type and stores the type. It then routes a
     * stored id back through this class's setItemId, so the handle and stock lookups run with the
     * new type even when the id was set first.
     */
    @Override
    public ZcStocksOut setItemType(String itemType) {
        if(StringUtils.isNotBlank(itemType)){
            SysDictDataMapper sysDictDataMapper = SpringUtils.getBean(SysDictDataMapper.class);
            this.stocksTypeName = sysDictDataMapper.selectDictLabel("sys_assetsType", itemType);
        }

        ZcStocksOut zcStocksOut = super.setItemType(itemType);
        if(StringUtils.isNotBlank(super.getItemId())){
            this.setItemId(super.getItemId());
        }
        return zcStocksOut;
    }

    /**
     * Tries the instrument row, then the jw_instrument_category dictionary label, then the
     * material category name. When the instrument is missing, the dictionary label is written even
     * if blank, so an earlier name does not survive a miss at all three steps.
     */
    @Override
    public ZcStocksOut setInstrumentId(String instrumentId) {
        if(StringUtils.isNotBlank(instrumentId)){
            JWInstrumentMapper jwInstrumentMapper = SpringUtils.getBean(JWInstrumentMapper.class);
            JWInstrument jwInstrument = jwInstrumentMapper.selectById(instrumentId);
            if(jwInstrument != null){
                this.instrumentName = jwInstrument.getName();
            }else{
                // 根据id 从字典里取出名称
                SysDictDataMapper sysDictDataMapper = SpringUtils.getBean(SysDictDataMapper.class);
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
     * Runs its lookups only when both the id and the stored item type are non-blank. Unlike the
     * inbound view, there is no purchase order branch, so otherwise every display field stays as
     * it was. The ItemInfo from the type's handle supplies name, code, model and spec.
     */
    @Override
    public ZcStocksOut setItemId(String itemId) {
        if (StringUtils.isNotBlank(itemId)
                && StringUtils.isNotBlank(super.getItemType())) {
            ItemInfoHandle itemInfoHandle = ItemInfoHandleFactory.getHandle(super.getItemType());
            ItemInfo itemInfo = itemInfoHandle.getItemInfo(itemId);
            this.itemName = itemInfo.getItemName();
            this.itemCode = itemInfo.getItemCode();
            this.itemModel = itemInfo.getItemModel();
            this.itemSpec = itemInfo.getItemSpec();

            // Selects stock rows for this item id whose delFlag is null or compares greater than
            // "-1", newest createTime first, and keeps the first row's itemNumber. For rows
            // created at T1 < T2, the T2 row wins. An empty result leaves stocksItemNumber
            // unchanged.
            ZcStocksMapper zcStocksMapper = SpringUtils.getBean(ZcStocksMapper.class);
            LambdaQueryWrapper<ZcStocks> lqw = new LambdaQueryWrapper<>();
            lqw.eq(ZcStocks::getItemId, itemId);
            // The nested and puts the two delFlag tests in parentheses, so the or cannot admit
            // rows with another item id.
            lqw.and(wrapper -> wrapper.isNull(ZcStocks::getDelFlag)
                    .or().gt(ZcStocks::getDelFlag, "-1"));
            lqw.orderByDesc(ZcStocks::getCreateTime);
            List<ZcStocks> zcStocksList = zcStocksMapper.selectList(lqw);
            if (CollectionUtil.isNotEmpty(zcStocksList)) {
                this.stocksItemNumber = zcStocksList.get(0).getItemNumber();
            }
        }
        return super.setItemId(itemId);
    }

    public String getStocksTypeName() {
        return this.stocksTypeName;
    }

    public String getStocksItemNumber() {
        return this.stocksItemNumber;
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

    /**
     * Returns the stored list reference itself; nothing in this class fills it.
     */
    public List<JWInstrument> getInstrumentList() {
        return this.instrumentList;
    }

    public void setStocksTypeName(String stocksTypeName) {
        this.stocksTypeName = stocksTypeName;
    }

    public void setStocksItemNumber(String stocksItemNumber) {
        this.stocksItemNumber = stocksItemNumber;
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

    public void setInstrumentList(List<JWInstrument> instrumentList) {
        this.instrumentList = instrumentList;
    }

    /**
     * Two instances are equal when the seven display strings and instrumentList are each equal or
     * both null; fields inherited from ZcStocksOut are ignored. instrumentList is compared with
     * List.equals, so element order and each JWInstrument's equals matter.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ZcStocksOutVo)) return false;
        ZcStocksOutVo other = (ZcStocksOutVo) o;
        if (!other.canEqual(this)) return false;
        Object this$stocksTypeName = getStocksTypeName(), other$stocksTypeName = other.getStocksTypeName();
        if ((this$stocksTypeName == null) ? other$stocksTypeName != null : !this$stocksTypeName.equals(other$stocksTypeName)) return false;
        Object this$stocksItemNumber = getStocksItemNumber(), other$stocksItemNumber = other.getStocksItemNumber();
        if ((this$stocksItemNumber == null) ? other$stocksItemNumber != null : !this$stocksItemNumber.equals(other$stocksItemNumber)) return false;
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
        Object this$instrumentList = getInstrumentList(), other$instrumentList = other.getInstrumentList();
        return !((this$instrumentList == null) ? other$instrumentList != null : !this$instrumentList.equals(other$instrumentList));
    }

    /**
     * equals calls this on the other object, so a subclass overriding it can refuse equality with
     * a plain ZcStocksOutVo.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ZcStocksOutVo;
    }

    /**
     * Combines the same eight values as equals, in order, with multiplier 59 and 43 for a null.
     * With every value null, the first three steps give 102, 6061 and 357642, and int arithmetic
     * wraps on overflow later.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $stocksTypeName = getStocksTypeName();
        result = result * 59 + (($stocksTypeName == null)? 43 :$stocksTypeName.hashCode());
        Object $stocksItemNumber = getStocksItemNumber();
        result = result * 59 + (($stocksItemNumber == null)? 43 :$stocksItemNumber.hashCode());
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
        Object $instrumentList = getInstrumentList();
        result = result * 59 + (($instrumentList == null)? 43 :$instrumentList.hashCode());
        return result;
    }

    /**
     * Prints instrumentList through the list's own toString, which includes each JWInstrument's
     * text.
     */
    public String toString() {
        return "ZcStocksOutVo(stocksTypeName=" + getStocksTypeName() + ", stocksItemNumber=" + getStocksItemNumber() + ", itemName=" + getItemName() + ", itemCode=" + getItemCode() + ", itemModel=" + getItemModel() + ", itemSpec=" + getItemSpec() + ", instrumentName=" + getInstrumentName() + ", instrumentList=" + getInstrumentList() + ")";
    }
}
