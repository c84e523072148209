/*
 * Extends the stock-out record with read-only display values (type label, item name, code, model,
 * spec, current stock item number and instrument name) that are filled as side effects of its
 * setters. Each of setItemType, setInstrumentId and setItemId fetches a mapper from the Spring
 * context through SpringUtils and queries it before storing the raw id, so these setters only work
 * inside the running application. The item details need both the item type and the item id.
 * setItemType therefore re-runs setItemId once an id is already stored, so the details fill
 * whichever of the two setters runs last.
 */
package com.dalvivik.project.stock.vo;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.material.domain.JwMaterialCategory;
import com.dalvivik.project.material.mapper.JwMaterialCategoryMapper;
import com.dalvivik.project.stock.domain.JWStocks;
import com.dalvivik.project.stock.domain.JWStocksOut;
import com.dalvivik.project.stock.mapper.JWStocksMapper;
import com.dalvivik.project.stock.vo.handle.ItemInfo;
import com.dalvivik.project.stock.vo.handle.ItemInfoHandle;
import com.dalvivik.project.stock.vo.handle.ItemInfoHandleFactory;
import com.dalvivik.project.zc.domain.ZcInstrument;
import com.dalvivik.project.zc.mapper.ZcInstrumentMapper;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.ibatis.type.Alias;

/**
 * Registered under this MyBatis alias so mapper XML can name the class as a result type without
 * its package.
 */
@Alias("JWStocksOutVo")
public class JWStocksOutVo extends JWStocksOut {

    /**
     * 材料类型名
     */
    private String stocksTypeName;
    /**
     * 库存材料编号
     */
    private String stocksItemNumber;

    /**
     * 材料名称
     */
    private String itemName;

    /**
     * 材料编号
     */
    private String itemCode;

    /**
     * 材料型号
     */
    private String itemModel;

    /**
     * 材料规格
     */
    private String itemSpec;

    /**
     * 试验机名称
     */
    private String instrumentName;

    /**
     * Sets stocksTypeName from the "sys_assetsType" dictionary label for the given code, and only
     * when the code is not blank. A blank code keeps the previous label.
     */
    public JWStocksOut setItemType(String itemType) {
        if(StringUtils.isNotBlank(itemType)){
            SysDictDataMapper sysDictDataMapper = SpringUtils.getBean(SysDictDataMapper.class);
            stocksTypeName = sysDictDataMapper.selectDictLabel("sys_assetsType",itemType);
        }
        // The type must be stored on the parent first, because setItemId reads it back through
        // super.getItemType().
        JWStocksOut zcStocksOut = super.setItemType(itemType);
        // Covers the case where the id arrived before the type: setItemId skipped the lookup then
        // because the type was blank, and now the lookup can run.
        if(StringUtils.isNotBlank(super.getItemId())){
            this.setItemId(super.getItemId());
        }
        return zcStocksOut;
    }

    /**
     * Resolves instrumentName by trying the instrument table first and then the material category
     * table with the same id. If neither matches, the previous name is kept. The raw id is stored
     * on the parent in every case.
     */
    public JWStocksOut setInstrumentId(String instrumentId) {
        if(StringUtils.isNotBlank(instrumentId)){
            ZcInstrumentMapper zcInstrumentMapper = SpringUtils.getBean(ZcInstrumentMapper.class);
            ZcInstrument zcInstrument = zcInstrumentMapper.selectById(instrumentId);
            if (null != zcInstrument){
                this.instrumentName = zcInstrument.getName();
            }else {
                // The id may point at a material category rather than an instrument; in that case
                // the category name is shown as the instrument name.
                JwMaterialCategoryMapper jwaterialCategoryMapper = SpringUtils.getBean(JwMaterialCategoryMapper.class);
                JwMaterialCategory cate = jwaterialCategoryMapper.selectById(instrumentId);
                if (null != cate){
                    this.instrumentName = cate.getCategoryName();
                }
            }
        }
        return super.setInstrumentId(instrumentId);
    }

