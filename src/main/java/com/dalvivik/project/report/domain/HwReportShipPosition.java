/*
 * Maps one row of the hw_report_ship_position table to a Java object through MyBatis-Plus, holding
 * one ship report: sending flags, position, readings grouped under HSMS and SHR, weather, stock
 * and consumption figures, arrival estimate, title and free text. Every column except the two
 * timestamps is held as a String, so no numeric or format check happens on this object and callers
 * parse values themselves. Hand-written getters and chaining setters provide field access.
 * Lombok's annotations add equals, hashCode and toString, and Jackson formats the two dates when
 * the object is written as JSON.
 */
package com.dalvivik.project.report.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
@TableName("hw_report_ship_position")
@ToString
public class HwReportShipPosition extends BaseEntity implements Serializable {

    /**
     * Java serialization compares this value when reading an object back; because it stays fixed,
     * a stream written before a field was added still reads, with the new field left null, while a
     * changed field type fails.
     */
    private static final long serialVersionUID=1L;

    @TableId(value = "Id", type = IdType.ASSIGN_UUID)
    private String id;

    /**
     * The sending flags are plain strings with no allowed values enforced here; whatever a caller
     * stores reaches the column unchanged.
     */
    @TableField("is_sent")
    private String isSent;

    @TableField("sent_status")
    private String sentStatus;

    @TableField("sent_target")
    private String sentTarget;

    @TableField("is_wfpass")
    private String isWfpass;

    @TableField("ship_id")
    private String shipId;

    @TableField("sort_id")
    private String sortId;

    /**
     * reportType is free text here; nothing ties it to which of the other fields are filled.
     */
    @TableField("Report_Type")
    private String reportType;

    /**
     * Jackson writes reportTime to minute precision, so an instant at 14:05:59 appears in JSON as
     * 14:05 while the database column still receives the full Date. Incoming JSON must match the
     * same pattern to parse. No timezone is given, so the ObjectMapper's configured zone decides
     * the hour shown.
     */
    @TableField("Report_Time")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm")//后台返回格式化
    private Date reportTime;

    /**
     * shipPosition is stored beside separate latitude and longitude strings; nothing here derives
     * one from the others, so an update to the position should set all three.
     */
    @TableField("Ship_Position")
    private String shipPosition;

    /**
     * 纬度
     */
    @TableField("Ship_Position_Lat")
    private String shipPositionLat;

    /**
     * 经度
     */
    @TableField("Ship_Position_Lon")
    private String shipPositionLon;

    /**
     * The HSMS value and its heading, speed, MER and slip-rate parts are independent columns; no
     * field is computed from another.
     */
    @TableField("HSMS")
    private String hsms;

    @TableField("HSMS_Heading")
    private String hsmsHeading;

    @TableField("HSMS_Speed")
    private String hsmsSpeed;

    @TableField("HSMS_MER")
    private String hsmsMer;

    @TableField("HSMS_Slip_Rate")
    private String hsmsSlipRate;

    @TableField("Sea_Weather")
    private String seaWeather;

    @TableField("Air_Pressure")
    private String airPressure;

    /**
     * 风向
     */
    @TableField("Wind_Direction")
    private String windDirection;

    /**
     * 风级
     */
    @TableField("Wind_Scale")
    private String windScale;

    /**
     * 浪级
     */
    @TableField("Wave_Scale")
    private String waveScale;

    @TableField("Visual_Range")
    private String visualRange;

    /**
     * The SHR group, like the other groups, is stored as entered; hours and distance are strings,
     * so arithmetic on them needs parsing first.
     */
    @TableField("SHR_Sail")
    private String shrSail;

    @TableField("SHR_Hours_Underway")
    private String shrHoursUnderway;

    @TableField("SHR_Remaining_Distance")
    private String shrRemainingDistance;

    /**
     * The overall stock value is not summed from the per-type stock fields; each column holds
     * exactly what was set.
     */
    @TableField("Stock")
    private String stock;

    @TableField("Stock_FO")
    private String stockFo;

