/*
 * Reads one JwFuelInfo row by id through a mapper bean from the Spring context and maps its Cname,
 * code, model and spec onto a new ItemInfo.
 */
package com.dalvivik.project.stock.vo.handle;

import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.fuel.domain.JwFuelInfo;
import com.dalvivik.project.fuel.mapper.JwFuelInfoMapper;

public class RyItemInfoHandle implements ItemInfoHandle{
    @Override
    public ItemInfo getItemInfo(String itemId) {
        JwFuelInfoMapper jwFuelInfoMapper = SpringUtils.getBean(JwFuelInfoMapper.class);
        JwFuelInfo jwFuelInfo = jwFuelInfoMapper.selectById(itemId);
        ItemInfo itemInfo = new ItemInfo();
        // An id with no row returns an ItemInfo whose four fields stay null, never null itself.
        if (jwFuelInfo!=null){
            itemInfo.setItemName(jwFuelInfo.getFuelCname());
            itemInfo.setItemCode(jwFuelInfo.getFuelCode());
            itemInfo.setItemModel(jwFuelInfo.getFuelModel());
            itemInfo.setItemSpec(jwFuelInfo.getFuelSpec());
        }
        return itemInfo;
    }
}
