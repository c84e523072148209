/*
 * A stock view object whose setters fill display-only fields as they run, so rows built through
 * these setters come out with labels and lookups already resolved. setItemType derives a type
 * label. setItemId loads the name, code, model and spec through a handler chosen by item type.
 * setInstrumentId resolves linked instruments and an instrument or category name through mappers
 * taken from the Spring context. The three setters call each other, so whichever of item type and
 * item id is set second triggers the item lookup, and the instrument lookup follows while no
 * instrument name is known.
 */
package com.dalvivik.project.zc.vo;

import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;
import com.dalvivik.project.instrument.mapper.JWInstrumentSpareMapper;
import com.dalvivik.project.material.domain.JwMaterialCategory;
import com.dalvivik.project.material.mapper.JwMaterialCategoryMapper;
import com.dalvivik.project.stock.vo.handle.ItemInfo;
import com.dalvivik.project.stock.vo.handle.ItemInfoHandle;
import com.dalvivik.project.stock.vo.handle.ItemInfoHandleFactory;
import com.dalvivik.project.zc.domain.ZcStocks;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.commons.lang.StringUtils;
import org.apache.ibatis.type.Alias;
import org.springframework.util.CollectionUtils;

/**
 * Alias registers this class with MyBatis as ZcStocksVo; Lombok generates the other accessors and
 * leaves the three overridden setters below in place.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Alias("ZcStocksVo")
public class ZcStocksVo extends ZcStocks {
    private String stocksTypeName;// 库存类型名称
    private String itemModel;// 物品型号
    private String itemSpec;// 物品规格
    /**
     * Replaced only when the spare lookup returns a non-empty list, so an earlier list survives an
     * empty result.
     */
    private List<JWInstrument> instrumentList;// 备件对应的仪器列表
    /**
     * Stays blank when neither lookup finds a match, which makes each later setItemId call run the
     * instrument lookup again.
     */
    private String instrumentName;// 仪器名称或物料分类名称


    @Override
    public ZcStocks setItemType(String itemType) {
        // A blank type leaves the previous label unchanged, and any non-blank value outside these
        // cases becomes 未知类型; a letter code and its numeric counterpart, such as bj and 4004013,
        // map to the same label.
        if (StringUtils.isNotBlank(itemType)) {
            switch (itemType) {
                case "bj":
                    this.stocksTypeName = "备件";
                    break;
                case "wl":
                    this.stocksTypeName = "物料";
                    break;
                case "hy":
                    this.stocksTypeName = "滑油";
                    break;
                case "ry":
                    this.stocksTypeName = "燃油";
                    break;
                case "4004013":
                    this.stocksTypeName = "备件";
                    break;
                case "4004012":
                    this.stocksTypeName = "物料";
                    break;
                case "4004015":
                    this.stocksTypeName = "滑油";
                    break;
                case "4004016":
                    this.stocksTypeName = "燃油";
                    break;
                case "4001001":
                    this.stocksTypeName = "仪器";
                    break;
                case "4001002":
                    this.stocksTypeName = "家具";
                    break;
                case "4004003":
                    this.stocksTypeName = "材料";
                    break;
                case "4004005":
                    this.stocksTypeName = "服务";
                    break;
                case "4004006":
                    this.stocksTypeName = "测试加工";
                    break;
                case "4004007":
                    this.stocksTypeName = "维修";
                    break;
                case "4004008":
                    this.stocksTypeName = "搬运";
                    break;
                case "4004009":
                    this.stocksTypeName = "信号服务";
                    break;
                case "4004011":
                    this.stocksTypeName = "其他服务";
                    break;
                default:
                    this.stocksTypeName = "未知类型";
                    break;
            }
        }
        // The type is stored before the item lookup is retried, because setItemId only loads
        // details once a non-blank type is stored; for example, if itemId arrived first while the
        // type was null, nothing was loaded, and setting bj here reruns setItemId and loads the
        // spare's details.
        ZcStocks zcStocks = super.setItemType(itemType);
        if (StringUtils.isNotBlank(super.getItemId())) {
            this.setItemId(super.getItemId());
        }
        return zcStocks;
    }

    @Override
    public ZcStocks setInstrumentId(String instrumentId) {
        // 当是备件时，查询备件对应的仪器列表，以及其中第一个仪器id
        if (StringUtils.isNotBlank(this.getItemId()) && ("bj".equals(this.getItemType()) || "4004013".equals(this.getItemType()))) {
            JWInstrumentSpareMapper zcInstrumentSpareMapper = SpringUtils.getBean(JWInstrumentSpareMapper.class);
            List<String> ids = zcInstrumentSpareMapper.selectInstrumentIdsBySpareId(this.getItemId());
            JWInstrumentMapper jwInstrumentMapper = SpringUtils.getBean(JWInstrumentMapper.class);
            List<JWInstrument> list = jwInstrumentMapper.listBySpare(this.getItemId());
            if (!CollectionUtils.isEmpty(list)){
                this.instrumentList = list;
            }
            // The first linked id overrides the argument and is the value super.setInstrumentId
            // stores; with no linked ids the caller's value is kept.
            if (null != ids && ids.size() > 0) {
                instrumentId = ids.get(0);
            }
        }
        // 当仪器id不为空时，查询仪器名称，查不到则取物料分类名称
        if (StringUtils.isNotBlank(instrumentId)) {
            JWInstrumentMapper jwInstrumentMapper = SpringUtils.getBean(JWInstrumentMapper.class);
            JWInstrument jwInstrument = jwInstrumentMapper.selectById(instrumentId);
            if (null != jwInstrument && StringUtils.isNotBlank(jwInstrument.getName())) {
                this.instrumentName = jwInstrument.getName();
            } else {
                JwMaterialCategoryMapper jwMaterialCategoryMapper = SpringUtils.getBean(JwMaterialCategoryMapper.class);
                JwMaterialCategory jwMaterialCategory = jwMaterialCategoryMapper.selectById(instrumentId);
                // If the category is missing too, instrumentName keeps its earlier value.
                if (null != jwMaterialCategory) {
                    this.instrumentName = jwMaterialCategory.getCategoryName();
                }
            }
        }
        return super.setInstrumentId(instrumentId);
    }

    @Override
    public ZcStocks setItemId(String itemId) {
        // Both id and type are needed because the type selects the ItemInfoHandle; its result is
        // copied into the inherited itemName and itemCode fields and into this class's model and
        // spec.
        if (StringUtils.isNotBlank(itemId) && StringUtils.isNotBlank(super.getItemType())) {
            ItemInfoHandle itemInfoHandle = ItemInfoHandleFactory.getHandle(super.getItemType());
            ItemInfo itemInfo = itemInfoHandle.getItemInfo(itemId);
            super.itemName = itemInfo.getItemName();
            super.itemCode = itemInfo.getItemCode();
            this.itemModel = itemInfo.getItemModel();
            this.itemSpec = itemInfo.getItemSpec();
        }
        ZcStocks zcStocks = super.setItemId(itemId);
        // The instrument lookup runs after the id is stored so a spare's linked instruments can be
        // found; once a name is resolved, later calls skip these queries.
        if (StringUtils.isBlank(this.instrumentName)) {
            this.setInstrumentId(this.getInstrumentId());
        }
        return zcStocks;
    }
}
