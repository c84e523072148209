package com.dalvivik.project.zc.domain.dto;

import com.dalvivik.project.zc.domain.ZcMaterials;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 入库请求: the entity fields plus the quantity; id is the procurement line id.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ZcMaterialsDTO extends ZcMaterials {
    /** 入库数量 */
    private String number;
}
