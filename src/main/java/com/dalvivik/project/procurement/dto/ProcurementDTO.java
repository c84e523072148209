/*
 * Extends Procurement with five extra values: deptId, infoAssetsType, a list of asset types,
 * startnum and endnum. Their accessors are written by hand, so Lombok generates none for them, and
 * those setters return void despite chain = true.
 */
package com.dalvivik.project.procurement.dto;

import com.dalvivik.project.procurement.domain.Procurement;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.util.ArrayList;

/**
 * With callSuper = false, equals and hashCode compare only the five fields declared here, so two
 * DTOs that differ only in inherited Procurement fields count as equal; toString likewise prints
 * only these fields.
 */
@EqualsAndHashCode(callSuper=false)
@Accessors(chain = true)
@ToString
@Data
public class ProcurementDTO extends Procurement {
    public String deptId;
    public String infoAssetsType;
    public ArrayList<String> assetsTypeList;
    public String startnum;
    public String endnum;

    public String getDeptId() {
        return deptId;
    }
    public String getInfoAssetsType() {
        return infoAssetsType;
    }
    public ArrayList<String> getAssetsTypeList() {
        return assetsTypeList;
    }
    public String getStartnum() {
        return startnum;
    }
    public String getEndnum() {
        return endnum;
    }
    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }
    public void setInfoAssetsType(String infoAssetsType) {
        this.infoAssetsType = infoAssetsType;
    }
    public void setAssetsTypeList(ArrayList<String> assetsTypeList) {
        this.assetsTypeList = assetsTypeList;
    }
    public void setStartnum(String startnum) {
        this.startnum = startnum;
    }
    public void setEndnum(String endnum) {
        this.endnum = endnum;
    }
}
