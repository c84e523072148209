/*
 * Extends the outbound-stock record so that setting the item type, instrument id or item id also
 * fills display fields: the type's dictionary label, the instrument's name, and the spare part's
 * name, code, model and spec. Each lookup fetches its mapper or handle from the Spring context
 * inside the setter, so these setters need a running application context. The spare lookup reads
 * the item type already stored in the parent, so the type must be set first. Every setter still
 * passes its value on to the parent setter and returns that setter's result.
 */
package com.dalvivik.project.stock.vo;

import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;
import com.dalvivik.project.stock.domain.JWStocksOut;
import com.dalvivik.project.stock.vo.handle.ItemInfo;
import com.dalvivik.project.stock.vo.handle.ItemInfoHandle;
import com.dalvivik.project.stock.vo.handle.ItemInfoHandleFactory;

import lombok.Data;
import org.apache.commons.lang.StringUtils;

/**
 * 出库表VO
 *
 */
@Data
public class StocksOutVo extends JWStocksOut {

    /**
     * 仓库类型名称
     */
    private String stocksTypeName;

    /**
     * 备件名称
     */
    private String spareCname;

    /**
     * 备件编号
     */
    private String spareCode;

    /**
     * 备件型号
     */
    private String spareModel;

    /**
     * 备件规格
     */
    private String spareSpec;

    /**
     * 仪器名称
     */
    private String instrumentName;

    @Override
    public JWStocksOut setItemType(String itemType) {

        // A null or blank type skips the lookup and leaves any earlier stocksTypeName in place.
        if (StringUtils.isNotBlank(itemType)) {
            //按字典翻译仓库类型名称
            SysDictDataMapper sysDictDataMapper = SpringUtils.getBean(SysDictDataMapper.class);
            // The label comes from the "sys_assetsType" dictionary, keyed by the raw type value.
            this.stocksTypeName = sysDictDataMapper.selectDictLabel("sys_assetsType",itemType);

        }
        return super.setItemType(itemType);
    }

    @Override
    public JWStocksOut setInstrumentId(String instrumentId) {
        if (StringUtils.isNotBlank(instrumentId)){
            //获取仪器名称
            JWInstrumentMapper jwInstrumentMapper = SpringUtils.getBean(JWInstrumentMapper.class);
            JWInstrument jwInstrument = jwInstrumentMapper.selectById(instrumentId);
            // An id with no matching instrument sets instrumentName to null rather than keeping an
            // old name.
            this.instrumentName = jwInstrument != null ? jwInstrument.getName() : null;
        }
        return super.setInstrumentId(instrumentId);
    }

    /**
     * Spare fields are filled only if itemType is already set, so itemType must be assigned before
     * itemId; otherwise, or for a type with no handle, they stay unchanged.
     */
    @Override
    public JWStocksOut setItemId(String itemId) {

        //按类型查找备件信息
        if (StringUtils.isNotBlank(itemId) && StringUtils.isNotBlank(super.getItemType())) {
            ItemInfoHandle itemInfoHandle = ItemInfoHandleFactory.getHandle(super.getItemType());
            if (itemInfoHandle != null) {
                ItemInfo itemInfo = itemInfoHandle.getItemInfo(itemId);
                //备件信息
                this.spareCname = itemInfo.getItemName();
                this.spareCode = itemInfo.getItemCode();
                this.spareModel = itemInfo.getItemModel();
                this.spareSpec = itemInfo.getItemSpec();
            }
        }

        // The parent still stores the id when the spare lookup is skipped.
        return super.setItemId(itemId);
    }
}
