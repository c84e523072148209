/*
 * Extends the stock record with display values: a type label, item model and spec, an instrument
 * name, and, for spare parts, the list of instruments that use the part. The values are computed
 * inside the setters. setItemType maps the code to a fixed label and re-runs setItemId. setItemId
 * loads item details by type and then calls setInstrumentId while no instrument name is set.
 * setInstrumentId may replace the given instrument id with one found through the spare-part link.
 * Each lookup fetches mappers from the Spring context through SpringUtils, so population depends
 * on the order in which the setters are called.
 */
package com.dalvivik.project.stock.vo;

import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;
import com.dalvivik.project.instrument.mapper.JWInstrumentSpareMapper;
import com.dalvivik.project.material.domain.JwMaterialCategory;
import com.dalvivik.project.material.mapper.JwMaterialCategoryMapper;
import com.dalvivik.project.stock.domain.JWStocks;
import com.dalvivik.project.stock.vo.handle.ItemInfo;
import com.dalvivik.project.stock.vo.handle.ItemInfoHandle;
import com.dalvivik.project.stock.vo.handle.ItemInfoHandleFactory;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.ibatis.type.Alias;
import org.springframework.util.CollectionUtils;

@Alias("JWStocksVo")
public class JWStocksVo extends JWStocks {

    /**
     * 材料类型名
     */
    private String stocksTypeName;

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
     * 使用该备件的试验机列表
     */
    private List<JWInstrument> instrumentList;

    /**
     * Maps both short codes and numeric codes to fixed labels; for example "bj" and "4004013" both
     * give 备件. A blank code leaves the label unchanged.
     */
    public JWStocks setItemType(String itemType) {
        if(StringUtils.isNotBlank(itemType)){
            switch (itemType){
                case "bj" : this.stocksTypeName = "备件";break;
                case "wl" : this.stocksTypeName = "物料";break;
                case "hy" : this.stocksTypeName = "滑油";break;
                case "ry" : this.stocksTypeName = "燃油";break;
                case "4004013": this.stocksTypeName = "备件";break;
                case "4004012": this.stocksTypeName = "物料";break;
                case "4004015": this.stocksTypeName = "滑油";break;
                case "4004016": this.stocksTypeName = "燃油";break;
                case "4001001": this.stocksTypeName = "仪器";break;
                case "4001002": this.stocksTypeName = "家具";break;
                case "4004003": this.stocksTypeName = "材料";break;
                case "4004005": this.stocksTypeName = "服务";break;
                case "4004006": this.stocksTypeName = "测试加工";break;
                case "4004007": this.stocksTypeName = "维修";break;
                case "4004008": this.stocksTypeName = "搬运";break;
                case "4004009": this.stocksTypeName = "信号服务";break;
                case "4004011": this.stocksTypeName = "其他服务";break;
                // Any non-blank code outside the list is labelled 未知类型 rather than left null.
                default: this.stocksTypeName = "未知类型";
            }
        }
        JWStocks jwStocks = super.setItemType(itemType);
        // The type must be stored before this re-run, since setItemId reads it through
        // super.getItemType() and skips the item lookup while it is blank.
        if(StringUtils.isNotBlank(super.getItemId())){
            this.setItemId(super.getItemId());
        }
        return jwStocks;
    }

    /**
     * Resolves instrumentName, preferring the instrument table and falling back to material
     * categories. The id passed on to super may differ from the argument when the spare-part
     * branch below replaces it.
     */
    public JWStocks setInstrumentId(String instrumentId) {
        // Only for items of type "4004013" with a stored item id: this loads the instrument ids
        // linked to the spare and the full instrument list. The list is stored only when
        // non-empty, so an empty result keeps the previous list.
        if(StringUtils.isNotBlank(this.getItemId()) && "4004013".equals(this.getItemType())){
            JWInstrumentSpareMapper jwInstrumentSpareMapper = SpringUtils.getBean(JWInstrumentSpareMapper.class);
            List<String> ids = jwInstrumentSpareMapper.selectInstrumentIdsBySpareId(this.getItemId());
            JWInstrumentMapper jwInstrumentMapper = SpringUtils.getBean(JWInstrumentMapper.class);
            List<JWInstrument> list = jwInstrumentMapper.listBySpare(this.getItemId());
            if (!CollectionUtils.isEmpty(list)) {
                this.instrumentList = list;
            }
            // The first linked instrument id overrides the caller's id. That id is used for the
            // name lookup and is also the one stored on the parent.
            if (null != ids && ids.size() > 0) {
                instrumentId = ids.get(0);
            }
        }
        if(StringUtils.isNotBlank(instrumentId)) {
            JWInstrumentMapper jwInstrumentMapper = SpringUtils.getBean(JWInstrumentMapper.class);
            JWInstrument jwInstrument = jwInstrumentMapper.selectById(instrumentId);
            // An instrument that exists but has a blank name also falls through to the category
            // lookup, so an empty name is never shown.
            if (null != jwInstrument && StringUtils.isNotBlank(jwInstrument.getName())) {
                this.instrumentName = jwInstrument.getName();
            } else {
                JwMaterialCategoryMapper jwMaterialCategoryMapper = SpringUtils.getBean(JwMaterialCategoryMapper.class);
                JwMaterialCategory jwMaterialCategory = jwMaterialCategoryMapper.selectById(instrumentId);
                if (null != jwMaterialCategory) {
                    this.instrumentName = jwMaterialCategory.getCategoryName();
                }
            }
        }
        return super.setInstrumentId(instrumentId);
    }

