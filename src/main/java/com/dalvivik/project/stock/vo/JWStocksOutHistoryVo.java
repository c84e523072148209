/*
 * Extends the stock-out record with display fields that overridden setters fill through lookups,
 * using mappers taken from the Spring context on each call. Setting the item type resolves its
 * dictionary label. When an item ID is already present, it also re-runs setItemId, so item details
 * do not depend on setter order. setItemId also finds the stock number from the newest live stock
 * record of that item. The @VoFill method loads the linked in/out record separately, by
 * stockInoutId.
 */
package com.dalvivik.project.stock.vo;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.framework.aspectj.lang.annotation.VoFill;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.material.domain.JwMaterialCategory;
import com.dalvivik.project.material.mapper.JwMaterialCategoryMapper;
import com.dalvivik.project.stock.domain.JWStockInout;
import com.dalvivik.project.stock.domain.JWStocks;
import com.dalvivik.project.stock.domain.JWStocksOut;
import com.dalvivik.project.stock.mapper.JWStockInoutMapper;
import com.dalvivik.project.stock.mapper.JWStocksMapper;
import com.dalvivik.project.stock.vo.handle.ItemInfo;
import com.dalvivik.project.stock.vo.handle.ItemInfoHandle;
import com.dalvivik.project.stock.vo.handle.ItemInfoHandleFactory;
import com.dalvivik.project.zc.domain.ZcInstrument;
import com.dalvivik.project.zc.mapper.ZcInstrumentMapper;

import java.util.List;

import lombok.Data;

import org.apache.commons.lang.StringUtils;
import org.apache.ibatis.type.Alias;

/**
 * 库存出库表 前端返回数据对象
 */
@Data
@Alias("JWStocksOutHistoryVo")
public class JWStocksOutHistoryVo extends JWStocksOut {

    /** 库存类型名称 */
    private String stocksTypeName;

    /** 库存编号 */
    private String stocksItemNumber;

    /** 仪器名称 */
    private String itemName;

    private String itemCode;

    /** 仪器型号 */
    private String itemModel;

    /** 仪器规格 */
    private String itemSpec;

    /** 仪器分类名称 */
    private String instrumentName;

    /**
     * Filled by setJWStockInoutVo from the record's stockInoutId, not by any of the overridden
     * setters.
     */
    private JWStockInout jwStockInout;

    @Override
    public JWStocksOut setItemType(String itemType) {
        if (StringUtils.isNotBlank(itemType)) {
            SysDictDataMapper sysDictDataMapper = SpringUtils.getBean(SysDictDataMapper.class);
            stocksTypeName = sysDictDataMapper.selectDictLabel("sys_assetsType", itemType);
        }
        // The type is stored first so that the setItemId re-run below can pick the type-specific
        // handle.
        JWStocksOut zcStocksOut = super.setItemType(itemType);
        if (StringUtils.isNotBlank(super.getItemId())) {
            this.setItemId(super.getItemId());
        }
        return zcStocksOut;
    }

    @VoFill
    public void setJWStockInoutVo() {
        JWStockInoutMapper jwStockInoutMapper = SpringUtils.getBean(JWStockInoutMapper.class);
        JWStockInout jwStockInout = jwStockInoutMapper.selectById(super.getStockInoutId());

        this.setJwStockInout(jwStockInout);
    }

    @Override
    public JWStocksOut setInstrumentId(String instrumentId) {
        // Tries the instrument record first and the material category second, with no dictionary
        // step. If neither matches, instrumentName is left unchanged.
        if (StringUtils.isNotBlank(instrumentId)) {
            ZcInstrumentMapper zcInstrumentMapper = SpringUtils.getBean(ZcInstrumentMapper.class);
            ZcInstrument zcInstrument = zcInstrumentMapper.selectById(instrumentId);
            if (null != zcInstrument) {
                instrumentName = zcInstrument.getName();
            } else {
                JwMaterialCategoryMapper jwaterialCategoryMapper = SpringUtils.getBean(JwMaterialCategoryMapper.class);
                JwMaterialCategory cate = jwaterialCategoryMapper.selectById(instrumentId);
                if (null != cate) {
                    instrumentName = cate.getCategoryName();
                }
            }
        }
        return super.setInstrumentId(instrumentId);
    }

    @Override
    public JWStocksOut setItemId(String itemId) {
        // There is no order-based fallback here. Without an item type, the display fields and
        // stocksItemNumber are left as they were.
        if (StringUtils.isNotBlank(itemId) && StringUtils.isNotBlank(super.getItemType())) {
            ItemInfoHandle itemInfoHandle = ItemInfoHandleFactory.getHandle(super.getItemType());
            ItemInfo itemInfo = itemInfoHandle.getItemInfo(itemId);
            itemName = itemInfo.getItemName();
            itemCode = itemInfo.getItemCode();
            itemModel = itemInfo.getItemModel();
            itemSpec = itemInfo.getItemSpec();
            JWStocksMapper zcStocksMapper = SpringUtils.getBean(JWStocksMapper.class);
            LambdaQueryWrapper<JWStocks> lqw = new LambdaQueryWrapper<JWStocks>();
            lqw.eq(JWStocks::getItemId, itemId);
            // Keeps rows whose delFlag is null or compares greater than "-1" as a string. For
            // example, "0" and "2" pass and "-1" does not.
            lqw.and(wrapper -> wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1"));
            // Sorting newest first by createTime makes the first row hold the latest stock number.
            lqw.orderByDesc(BaseEntity::getCreateTime);
            List<JWStocks> zcStocksList = zcStocksMapper.selectList(lqw);
            // If no stock row matches, stocksItemNumber keeps its previous value.
            if (CollectionUtil.isNotEmpty(zcStocksList)) {
                stocksItemNumber = zcStocksList.get(0).getItemNumber();
            }
        }
        return super.setItemId(itemId);
    }

}