    /**
     * Copies name, code, model and spec from the type-specific handler and looks up the latest
     * stock item number. All of this is skipped unless both the id and the already-stored item
     * type are non-blank.
     */
    public JWStocksOut setItemId(String itemId) {
        if(StringUtils.isNotBlank(itemId) && StringUtils.isNotBlank(super.getItemType())){
            // The factory picks the handler by item type, so the same itemId is resolved against a
            // different source for each type.
            ItemInfoHandle itemInfoHandle = ItemInfoHandleFactory.getHandle(super.getItemType());
            ItemInfo itemInfo = itemInfoHandle.getItemInfo(itemId);
            this.itemName = itemInfo.getItemName();
            this.itemCode = itemInfo.getItemCode();
            this.itemModel = itemInfo.getItemModel();
            this.itemSpec = itemInfo.getItemSpec();

            JWStocksMapper zcStocksMapper = SpringUtils.getBean(JWStocksMapper.class);
            LambdaQueryWrapper<JWStocks> lqw = new LambdaQueryWrapper<>();
            lqw.eq(JWStocks::getItemId, itemId);
            // Keeps stock rows whose delete flag is null or compares greater than "-1".
            lqw.and(wrapper -> wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1"));
            // Newest first, so get(0) below takes the item number of the most recently created
            // matching stock row. With no match, stocksItemNumber keeps its previous value.
            lqw.orderByDesc(BaseEntity::getCreateTime);
            List<JWStocks> zcStocksList = zcStocksMapper.selectList(lqw);
            if(CollectionUtil.isNotEmpty(zcStocksList)){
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

    public void setStocksTypeName(final String stocksTypeName) {
        this.stocksTypeName = stocksTypeName;
    }

    public void setStocksItemNumber(final String stocksItemNumber) {
        this.stocksItemNumber = stocksItemNumber;
    }

    public void setItemName(final String itemName) {
        this.itemName = itemName;
    }

    public void setItemCode(final String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemModel(final String itemModel) {
        this.itemModel = itemModel;
    }

    public void setItemSpec(final String itemSpec) {
        this.itemSpec = itemSpec;
    }

    public void setInstrumentName(final String instrumentName) {
        this.instrumentName = instrumentName;
    }

    /**
     * Compares only the seven display fields declared here and none of the inherited stock-out
     * fields. Two objects for different records with the same display values are therefore equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof JWStocksOutVo)) return false;
        final JWStocksOutVo other = (JWStocksOutVo) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$stocksTypeName = this.getStocksTypeName();
        final Object other$stocksTypeName = other.getStocksTypeName();
        if (this$stocksTypeName == null ? other$stocksTypeName != null : !this$stocksTypeName.equals(other$stocksTypeName))
            return false;
        final Object this$stocksItemNumber = this.getStocksItemNumber();
        final Object other$stocksItemNumber = other.getStocksItemNumber();
        if (this$stocksItemNumber == null ? other$stocksItemNumber != null : !this$stocksItemNumber.equals(other$stocksItemNumber))
            return false;
        final Object this$itemName = this.getItemName();
        final Object other$itemName = other.getItemName();
        if (this$itemName == null ? other$itemName != null : !this$itemName.equals(other$itemName)) return false;
        final Object this$itemCode = this.getItemCode();
        final Object other$itemCode = other.getItemCode();
        if (this$itemCode == null ? other$itemCode != null : !this$itemCode.equals(other$itemCode)) return false;
        final Object this$itemModel = this.getItemModel();
        final Object other$itemModel = other.getItemModel();
        if (this$itemModel == null ? other$itemModel != null : !this$itemModel.equals(other$itemModel)) return false;
        final Object this$itemSpec = this.getItemSpec();
        final Object other$itemSpec = other.getItemSpec();
        if (this$itemSpec == null ? other$itemSpec != null : !this$itemSpec.equals(other$itemSpec)) return false;
        final Object this$instrumentName = this.getInstrumentName();
        final Object other$instrumentName = other.getInstrumentName();
        if (this$instrumentName == null ? other$instrumentName != null : !this$instrumentName.equals(other$instrumentName))
            return false;
        return true;
    }

    /**
     * Lets a subclass refuse equality with this class, keeping equals symmetric across the
     * hierarchy.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof JWStocksOutVo;
    }

    @Override
    public int hashCode() {
        // Folds each field as result*59 plus the field hash, using 43 for null. With all seven
        // fields null, the first step gives 1*59+43=102 and the next gives 102*59+43=6061.
        final int PRIME = 59;
        int result = 1;
        final Object $stocksTypeName = this.getStocksTypeName();
        result = result * PRIME + ($stocksTypeName == null ? 43 : $stocksTypeName.hashCode());
        final Object $stocksItemNumber = this.getStocksItemNumber();
        result = result * PRIME + ($stocksItemNumber == null ? 43 : $stocksItemNumber.hashCode());
        final Object $itemName = this.getItemName();
        result = result * PRIME + ($itemName == null ? 43 : $itemName.hashCode());
        final Object $itemCode = this.getItemCode();
        result = result * PRIME + ($itemCode == null ? 43 : $itemCode.hashCode());
        final Object $itemModel = this.getItemModel();
        result = result * PRIME + ($itemModel == null ? 43 : $itemModel.hashCode());
        final Object $itemSpec = this.getItemSpec();
        result = result * PRIME + ($itemSpec == null ? 43 : $itemSpec.hashCode());
        final Object $instrumentName = this.getInstrumentName();
        result = result * PRIME + ($instrumentName == null ? 43 : $instrumentName.hashCode());
        return result;
    }

    public String toString() {
        return "JWStocksOutVo(stocksTypeName=" + this.getStocksTypeName() + ", stocksItemNumber=" + this.getStocksItemNumber() + ", itemName=" + this.getItemName() + ", itemCode=" + this.getItemCode() + ", itemModel=" + this.getItemModel() + ", itemSpec=" + this.getItemSpec() + ", instrumentName=" + this.getInstrumentName() + ")";
    }
}