    /**
     * Fills model and spec, plus the inherited itemName and itemCode, from the handler chosen by
     * the stored item type. Both the id and the type must be non-blank for this.
     */
    @Override
    public JWStocks setItemId(String itemId) {
        if(StringUtils.isNotBlank(itemId) && StringUtils.isNotBlank(super.getItemType())){
            ItemInfoHandle itemInfoHandle = ItemInfoHandleFactory.getHandle(super.getItemType());
            ItemInfo itemInfo = itemInfoHandle.getItemInfo(itemId);
            this.itemName = itemInfo.getItemName();
            this.itemCode = itemInfo.getItemCode();
            this.itemModel = itemInfo.getItemModel();
            this.itemSpec = itemInfo.getItemSpec();
        }
        // Triggers the instrument lookup from the currently stored instrument id only while no
        // name has been resolved. A name found earlier is never recomputed here.
        if(StringUtils.isBlank(this.instrumentName)){
            setInstrumentId(getInstrumentId());
        }
        return super.setItemId(itemId);
    }

    public String getStocksTypeName() {
        return this.stocksTypeName;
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

    public List<JWInstrument> getInstrumentList() {
        return this.instrumentList;
    }

    public void setStocksTypeName(final String stocksTypeName) {
        this.stocksTypeName = stocksTypeName;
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

    public void setInstrumentList(final List<JWInstrument> instrumentList) {
        this.instrumentList = instrumentList;
    }

    /**
     * Equality covers only the five fields declared here, including the instrument list; inherited
     * stock fields are ignored.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof JWStocksVo)) return false;
        final JWStocksVo other = (JWStocksVo) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$stocksTypeName = this.getStocksTypeName();
        final Object other$stocksTypeName = other.getStocksTypeName();
        if (this$stocksTypeName == null ? other$stocksTypeName != null : !this$stocksTypeName.equals(other$stocksTypeName))
            return false;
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
        final Object this$instrumentList = this.getInstrumentList();
        final Object other$instrumentList = other.getInstrumentList();
        if (this$instrumentList == null ? other$instrumentList != null : !this$instrumentList.equals(other$instrumentList))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof JWStocksVo;
    }

    @Override
    public int hashCode() {
        // Same 59/43 folding as equals' field set. With all five fields null, the result is
        // 1*59+43=102, then 102*59+43=6061, and so on.
        final int PRIME = 59;
        int result = 1;
        final Object $stocksTypeName = this.getStocksTypeName();
        result = result * PRIME + ($stocksTypeName == null ? 43 : $stocksTypeName.hashCode());
        final Object $itemModel = this.getItemModel();
        result = result * PRIME + ($itemModel == null ? 43 : $itemModel.hashCode());
        final Object $itemSpec = this.getItemSpec();
        result = result * PRIME + ($itemSpec == null ? 43 : $itemSpec.hashCode());
        final Object $instrumentName = this.getInstrumentName();
        result = result * PRIME + ($instrumentName == null ? 43 : $instrumentName.hashCode());
        final Object $instrumentList = this.getInstrumentList();
        result = result * PRIME + ($instrumentList == null ? 43 : $instrumentList.hashCode());
        return result;
    }

    public String toString() {
        return "JWStocksVo(stocksTypeName=" + this.getStocksTypeName() + ", itemModel=" + this.getItemModel() + ", itemSpec=" + this.getItemSpec() + ", instrumentName=" + this.getInstrumentName() + ", instrumentList=" + this.getInstrumentList() + ")";
    }

    public JWStocksVo() {
    }

    /**
     * Sets only the five display fields. Inherited stock fields stay at their defaults, and no
     * setter side-effect lookups run.
     */
    public JWStocksVo(final String stocksTypeName, final String itemModel, final String itemSpec, final String instrumentName, final List<JWInstrument> instrumentList) {
        this.stocksTypeName = stocksTypeName;
        this.itemModel = itemModel;
        this.itemSpec = itemSpec;
        this.instrumentName = instrumentName;
        this.instrumentList = instrumentList;
    }
}
