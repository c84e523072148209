/*
 * Extends the stock-in record with display fields that its overridden setters fill through
 * database lookups, so setting the base fields (for example when MyBatis maps a row) also resolves
 * names, codes and order quantities. Each setter takes its mappers from the Spring context at call
 * time, so a running application context is required. Item details need both the item type and the
 * item ID. For that reason setItemType re-runs setItemId, which gives the same result whichever of
 * the two is set first. The order-based fallback for item details reads businessDetailId, so that
 * field must already be set when setItemId runs.
 */
package com.dalvivik.project.stock.vo;

import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;
import com.dalvivik.project.material.domain.JwMaterialCategory;
import com.dalvivik.project.material.mapper.JwMaterialCategoryMapper;
import com.dalvivik.project.procurement.domain.CgOrderInfo;
import com.dalvivik.project.procurement.mapper.CgOrderInfoMapper;
import com.dalvivik.project.stock.domain.JWStocksIn;
import com.dalvivik.project.stock.vo.handle.ItemInfo;
import com.dalvivik.project.stock.vo.handle.ItemInfoHandle;
import com.dalvivik.project.stock.vo.handle.ItemInfoHandleFactory;

import lombok.Data;

import org.apache.commons.lang.StringUtils;
import org.apache.ibatis.type.Alias;

/**
 * 库存入库表 前端返回数据对象
 */
@Data
@Alias("JWStocksInVo")
public class JWStocksInVo extends JWStocksIn {

    /** 库存类型名称 */
    private String stocksTypeName;

    /** 仪器名称 */
    private String itemName;

    /** 仪器编码 */
    private String itemCode;

    /** 仪器型号 */
    private String itemModel;

    /** 仪器规格 */
    private String itemSpec;

    /** 仪器分类名称 */
    private String instrumentName;

    /** 申购数量 */
    private String number;

    /** 入库数量 */
    private String rkNumber;

    private String stocksItemNumber;


    @Override
    public JWStocksIn setItemType(String itemType) {
        // A blank type leaves stocksTypeName unchanged. Otherwise the name is the label for that
        // type in the sys_assetsType dictionary.
        if (StringUtils.isNotBlank(itemType)) {
            SysDictDataMapper sysDictDataMapper = SpringUtils.getBean(SysDictDataMapper.class);
            stocksTypeName = sysDictDataMapper.selectDictLabel("sys_assetsType", itemType);
        }
        // The type is stored before the re-run below so that setItemId can see it. If the item ID
        // arrived before the type, its details were not resolved then and are filled in here.
        JWStocksIn zcStocksIn = super.setItemType(itemType);
        if (StringUtils.isNotBlank(super.getItemId())) {
            this.setItemId(super.getItemId());
        }
        return zcStocksIn;
    }

    @Override
    public JWStocksIn setInstrumentId(String instrumentId) {
        // The name comes from three sources in turn: the instrument record, then the
        // jw_instrument_category dictionary label, then the material category name. If only the
        // dictionary is reached and the category also misses, instrumentName keeps the blank
        // dictionary result.
        if (StringUtils.isNotBlank(instrumentId)) {
            JWInstrumentMapper zcInstrumentMapper = SpringUtils.getBean(JWInstrumentMapper.class);
            JWInstrument zcInstrument = zcInstrumentMapper.selectById(instrumentId);
            if (zcInstrument != null) {
                instrumentName = zcInstrument.getName();
            } else {
                SysDictDataMapper sysDictDataMapper = SpringUtils.getBean(SysDictDataMapper.class);
                instrumentName = sysDictDataMapper.selectDictLabel("jw_instrument_category", instrumentId);
                if (StringUtils.isBlank(instrumentName)) {
                    JwMaterialCategoryMapper jwMaterialCategoryMapper = SpringUtils.getBean(JwMaterialCategoryMapper.class);
                    JwMaterialCategory jwMaterialCategory = jwMaterialCategoryMapper.selectById(instrumentId);
                    if (null != jwMaterialCategory) {
                        instrumentName = jwMaterialCategory.getCategoryName();
                    }
                }
            }
        }
        return super.setInstrumentId(instrumentId);
    }

    @Override
    public JWStocksIn setItemId(String itemId) {
        // Once the item type is known, the handle chosen for that type supplies the name, code,
        // model and spec for the ID.
        if (StringUtils.isNotBlank(itemId) && StringUtils.isNotBlank(super.getItemType())) {
            ItemInfoHandle itemInfoHandle = ItemInfoHandleFactory.getHandle(super.getItemType());
            ItemInfo itemInfo = itemInfoHandle.getItemInfo(itemId);
            itemName = itemInfo.getItemName();
            itemCode = itemInfo.getItemCode();
            itemModel = itemInfo.getItemModel();
            itemSpec = itemInfo.getItemSpec();
        } else if (StringUtils.isNotBlank(this.getBusinessDetailId())) {
            CgOrderInfoMapper cgOrderInfoMapper = SpringUtils.getBean(CgOrderInfoMapper.class);
            CgOrderInfo cgOrderInfo = cgOrderInfoMapper.selectById(this.getBusinessDetailId());
            if (cgOrderInfo != null) {
                itemName = cgOrderInfo.getContent();
                itemCode = cgOrderInfo.getItemCode();
                itemModel = cgOrderInfo.getModel();
                itemSpec = cgOrderInfo.getStandard();
            }
        }
        return super.setItemId(itemId);
    }

    @Override
    public JWStocksIn setBusinessDetailId(String businessDetailId) {
        // Copies the requested and stocked-in quantities from the purchase order line. A blank or
        // unknown ID leaves both fields as they were.
        if (StringUtils.isNotBlank(businessDetailId)) {
            CgOrderInfoMapper cgOrderInfoMapper = SpringUtils.getBean(CgOrderInfoMapper.class);
            CgOrderInfo cgOrderInfo = cgOrderInfoMapper.selectById(businessDetailId);
            if (cgOrderInfo != null) {
                number = cgOrderInfo.getNumber();
                rkNumber = cgOrderInfo.getRknumber();
            }
        }
        return super.setBusinessDetailId(businessDetailId);
    }
}
