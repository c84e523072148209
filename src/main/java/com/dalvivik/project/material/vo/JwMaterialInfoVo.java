/*
 * Extends the material entity with category fields and a one-line instrument summary.
 */
package com.dalvivik.project.material.vo;

import com.dalvivik.project.material.domain.JwMaterialInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * equals and hashCode compare only this class's fields and ignore the inherited ones.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class JwMaterialInfoVo extends JwMaterialInfo {
    private List<String> categoryIds;
    private String categoryId;
    private String categoryName;
    private String itemNumber;
    private String instrumentInfo;

    /**
     * 仪器信息：物料名;规格;备注;
     */
    public JwMaterialInfoVo setInstrumentInfo(){
        // Builds e.g. "物料名:X;规格:Y;备注:Z;" from the inherited name, spec and remark; a null part
        // shows as null.
        StringBuffer sb = new StringBuffer();
        sb.append("物料名:");
        sb.append(super.getMaterialCname());
        sb.append(";规格:");
        sb.append(super.getMaterialSpec());
        sb.append(";备注:");
        sb.append(super.getRemark());
        sb.append(";");

        this.instrumentInfo=sb.toString();
        // Returning this lets the call chain with the setters.
        return this;
    }
}
