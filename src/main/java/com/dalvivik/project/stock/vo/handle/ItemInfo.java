/*
 * Holds an item's name, code, model and spec, and Lombok @Data generates the accessors.
 */
package com.dalvivik.project.stock.vo.handle;

import lombok.Data;

@Data
public class ItemInfo {
    private String itemName;
    private String itemCode;
    private String itemModel;
    private String itemSpec;
}
