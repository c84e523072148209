/*
 * Reads one JWSpare row by id through the JWSpareMapper bean taken from the Spring context, and
 * copies its Cname, code, model and spec into a new ItemInfo.
 */
package com.dalvivik.project.stock.vo.handle;

import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.spare.domain.JWSpare;
import com.dalvivik.project.spare.mapper.JWSpareMapper;

public class BjItemInfoHandle implements ItemInfoHandle{
    @Override
    public ItemInfo getItemInfo(String itemId) {
        JWSpareMapper jwSpareMapper = SpringUtils.getBean(JWSpareMapper.class);
        JWSpare jWSpare = jwSpareMapper.selectById(itemId);
        ItemInfo itemInfo = new ItemInfo();
        // When no row matches, an ItemInfo is still returned, with every field null.
        if (jWSpare!=null){
            itemInfo.setItemName(jWSpare.getSpareCname());
            itemInfo.setItemCode(jWSpare.getSpareCode());
            itemInfo.setItemModel(jWSpare.getSpareModel());
            itemInfo.setItemSpec(jWSpare.getSpareSpec());
        }
        return itemInfo;
    }
}