    @TableField("Stock_DO")
    private String stockDo;

    @TableField("Stock_GO")
    private String stockGo;

    /**
     * 缸油
     */
    @TableField("Stock_CYLO")
    private String stockCylo;

    /**
     * 循环油
     */
    @TableField("Stock_MELO")
    private String stockMelo;

    /**
     * 发电机滑油
     */
    @TableField("Stock_AELO")
    private String stockAelo;

    @TableField("FW")
    private String fw;

    /**
     * eta is a String and etaTime a Date in separate columns; setting one never updates the other.
     */
    @TableField("ETA")
    private String eta;

    /**
     * 预计到港日期
     */
    @TableField("ETA_Time")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm")//后台返回格式化
    private Date etaTime;

    /**
     * 预计到港港口
     */
    @TableField("ETA_Port")
    private String etaPort;

    /**
     * 预计到港港口所在国
     */
    @TableField("ETA_Country")
    private String etaCountry;

    /**
     * As with stock, cch is not derived from the consumption fields that follow.
     */
    @TableField("CCH")
    private String cch;

    @TableField("Consumpt_FO")
    private String consumptFo;

    @TableField("Consumpt_DO")
    private String consumptDo;

    @TableField("Consumpt_GO")
    private String consumptGo;

    /**
     * 缸油
     */
    @TableField("Consumpt_CYLO")
    private String consumptCylo;

    /**
     * 循环油
     */
    @TableField("Consumpt_MELO")
    private String consumptMelo;

    /**
     * 发电机滑油
     */
    @TableField("Consumpt_AELO")
    private String consumptAelo;

    /**
     * toString prints reportText in full, so logging the whole entity writes the complete text.
     */
    @TableField("Report_Text")
    private String reportText;

    /**
     * isSentEmail is its own column, set independently of isSent above.
     */
    @TableField("Is_sent_email")
    private String isSentEmail;

    @TableField("Report_Title")
    private String reportTitle;


    //-------------------------------------------------get---------------------------------------------------------
    public String getId(){
        // Each getter returns the field itself with no conversion or default, so an unset column
        // comes back as null.
        return this.id;
    }

    public String getIsSent(){
        return this.isSent;
    }

    public String getSentStatus(){
        return this.sentStatus;
    }

    public String getSentTarget(){
        return this.sentTarget;
    }

    public String getIsWfpass(){
        return this.isWfpass;
    }

    public String getShipId(){
        return this.shipId;
    }

    public String getSortId(){
        return this.sortId;
    }

    public String getReportType(){
        return this.reportType;
    }

    /**
     * This returns the stored Date object, not a copy; calling setTime on the result changes this
     * entity's reportTime.
     */
    public Date getReportTime(){
        return this.reportTime;
    }

    public String getShipPosition(){
        return this.shipPosition;
    }

    public String getShipPositionLat(){
        return this.shipPositionLat;
    }

    public String getShipPositionLon(){
        return this.shipPositionLon;
    }

    public String getHsms(){
        return this.hsms;
    }

    public String getHsmsHeading(){
        return this.hsmsHeading;
    }

    public String getHsmsSpeed(){
        return this.hsmsSpeed;
    }

    public String getHsmsMer(){
        return this.hsmsMer;
    }

    public String getHsmsSlipRate(){
        return this.hsmsSlipRate;
    }

    public String getSeaWeather(){
        return this.seaWeather;
    }

    public String getAirPressure(){
        return this.airPressure;
    }

    public String getWindDirection(){
        return this.windDirection;
    }

    public String getWindScale(){
        return this.windScale;
    }

    public String getWaveScale(){
        return this.waveScale;
    }

    public String getVisualRange(){
        return this.visualRange;
    }

    public String getShrSail(){
        return this.shrSail;
    }

    public String getShrHoursUnderway(){
        return this.shrHoursUnderway;
    }

    public String getShrRemainingDistance(){
        return this.shrRemainingDistance;
    }

    public String getStock(){
        return this.stock;
    }

