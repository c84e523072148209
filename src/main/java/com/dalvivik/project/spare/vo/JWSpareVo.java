/*
 * Extends the spare entity with instrument and stock details for display. The instrument name,
 * type, factory number and manufacturer fields match the extra columns returned by
 * JWSpareMapper.listSpareByInstrumentId. The instrument list and item number are loaded on demand
 * by methods that fetch mappers from the Spring context, so those methods work only once that
 * context is running. The no-argument setInstrumentInfo and setInstrumentList return this, so
 * calls can be chained.
 */
package com.dalvivik.project.spare.vo;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.framework.aspectj.lang.annotation.VoFill;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;
import com.dalvivik.project.spare.domain.JWSpare;
import com.dalvivik.project.stock.domain.JWStocks;
import com.dalvivik.project.stock.mapper.JWStocksMapper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 备件基础数据 视图信息
 */
public class JWSpareVo extends JWSpare {

    /**
     * 关联库存编号
     */
    private String itemNumber;

    /**
     * 设备信息
     */
    private String instrumentInfo;
    private String instrumentName;
    private String unittype;
    private String factoryno;
    private String manufacturers;
    private String instrumentId;
    private String[] instrumentIds;

    private String stockOutNum;
    private List<JWInstrument> instrumentList;


    /**
     * Builds a summary of name, model, spec and remark, each followed by a semicolon. A null part
     * appears as the text null: name Pump, model A1, and a null spec and remark give
     * 备件名:Pump;型号:A1;规格:null;备注:null;.
     */
    public JWSpareVo setInstrumentInfo() {
        StringBuffer sb = new StringBuffer();
        sb.append("备件名:");
        sb.append(super.getSpareCname());
        sb.append(";");
        sb.append("型号:");
        sb.append(super.getSpareModel());
        sb.append(";");
        sb.append("规格:");
        sb.append(super.getSpareSpec());
        sb.append(";");
        sb.append("备注:");
        sb.append(super.getRemark());
        sb.append(";");
        this.instrumentInfo = sb.toString();
        return this;
    }

    /**
     * Replaces instrumentList with the instruments that the instrument mapper links to this
     * spare's id, so spareId must already be set.
     */
    public JWSpareVo setInstrumentList() {
        JWInstrumentMapper jwInstrumentMapper = SpringUtils.getBean(JWInstrumentMapper.class);
        List<JWInstrument> list = jwInstrumentMapper.listBySpare(this.getSpareId());
        this.instrumentList = list;
        return this;
    }

    @VoFill
    public void fillItemNumber() {
        // With a blank spare id, no query runs and itemNumber keeps whatever value it already had.
        if (StringUtils.isNotBlank(this.getSpareId())) {
            JWStocksMapper jwStocksMapper = SpringUtils.getBean(JWStocksMapper.class);
            LambdaQueryWrapper<JWStocks> lqw = new LambdaQueryWrapper();
            lqw.eq(JWStocks::getItemId, this.getSpareId());
            // The nested and wraps the null-or-greater-than check in parentheses, so the or cannot
            // bypass the item id match. Rows with a null del_flag or a del_flag of 0 or more are
            // kept.
            lqw.and(wrapper -> {
                LambdaQueryWrapper<JWStocks> query = (LambdaQueryWrapper) wrapper.isNull(BaseEntity::getDelFlag).or()
                        .gt(BaseEntity::getDelFlag, -1);
            });
            List<JWStocks> jwStocksList = jwStocksMapper.selectList(lqw);
            // When several stock rows match, the first one the database returns wins, since no
            // order is set. When none match, itemNumber is left unchanged.
            if (CollectionUtil.isNotEmpty(jwStocksList)) {
                this.itemNumber = jwStocksList.get(0).getItemNumber();
            }
        }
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

    public String getInstrumentId() {
        return instrumentId;
    }

    public String[] getInstrumentIds() {
        return instrumentIds;
    }

    public String getStockOutNum() {
        return stockOutNum;
    }

    public List<JWInstrument> getInstrumentList() {
        return instrumentList;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    /**
     * Plain setter that overloads the no-argument setInstrumentInfo, which computes the value
     * instead of taking it.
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

    public void setInstrumentId(String instrumentId) {
        this.instrumentId = instrumentId;
    }

    public void setInstrumentIds(String[] instrumentIds) {
        this.instrumentIds = instrumentIds;
    }

    public void setStockOutNum(String stockOutNum) {
        this.stockOutNum = stockOutNum;
    }

    /**
     * Plain setter, separate from the no-argument setInstrumentList, which queries the database.
     */
    public void setInstrumentList(List<JWInstrument> instrumentList) {
        this.instrumentList = instrumentList;
    }
}
