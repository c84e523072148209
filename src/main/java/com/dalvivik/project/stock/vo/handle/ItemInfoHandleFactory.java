/*
 * Chooses the ItemInfoHandle for an item type. Each of the four handlers accepts both a numeric
 * type code and a two-letter key, and every call builds a new handler instance.
 */
package com.dalvivik.project.stock.vo.handle;

public class ItemInfoHandleFactory {


    public static ItemInfoHandle getHandle(String itemType){
        ItemInfoHandle itemInfoHandle = null;
        // A type with no matching case returns null, and a null itemType makes the String switch
        // throw NullPointerException.
        switch (itemType){
            case "4004013":
            case "bj":
                itemInfoHandle = new BjItemInfoHandle();
                break;
            case "4004012":
            case "4004003":
            case "wl":
                itemInfoHandle = new WlItemInfoHandle();
                break;
            case "4004015":
            case "hy":
                itemInfoHandle = new HyItemInfoHandle();
                break;
            case "4004014":
            case "ry":
                itemInfoHandle = new RyItemInfoHandle();
                break;
        }
        return itemInfoHandle;
    }
}
