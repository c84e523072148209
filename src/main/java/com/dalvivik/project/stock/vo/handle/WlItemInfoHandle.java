/*
 * Serves the wl type and the 4004012 and 4004003 codes by reading a JwMaterialInfo row by id and
 * copying its Cname, code, model and spec into a new ItemInfo.
 */
package com.dalvivik.project.stock.vo.handle;

import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.material.domain.JwMaterialInfo;
import com.dalvivik.project.material.mapper.JwMaterialInfoMapper;

public class WlItemInfoHandle implements ItemInfoHandle{
    @Override
    public ItemInfo getItemInfo(String itemId) {
        JwMaterialInfoMapper jwMaterialInfoMapper = SpringUtils.getBean(JwMaterialInfoMapper.class);
        JwMaterialInfo jwMaterialInfo = jwMaterialInfoMapper.selectById(itemId);
        ItemInfo itemInfo = new ItemInfo();
        // A null result from selectById leaves every ItemInfo field null, so callers must check
        // the fields rather than the object.
        if (jwMaterialInfo!=null){
            itemInfo.setItemName(jwMaterialInfo.getMaterialCname());
            itemInfo.setItemCode(jwMaterialInfo.getMaterialCode());
            itemInfo.setItemModel(jwMaterialInfo.getMaterialModel());
            itemInfo.setItemSpec(jwMaterialInfo.getMaterialSpec());
        }
        return itemInfo;
    }
}
