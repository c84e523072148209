/*
 * Extends a stock-out record with display data that its overridden setters look up as values are
 * assigned. Setting the item type resolves a dictionary label, setting the instrument id resolves
 * an instrument or category name, and setting the item id resolves name, code, model, spec and the
 * newest stock quantity. The item lookup needs the item type, so setItemType repeats setItemId
 * with the stored id; the two setters can therefore be called in either order. setJWStockInoutVo
 * separately loads the in/out process record named by the inherited stockInoutId. equals, hashCode
 * and toString cover only the eight fields declared here.
 */
package com.dalvivik.project.zc.vo;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.framework.aspectj.lang.annotation.VoFill;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.material.domain.JwMaterialCategory;
import com.dalvivik.project.material.mapper.JwMaterialCategoryMapper;
import com.dalvivik.project.stock.vo.handle.ItemInfo;
import com.dalvivik.project.stock.vo.handle.ItemInfoHandle;
import com.dalvivik.project.stock.vo.handle.ItemInfoHandleFactory;
import com.dalvivik.project.zc.domain.ZcInstrument;
import com.dalvivik.project.zc.domain.ZcStockInout;
import com.dalvivik.project.zc.domain.ZcStocks;
import com.dalvivik.project.zc.domain.ZcStocksOut;
import com.dalvivik.project.zc.mapper.ZcInstrumentMapper;
import com.dalvivik.project.zc.mapper.ZcStockInoutMapper;
import com.dalvivik.project.zc.mapper.ZcStocksMapper;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.ibatis.type.Alias;

/**
 * @Description: 资产-出库-视图类
 */
@Alias("ZcStocksOutHistoryVo")
public class ZcStocksOutHistoryVo extends ZcStocksOut {
    /**
     * 库存类别
     */
    private String stocksTypeName;
    /**
     * 库存数量
     */
    private String stocksItemNumber;
    /**
     * 物品名称
     */
    private String itemName;
    /**
     * 物品编码
     */
    private String itemCode;
    /**
     * 物品型号
     */
    private String itemModel;
    /**
     * 物品规格
     */
    private String itemSpec;
    /**
     * 所属仪器
     */
    private String instrumentName;
    /**
     * 所属出入库流程记录
     */
    private ZcStockInout jwStockInout;

    @Override
    public ZcStocksOut setItemType(String itemType) {
        // A blank type skips the lookup and leaves any earlier stocksTypeName in place; the label
        // comes from the "sys_assetsType" dictionary.
        if(StringUtils.isNotBlank(itemType)) {
            SysDictDataMapper sysDictDataMapper = SpringUtils.getBean(SysDictDataMapper.class);
            this.stocksTypeName = sysDictDataMapper.selectDictLabel("sys_assetsType", itemType);
        }
        // The parent value is stored first so that the setItemId call below sees the new type.
        // Calling setItemId again then runs the item lookup for an id that was assigned before the
        // type.
        ZcStocksOut zcStocksOut = super.setItemType(itemType);
        if(StringUtils.isNotBlank(super.getItemId())){
            this.setItemId(super.getItemId());
        }
        return zcStocksOut;
    }

    /**
     * Reads the inherited stockInoutId, so it gives a useful record only after that id has been
     * set.
     */
    @VoFill
    public void setJWStockInoutVo() {
        ZcStockInoutMapper jwStockInoutMapper = SpringUtils.getBean(ZcStockInoutMapper.class);
        ZcStockInout jwStockInout = jwStockInoutMapper.selectById(super.getStockInoutId());
        this.setJwStockInout(jwStockInout);
    }

