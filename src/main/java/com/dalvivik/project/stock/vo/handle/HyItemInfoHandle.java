/*
 * Reads one JwLubeoilInfo row by id and copies its Cname, code, model and spec into a new ItemInfo
 * for the hy item type.
 */
package com.dalvivik.project.stock.vo.handle;

import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.lubeoil.domain.JwLubeoilInfo;
import com.dalvivik.project.lubeoil.mapper.JwLubeoilInfoMapper;

public class HyItemInfoHandle implements ItemInfoHandle{
    @Override
    public ItemInfo getItemInfo(String itemId) {
        // The mapper bean is fetched from the Spring context on each call, because the factory
        // creates this handler with new and nothing is injected into it.
        JwLubeoilInfoMapper jwLubeoilInfoMapper = SpringUtils.getBean(JwLubeoilInfoMapper.class);
        JwLubeoilInfo jwLubeoilInfo= jwLubeoilInfoMapper.selectById(itemId);
        ItemInfo itemInfo = new ItemInfo();
        if (jwLubeoilInfo!=null){
            itemInfo.setItemName(jwLubeoilInfo.getLubeoilCname());
            itemInfo.setItemCode(jwLubeoilInfo.getLubeoilCode());
            itemInfo.setItemModel(jwLubeoilInfo.getLubeoilModel());
            itemInfo.setItemSpec(jwLubeoilInfo.getLubeoilSpec());
        }
        return itemInfo;
    }
}
