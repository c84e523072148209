/*
 * ZcStocksWarn extended with a spare part's name, code, model and spec, and registered with
 * MyBatis as ZcSpareStocksWarn. The accessors are written out by hand, so Lombok's @Data skips
 * those names and adds only equals, hashCode and toString.
 */
package com.dalvivik.project.zc.vo;

import com.dalvivik.project.zc.domain.ZcStocksWarn;

import lombok.Data;

import org.apache.ibatis.type.Alias;

@Alias("ZcSpareStocksWarn")
@Data
public class SpareStocksWarn extends ZcStocksWarn {

    private String spareCname;
    private String spareCode;
    private String spareModel;
    private String spareSpec;

    public String getSpareCname() {
        return spareCname;
    }

    public String getSpareCode() {
        return spareCode;
    }

    public String getSpareModel() {
        return spareModel;
    }

    public String getSpareSpec() {
        return spareSpec;
    }

    public void setSpareCname(String spareCname) {
        this.spareCname = spareCname;
    }

    public void setSpareCode(String spareCode) {
        this.spareCode = spareCode;
    }

    public void setSpareModel(String spareModel) {
        this.spareModel = spareModel;
    }

    public void setSpareSpec(String spareSpec) {
        this.spareSpec = spareSpec;
    }


}