    @Override
    public ZcStocksOut setInstrumentId(String instrumentId) {
        // A blank id skips the lookup and keeps the previous instrumentName.
        if(StringUtils.isNotBlank(instrumentId)) {
            ZcInstrumentMapper zcInstrumentMapper = SpringUtils.getBean(ZcInstrumentMapper.class);
            ZcInstrument zcInstrument = zcInstrumentMapper.selectById(instrumentId);
            // The id is tried first as an instrument and then as a material category. If neither
            // row exists, instrumentName is left unchanged.
            if (null != zcInstrument) {
                this.instrumentName = zcInstrument.getName();
            } else {
                JwMaterialCategoryMapper jwaterialCategoryMapper = SpringUtils.getBean(JwMaterialCategoryMapper.class);
                JwMaterialCategory cate = jwaterialCategoryMapper.selectById(instrumentId);
                if (null != cate) {
                    this.instrumentName = cate.getCategoryName();
                }
            }
        }
        // The parent setter runs last in every branch, so the id is stored even when no name is
        // found.
        return super.setInstrumentId(instrumentId);
    }

    @Override
    public ZcStocksOut setItemId(String itemId) {
        // Without an item type the handle cannot be chosen, so the lookup waits until setItemType
        // calls back into this method.
        if(StringUtils.isNotBlank(itemId) && StringUtils.isNotBlank(super.getItemType())){
            // The factory picks the handle by item type, and that handle turns the id into name,
            // code, model and spec.
            ItemInfoHandle itemInfoHandle = ItemInfoHandleFactory.getHandle(super.getItemType());
            ItemInfo itemInfo = itemInfoHandle.getItemInfo(itemId);
            this.itemName = itemInfo.getItemName();
            this.itemCode = itemInfo.getItemCode();
            this.itemModel = itemInfo.getItemModel();
            this.itemSpec = itemInfo.getItemSpec();

            ZcStocksMapper zcStocksMapper = SpringUtils.getBean(ZcStocksMapper.class);
            LambdaQueryWrapper<ZcStocks> lqw = new LambdaQueryWrapper<>();
            lqw.eq(ZcStocks::getItemId,itemId);
            // Matching stock rows must also have a delete flag that is null or greater than "-1";
            // the flag is compared as a string.
            lqw.and(wrapper ->{
               wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag,"-1");
            });
            // Newest first, so the quantity is taken from the most recently created matching stock
            // row. An empty result leaves stocksItemNumber unchanged.
            lqw.orderByDesc(BaseEntity::getCreateTime);
            List<ZcStocks> zcStocksList =  zcStocksMapper.selectList(lqw);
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

    public ZcStockInout getJwStockInout() {
        return this.jwStockInout;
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

    public void setJwStockInout(ZcStockInout jwStockInout) {
        this.jwStockInout = jwStockInout;
    }

    /**
     * Only the fields declared in this class are compared, so two objects with equal display data
     * but different inherited stock-out fields are equal. canEqual keeps the check symmetric with
     * subclasses that override it.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ZcStocksOutHistoryVo)) return false;
        final ZcStocksOutHistoryVo other = (ZcStocksOutHistoryVo) o;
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
        final Object this$jwStockInout = this.getJwStockInout();
        final Object other$jwStockInout = other.getJwStockInout();
        if (this$jwStockInout == null ? other$jwStockInout != null : !this$jwStockInout.equals(other$jwStockInout))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof ZcStocksOutHistoryVo;
    }

    @Override
    public int hashCode() {
        // Uses the same eight fields as equals, which keeps the two consistent. Each step
        // multiplies by 59 and adds the field hash, or 43 when the field is null.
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
        final Object $jwStockInout = this.getJwStockInout();
        result = result * PRIME + ($jwStockInout == null ? 43 : $jwStockInout.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints only the eight fields declared here, not the inherited stock-out fields.
        return "ZcStocksOutHistoryVo(stocksTypeName=" + this.getStocksTypeName() + ", stocksItemNumber=" + this.getStocksItemNumber() + ", itemName=" + this.getItemName() + ", itemCode=" + this.getItemCode() + ", itemModel=" + this.getItemModel() + ", itemSpec=" + this.getItemSpec() + ", instrumentName=" + this.getInstrumentName() + ", jwStockInout=" + this.getJwStockInout() + ")";
    }
}