    public String getStockFo(){
        return this.stockFo;
    }

    public String getStockDo(){
        return this.stockDo;
    }

    public String getStockGo(){
        return this.stockGo;
    }

    public String getStockCylo(){
        return this.stockCylo;
    }

    public String getStockMelo(){
        return this.stockMelo;
    }

    public String getStockAelo(){
        return this.stockAelo;
    }

    public String getFw(){
        return this.fw;
    }

    public String getEta(){
        return this.eta;
    }

    /**
     * As with getReportTime, the caller receives the same Date instance that the entity holds.
     */
    public Date getEtaTime(){
        return this.etaTime;
    }

    public String getEtaPort(){
        return this.etaPort;
    }

    public String getEtaCountry(){
        return this.etaCountry;
    }

    public String getCch(){
        return this.cch;
    }

    public String getConsumptFo(){
        return this.consumptFo;
    }

    public String getConsumptDo(){
        return this.consumptDo;
    }

    public String getConsumptGo(){
        return this.consumptGo;
    }

    public String getConsumptCylo(){
        return this.consumptCylo;
    }

    public String getConsumptMelo(){
        return this.consumptMelo;
    }

    public String getConsumptAelo(){
        return this.consumptAelo;
    }

    public String getReportText(){
        return this.reportText;
    }

    public String getIsSentEmail(){
        return this.isSentEmail;
    }

    public String getReportTitle(){
        return this.reportTitle;
    }

    //-------------------------------------------------set---------------------------------------------------------
    public HwReportShipPosition setId(String id){
        // Each setter assigns without checks and returns this, so calls chain, e.g. new
        // HwReportShipPosition().setShipId(a).setReportType(b). Passing null here leaves id empty,
        // which lets ASSIGN_UUID generate one on insert.
        this.id=id;
        return this;
    }

    public HwReportShipPosition setIsSent(String isSent){
        this.isSent=isSent;
        return this;
    }

    public HwReportShipPosition setSentStatus(String sentStatus){
        this.sentStatus=sentStatus;
        return this;
    }

    public HwReportShipPosition setSentTarget(String sentTarget){
        this.sentTarget=sentTarget;
        return this;
    }

    public HwReportShipPosition setIsWfpass(String isWfpass){
        this.isWfpass=isWfpass;
        return this;
    }

    public HwReportShipPosition setShipId(String shipId){
        this.shipId=shipId;
        return this;
    }

    public HwReportShipPosition setSortId(String sortId){
        this.sortId=sortId;
        return this;
    }

    public HwReportShipPosition setReportType(String reportType){
        this.reportType=reportType;
        return this;
    }

    public HwReportShipPosition setReportTime(Date reportTime){
        // The caller's Date reference is stored as is; mutating that Date later also changes this
        // entity's reportTime.
        this.reportTime=reportTime;
        return this;
    }

    public HwReportShipPosition setShipPosition(String shipPosition){
        this.shipPosition=shipPosition;
        return this;
    }

    public HwReportShipPosition setShipPositionLat(String shipPositionLat){
        // Latitude is accepted as any string; no range or number check happens here.
        this.shipPositionLat=shipPositionLat;
        return this;
    }

    public HwReportShipPosition setShipPositionLon(String shipPositionLon){
        this.shipPositionLon=shipPositionLon;
        return this;
    }

    public HwReportShipPosition setHsms(String hsms){
        this.hsms=hsms;
        return this;
    }

    public HwReportShipPosition setHsmsHeading(String hsmsHeading){
        this.hsmsHeading=hsmsHeading;
        return this;
    }

    public HwReportShipPosition setHsmsSpeed(String hsmsSpeed){
        this.hsmsSpeed=hsmsSpeed;
        return this;
    }

    public HwReportShipPosition setHsmsMer(String hsmsMer){
        this.hsmsMer=hsmsMer;
        return this;
    }

    public HwReportShipPosition setHsmsSlipRate(String hsmsSlipRate){
        this.hsmsSlipRate=hsmsSlipRate;
        return this;
    }

