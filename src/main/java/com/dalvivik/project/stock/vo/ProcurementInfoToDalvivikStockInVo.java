/*
 * Adds a stock-in number and a consume-management flag to a procurement record. It has plain
 * getters and setters with no lookups. equals, hashCode and toString consider only these two added
 * fields.
 */
package com.dalvivik.project.stock.vo;

import com.dalvivik.project.procurement.vo.ProcurementInfoVo;

public class ProcurementInfoToDalvivikStockInVo extends ProcurementInfoVo {

    /**
     * 出入库单号
     */
    private String stocksInNumber;

    /**
     * 是否启用消耗管理
     */
    private String isConsumeManage;

    public String getStocksInNumber() {
        return this.stocksInNumber;
    }

    public String getIsConsumeManage() {
        return this.isConsumeManage;
    }

    public void setStocksInNumber(final String stocksInNumber) {
        this.stocksInNumber = stocksInNumber;
    }

    public void setIsConsumeManage(final String isConsumeManage) {
        this.isConsumeManage = isConsumeManage;
    }

    /**
     * Ignores every inherited procurement field, so two different procurement records with the
     * same stock-in number and flag are equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ProcurementInfoToDalvivikStockInVo)) return false;
        final ProcurementInfoToDalvivikStockInVo other = (ProcurementInfoToDalvivikStockInVo) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$stocksInNumber = this.getStocksInNumber();
        final Object other$stocksInNumber = other.getStocksInNumber();
        if (this$stocksInNumber == null ? other$stocksInNumber != null : !this$stocksInNumber.equals(other$stocksInNumber))
            return false;
        final Object this$isConsumeManage = this.getIsConsumeManage();
        final Object other$isConsumeManage = other.getIsConsumeManage();
        if (this$isConsumeManage == null ? other$isConsumeManage != null : !this$isConsumeManage.equals(other$isConsumeManage))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ProcurementInfoToDalvivikStockInVo;
    }

    @Override
    public int hashCode() {
        // With both fields null, the hash is (1*59+43)*59+43=6061.
        final int PRIME = 59;
        int result = 1;
        final Object $stocksInNumber = this.getStocksInNumber();
        result = result * PRIME + ($stocksInNumber == null ? 43 : $stocksInNumber.hashCode());
        final Object $isConsumeManage = this.getIsConsumeManage();
        result = result * PRIME + ($isConsumeManage == null ? 43 : $isConsumeManage.hashCode());
        return result;
    }

    public String toString() {
        return "ProcurementInfoToDalvivikStockInVo(stocksInNumber=" + this.getStocksInNumber() + ", isConsumeManage=" + this.getIsConsumeManage() + ")";
    }
}
