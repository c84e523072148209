/*
 * Turns an item id into an ItemInfo, and each implementation reads through its own mapper.
 */
package com.dalvivik.project.stock.vo.handle;

/**
 * 根据入库类型填充itemInfo
 */
public interface ItemInfoHandle {

    public ItemInfo getItemInfo(String itemId);
}
