/*
 * Extends the lube oil entity with the instrument columns the join query selects and with fields
 * for linking several instruments. setInstrumentInfo() builds a one-line text summary from the
 * inherited oil fields and instrumentList, so instrumentList must be set before that call.
 */
package com.dalvivik.project.lubeoil.vo;

import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.lubeoil.domain.JwLubeoilInfo;

import java.util.List;

/**
 * <p>
 * 润滑油/脂信息
 * </p>
 *
 */
public class JwLubeoilInfoVo extends JwLubeoilInfo {

    private String itemNumber;

    private String instrumentInfo;

    /**
     * Together with unittype, factoryno and manufacturers, this holds the instrument columns
     * returned by the mapper's join rather than columns of the oil table.
     */
    private String instrumentName;

    private String unittype;

    private String factoryno;

    private String manufacturers;

    private String[] instrumentIds;

    private List<JWInstrument> instrumentList;

    /**
     * Builds the summary from the oil's name, model, spec and remark, then one bracketed block
     * with each instrument's name, type, factory number and maker. Every entry ends in a
     * semicolon, and null values are appended as the text null. It returns this so calls can
     * chain.
     */
    public JwLubeoilInfoVo setInstrumentInfo(){
        StringBuffer sb = new StringBuffer();
        sb.append("滑油名:");
        sb.append(super.getLubeoilCname());
        sb.append(";型号:");
        sb.append(super.getLubeoilModel());
        sb.append(";规格:");
        sb.append(super.getLubeoilSpec());
        sb.append(";备注:");
        sb.append(super.getRemark());
        sb.append(";(");
        // An empty list leaves the brackets empty, giving a summary ending in ";()". A null list
        // throws NullPointerException here; two instruments give "(设备:A;…;设备:B;…;)".
        for (JWInstrument jWInstrument:instrumentList) {
            sb.append("设备:");
            sb.append(jWInstrument.getName());
            sb.append(";设备型号:");
            sb.append(jWInstrument.getUnittype());
            sb.append(";出厂号:");
            sb.append(jWInstrument.getFactoryno());
            sb.append(";厂家:");
            sb.append(jWInstrument.getManufacturers());
            sb.append(";");
        }
        sb.append(")");
        this.instrumentInfo = sb.toString();
        return this;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public String getInstrumentInfo() {
        return instrumentInfo;
    }

    public String getInstrumentName() {
        return instrumentName;
    }

    public String getUnittype() {
        return unittype;
    }

    public String getFactoryno() {
        return factoryno;
    }

    public String getManufacturers() {
        return manufacturers;
    }

    public String[] getInstrumentIds() {
        return instrumentIds;
    }

    public List<JWInstrument> getInstrumentList() {
        return instrumentList;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    /**
     * This overload stores the given text directly, replacing anything built by the no-argument
     * version.
     */
    public void setInstrumentInfo(String instrumentInfo) {
        this.instrumentInfo = instrumentInfo;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    public void setUnittype(String unittype) {
        this.unittype = unittype;
    }

    public void setFactoryno(String factoryno) {
        this.factoryno = factoryno;
    }

    public void setManufacturers(String manufacturers) {
        this.manufacturers = manufacturers;
    }

    public void setInstrumentIds(String[] instrumentIds) {
        this.instrumentIds = instrumentIds;
    }

    public void setInstrumentList(List<JWInstrument> instrumentList) {
        this.instrumentList = instrumentList;
    }
}
