/*
 * Carries a fuel row together with instrument ids, a summary string and a requested count. The
 * no-argument setInstrumentInfo builds the summary from parent fields.
 */
package com.dalvivik.project.fuel.vo;

import com.dalvivik.project.fuel.domain.JwFuelInfo;

public class JwFuelInfoVo extends JwFuelInfo {
    /***
     * 仪器 Id 集合
     * **/
    private String[] instrumentIds;
    /***
     * 燃油信息摘要
     * **/
    private String instrumentInfo;

    /****
     * 申请燃片数量
     * ***/
    private String itemNumber;

    /**
     * Takes a snapshot of the current name, model, spec and inherited remark, so call it after
     * those are set. Nulls print as the text null: name A, model B, spec C and no remark give
     * 燃油名:A;型号:B;规格:C;备注:null;. It returns this for chaining.
     */
    public JwFuelInfoVo setInstrumentInfo(){
        StringBuffer sb=new StringBuffer();
        sb.append("燃油名:");sb.append(super.getFuelCname());sb.append(";");
        sb.append("型号:");sb.append(super.getFuelModel());sb.append(";");
        sb.append("规格:");sb.append(super.getFuelSpec());sb.append(";");
        sb.append("备注:");sb.append(super.getRemark());sb.append(";");
        this.instrumentInfo=sb.toString();
        return this;
    }

    public String[] getInstrumentIds() {
        return instrumentIds;
    }

    public String getInstrumentInfo() {
        return instrumentInfo;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public void setInstrumentIds(String[] instrumentIds) {
        this.instrumentIds = instrumentIds;
    }

    public void setInstrumentInfo(String instrumentInfo) {
        this.instrumentInfo = instrumentInfo;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }
}