    public HwReportShipPosition setSeaWeather(String seaWeather){
        this.seaWeather=seaWeather;
        return this;
    }

    public HwReportShipPosition setAirPressure(String airPressure){
        this.airPressure=airPressure;
        return this;
    }

    public HwReportShipPosition setWindDirection(String windDirection){
        this.windDirection=windDirection;
        return this;
    }

    public HwReportShipPosition setWindScale(String windScale){
        this.windScale=windScale;
        return this;
    }

    public HwReportShipPosition setWaveScale(String waveScale){
        this.waveScale=waveScale;
        return this;
    }

    public HwReportShipPosition setVisualRange(String visualRange){
        this.visualRange=visualRange;
        return this;
    }

    public HwReportShipPosition setShrSail(String shrSail){
        this.shrSail=shrSail;
        return this;
    }

    public HwReportShipPosition setShrHoursUnderway(String shrHoursUnderway){
        this.shrHoursUnderway=shrHoursUnderway;
        return this;
    }

    public HwReportShipPosition setShrRemainingDistance(String shrRemainingDistance){
        this.shrRemainingDistance=shrRemainingDistance;
        return this;
    }

    public HwReportShipPosition setStock(String stock){
        this.stock=stock;
        return this;
    }

    public HwReportShipPosition setStockFo(String stockFo){
        this.stockFo=stockFo;
        return this;
    }

    public HwReportShipPosition setStockDo(String stockDo){
        this.stockDo=stockDo;
        return this;
    }

    public HwReportShipPosition setStockGo(String stockGo){
        this.stockGo=stockGo;
        return this;
    }

    public HwReportShipPosition setStockCylo(String stockCylo){
        this.stockCylo=stockCylo;
        return this;
    }

    public HwReportShipPosition setStockMelo(String stockMelo){
        this.stockMelo=stockMelo;
        return this;
    }

    public HwReportShipPosition setStockAelo(String stockAelo){
        this.stockAelo=stockAelo;
        return this;
    }

    public HwReportShipPosition setFw(String fw){
        this.fw=fw;
        return this;
    }

    public HwReportShipPosition setEta(String eta){
        this.eta=eta;
        return this;
    }

    public HwReportShipPosition setEtaTime(Date etaTime){
        // Like reportTime, etaTime keeps the caller's Date instance, and its JSON form drops
        // seconds.
        this.etaTime=etaTime;
        return this;
    }

    public HwReportShipPosition setEtaPort(String etaPort){
        this.etaPort=etaPort;
        return this;
    }

    public HwReportShipPosition setEtaCountry(String etaCountry){
        this.etaCountry=etaCountry;
        return this;
    }

    public HwReportShipPosition setCch(String cch){
        this.cch=cch;
        return this;
    }

    public HwReportShipPosition setConsumptFo(String consumptFo){
        this.consumptFo=consumptFo;
        return this;
    }

    public HwReportShipPosition setConsumptDo(String consumptDo){
        this.consumptDo=consumptDo;
        return this;
    }

    public HwReportShipPosition setConsumptGo(String consumptGo){
        this.consumptGo=consumptGo;
        return this;
    }

    public HwReportShipPosition setConsumptCylo(String consumptCylo){
        this.consumptCylo=consumptCylo;
        return this;
    }

    public HwReportShipPosition setConsumptMelo(String consumptMelo){
        this.consumptMelo=consumptMelo;
        return this;
    }

    public HwReportShipPosition setConsumptAelo(String consumptAelo){
        this.consumptAelo=consumptAelo;
        return this;
    }

    public HwReportShipPosition setReportText(String reportText){
        this.reportText=reportText;
        return this;
    }

    public HwReportShipPosition setIsSentEmail(String isSentEmail){
        this.isSentEmail=isSentEmail;
        return this;
    }

    public HwReportShipPosition setReportTitle(String reportTitle){
        // The title has no length or content check here; any limit comes only from the database
        // column.
        this.reportTitle=reportTitle;
        return this;
    }

}
