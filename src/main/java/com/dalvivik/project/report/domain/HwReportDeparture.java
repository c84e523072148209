/*
 * Holds one row of the hw_report_departure table as a MyBatis-Plus entity. Each instance field is
 * bound by annotation to a named column, and the id is assigned as a UUID string on insert when it
 * is left null. Voyage, port, draft, quantity, agent and report values are all kept as plain
 * strings. Five time fields are java.util.Date values that Jackson writes and reads with minute
 * precision. Setters return the instance, so a row can be filled in one chained expression, and
 * toString, equals and hashCode each walk every field declared here in the same order, id
 * included.
 */
package com.dalvivik.project.report.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;

import java.io.Serializable;
import java.util.Date;

/**
 * (HwReportDeparture)实体类
 */
@TableName("hw_report_departure")
public class HwReportDeparture extends BaseEntity implements Serializable {
    /**
     * Fixed stream version for Java serialization. Because it is declared rather than computed
     * from the class shape, adding or removing fields does not by itself make previously
     * serialized instances unreadable. Added fields come back with their default value, which is
     * null for every field here.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键，插入时自动分配UUID
     */
    @TableId(value = "Id", type = IdType.ASSIGN_UUID)
    private String id;

    /**
     * Every flag and quantity column in this class is typed String. Values are stored and compared
     * exactly as text, with no parsing, trimming or range check. For example, equals treats "1.0"
     * and "1.00" as different, and null, empty and any other text are all accepted.
     */
    @TableField(value = "is_sent")
    private String isSent;

    /**
     * Nothing in this class ties this field to isSent, sentTarget or isSentEmail. Setting one
     * leaves the others unchanged, so code that updates sending state must set each field it
     * relies on.
     */
    @TableField(value = "sent_status")
    private String sentStatus;

    @TableField(value = "sent_target")
    private String sentTarget;

    /**
     * The explicit column name decouples the Java field name from the table. Renaming the field
     * keeps the mapping as long as this value stays, while changing the value changes the SQL
     * column MyBatis-Plus uses. Names in this class mix cases, such as is_wfpass here and
     * Voyage_Time below, and each is used exactly as written.
     */
    @TableField(value = "is_wfpass")
    private String isWfpass;

    /**
     * Reference to a ship kept as a String. No code here checks that it matches an existing row,
     * and an instance that never had it set keeps it null.
     */
    @TableField(value = "ship_id")
    private String shipId;

    /**
     * Held as text, so any ordering done on this value in Java would be lexicographic, where "10"
     * sorts before "9". Nothing in this class compares it.
     */
    @TableField(value = "sort_id")
    private String sortId;

    @TableField(value = "Voyage")
    private String voyage;

    /**
     * Jackson writes this Date as year-month-day hour:minute and parses incoming JSON strings with
     * the same pattern, so seconds and milliseconds are dropped. A time of 08:30:45.500 goes out
     * as ...08:30 and comes back as 08:30:00.000, which is no longer equal to the original under
     * equals.
     */
    @TableField(value = "Voyage_Time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm")
    private Date voyageTime;

    /**
     * The annotation gives no time zone, so Jackson formats and parses with the ObjectMapper's
     * configured zone. If that differs from the zone the values were entered in, the shown hour
     * shifts by the offset between the two zones.
     */
    @TableField(value = "Departure_Time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm")
    private Date departureTime;

    /**
     * Free text with no format or length check here; any length limit is left to the database when
     * the row is written.
     */
    @TableField(value = "Port_Name")
    private String portName;

    @TableField(value = "Cargo")
    private String cargo;

    /**
     * draft, draftDf and draftDa are three independent columns. Nothing here derives one from the
     * others or checks that they agree.
     */
    @TableField(value = "Draft")
    private String draft;

    @TableField(value = "Draft_DF")
    private String draftDf;

    @TableField(value = "Draft_DA")
    private String draftDa;

    /**
     * rob is stored as its own text value and is not computed from robFo through robFw. The same
     * holds for the cosp and rcvd groups below, so updating a component leaves the group value as
     * it was.
     */
    @TableField(value = "ROB")
    private String rob;

    @TableField(value = "ROB_FO")
    private String robFo;

    @TableField(value = "ROB_DO")
    private String robDo;

    @TableField(value = "ROB_GO")
    private String robGo;

    @TableField(value = "ROB_CYLO")
    private String robCylo;

    @TableField(value = "ROB_MELO")
    private String robMelo;

    @TableField(value = "ROB_AELO")
    private String robAelo;

    @TableField(value = "ROB_FW")
    private String robFw;

    /**
     * gm, gmSf and gmBm are separate text columns with no relation enforced in this class.
     */
    @TableField(value = "GM")
    private String gm;

    @TableField(value = "GM_SF")
    private String gmSf;

    @TableField(value = "GM_BM")
    private String gmBm;

    /**
     * Unlike the other cosp fields, which are text, this one is a Date with the same
     * minute-precision JSON pattern. It is therefore the only member of its group affected by the
     * seconds truncation described above.
     */
    @TableField(value = "COSP")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm")
    private Date cosp;

    @TableField(value = "COSP_FO")
    private String cospFo;

    @TableField(value = "COSP_DO")
    private String cospDo;

    @TableField(value = "COSP_GO")
    private String cospGo;

    @TableField(value = "COSP_CYLO")
    private String cospCylo;

    @TableField(value = "COSP_MELO")
    private String cospMelo;

    @TableField(value = "COSP_AELO")
    private String cospAelo;

    @TableField(value = "COSP_FW")
    private String cospFw;

    /**
     * eta holds text while etaTime holds a Date in its own column. The two are set separately and
     * nothing keeps them consistent.
     */
    @TableField(value = "ETA")
    private String eta;

    @TableField(value = "ETA_Time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm")
    private Date etaTime;

    @TableField(value = "ETA_Port")
    private String etaPort;

    @TableField(value = "ETA_Country")
    private String etaCountry;

    /**
     * The agent name, phone and fax are plain text with no format validation; any characters,
     * including empty text, are stored as given.
     */
    @TableField(value = "Agent")
    private String agent;

    @TableField(value = "Agent_TEL")
    private String agentTel;

    @TableField(value = "Agent_FAX")
    private String agentFax;

    @TableField(value = "RCVD")
    private String rcvd;

    @TableField(value = "RCVD_FO")
    private String rcvdFo;

    @TableField(value = "RCVD_DO")
    private String rcvdDo;

    @TableField(value = "RCVD_GO")
    private String rcvdGo;

    @TableField(value = "RCVD_CYLO")
    private String rcvdCylo;

    @TableField(value = "RCVD_MELO")
    private String rcvdMelo;

    @TableField(value = "RCVD_AELO")
    private String rcvdAelo;

    @TableField(value = "RCVD_FW")
    private String rcvdFw;

    /**
     * A separate column from rcvdFw; setting either one does not change the other.
     */
    @TableField(value = "RCVD_FW_Supply")
    private String rcvdFwSupply;

    /**
     * Free text here; no allowed set of report types is checked by this class.
     */
    @TableField(value = "Report_Type")
    private String reportType;

    @TableField(value = "Sailing_Route")
    private String sailingRoute;

    /**
     * toString prints this field in full, so a long report makes every log line that prints the
     * entity equally long.
     */
    @TableField(value = "Report_Text")
    private String reportText;

    /**
     * A separate column from isSent and sentStatus; it changes only through its own setter.
     */
    @TableField(value = "Is_sent_email")
    private String isSentEmail;

    @TableField(value = "Report_Title")
    private String reportTitle;

    /**
     * Uses the same minute-precision JSON pattern. Two entities whose report times differ only in
     * seconds are unequal in Java, yet serialize to the same JSON string.
     */
    @TableField(value = "Report_Time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm")
    private Date reportTime;

    /**
     * 获取主键id
     */
    public String getId() {
        // Null on a new instance until set explicitly or filled in by MyBatis-Plus on insert.
        // Because equals and hashCode include the id, an instance's hash changes at the moment it
        // is assigned.
        return id;
    }

    /**
     * 获取是否已发送
     */
    public String getIsSent() {
        // Returns the raw text; callers decide what counts as sent, since no value is interpreted
        // here.
        return isSent;
    }

    /**
     * 获取发送状态
     */
    public String getSentStatus() {
        return sentStatus;
    }

    /**
     * 获取发送目标
     */
    public String getSentTarget() {
        return sentTarget;
    }

    /**
     * 获取is_wfpass标志
     */
    public String getIsWfpass() {
        return isWfpass;
    }

    /**
     * 获取所属船的船ID
     */
    public String getShipId() {
        return shipId;
    }

    /**
     * 获取排序ID
     */
    public String getSortId() {
        return sortId;
    }

    /**
     * 获取航次号
     */
    public String getVoyage() {
        return voyage;
    }

    /**
     * 获取航次时间
     */
    public Date getVoyageTime() {
        // Returns the stored Date object itself, not a copy. A caller that calls setTime on the
        // result changes this entity, its equals outcome and its hashCode; the same holds for the
        // other Date getters.
        return voyageTime;
    }

    /**
     * 获取离港时间
     */
    public Date getDepartureTime() {
        return departureTime;
    }

    /**
     * 获取离港港口
     */
    public String getPortName() {
        return portName;
    }

    /**
     * 获取货物情况
     */
    public String getCargo() {
        return cargo;
    }

    /**
     * 获取吃水
     */
    public String getDraft() {
        return draft;
    }

    /**
     * 获取前吃水
     */
    public String getDraftDf() {
        return draftDf;
    }

    /**
     * 获取尾吃水
     */
    public String getDraftDa() {
        return draftDa;
    }

    /**
     * 获取ROB
     */
    public String getRob() {
        return rob;
    }

    /**
     * 获取剩余FO
     */
    public String getRobFo() {
        return robFo;
    }

    /**
     * 获取剩余DO
     */
    public String getRobDo() {
        return robDo;
    }

    /**
     * 获取剩余GO
     */
    public String getRobGo() {
        return robGo;
    }

    /**
     * 获取剩余CYLO
     */
    public String getRobCylo() {
        return robCylo;
    }

    /**
     * 获取剩余MELO
     */
    public String getRobMelo() {
        return robMelo;
    }

    /**
     * 获取剩余AELO
     */
    public String getRobAelo() {
        return robAelo;
    }

    /**
     * 获取剩余淡水量
     */
    public String getRobFw() {
        return robFw;
    }

    /**
     * 获取GM
     */
    public String getGm() {
        return gm;
    }

    /**
     * 获取GM SF
     */
    public String getGmSf() {
        return gmSf;
    }

    /**
     * 获取GM BM
     */
    public String getGmBm() {
        return gmBm;
    }

    /**
     * 获取COSP时间
     */
    public Date getCosp() {
        return cosp;
    }

    /**
     * 获取COSP FO
     */
    public String getCospFo() {
        return cospFo;
    }

    /**
     * 获取COSP DO
     */
    public String getCospDo() {
        return cospDo;
    }

    /**
     * 获取COSP GO
     */
    public String getCospGo() {
        return cospGo;
    }

    /**
     * 获取COSP CYLO
     */
    public String getCospCylo() {
        return cospCylo;
    }

    /**
     * 获取COSP MELO
     */
    public String getCospMelo() {
        return cospMelo;
    }

    /**
     * 获取COSP AELO
     */
    public String getCospAelo() {
        return cospAelo;
    }

    /**
     * 获取COSP FW
     */
    public String getCospFw() {
        return cospFw;
    }

    /**
     * 获取ETA
     */
    public String getEta() {
        return eta;
    }

    /**
     * 获取ETA时间
     */
    public Date getEtaTime() {
        return etaTime;
    }

    /**
     * 获取ETAPort
     */
    public String getEtaPort() {
        return etaPort;
    }

    /**
     * 获取ETACountry
     */
    public String getEtaCountry() {
        return etaCountry;
    }

    /**
     * 获取Agent
     */
    public String getAgent() {
        return agent;
    }

    /**
     * 获取AgentTEL
     */
    public String getAgentTel() {
        return agentTel;
    }

    /**
     * 获取AgentFAX
     */
    public String getAgentFax() {
        return agentFax;
    }

    /**
     * 获取RCVD
     */
    public String getRcvd() {
        return rcvd;
    }

    /**
     * 获取RCVD FO
     */
    public String getRcvdFo() {
        return rcvdFo;
    }

    /**
     * 获取RCVD DO
     */
    public String getRcvdDo() {
        return rcvdDo;
    }

    /**
     * 获取RCVD GO
     */
    public String getRcvdGo() {
        return rcvdGo;
    }

    /**
     * 获取RCVD CYLO
     */
    public String getRcvdCylo() {
        return rcvdCylo;
    }

    /**
     * 获取RCVD MELO
     */
    public String getRcvdMelo() {
        return rcvdMelo;
    }

    /**
     * 获取RCVD AELO
     */
    public String getRcvdAelo() {
        return rcvdAelo;
    }

    /**
     * 获取RCVD  FW
     */
    public String getRcvdFw() {
        return rcvdFw;
    }

    /**
     * 获取RCVD FW SUPPLY
     */
    public String getRcvdFwSupply() {
        return rcvdFwSupply;
    }

    /**
     * 获取ReportType
     */
    public String getReportType() {
        return reportType;
    }

    /**
     * 获取Sailing Route
     */
    public String getSailingRoute() {
        return sailingRoute;
    }

    /**
     * 获取ReportText
     */
    public String getReportText() {
        return reportText;
    }

    /**
     * 获取Is sent email
     */
    public String getIsSentEmail() {
        return isSentEmail;
    }

    /**
     * 获取ReportTitle
     */
    public String getReportTitle() {
        return reportTitle;
    }

    /**
     * 获取Report Time
     */
    public Date getReportTime() {
        return reportTime;
    }

    /**
     * 设置主键id
     */
    public HwReportDeparture setId(String id) {
        // Giving a non-null id before insert keeps MyBatis-Plus from generating one, so the
        // supplied value is written as the key as is.
        this.id = id;
        // Returning this lets a row be built in one chain, such as new
        // HwReportDeparture().setShipId(s).setVoyage(v). Tools that follow the strict JavaBeans
        // rule of void-returning setters, such as java.beans.Introspector, do not list these as
        // writable properties.
        return this;
    }

    /**
     * 设置是否已发送
     */
    public HwReportDeparture setIsSent(String isSent) {
        // Changes only this field; sentStatus, sentTarget and isSentEmail keep their current
        // values.
        this.isSent = isSent;
        return this;
    }

    /**
     * 设置发送状态
     */
    public HwReportDeparture setSentStatus(String sentStatus) {
        this.sentStatus = sentStatus;
        return this;
    }

    /**
     * 设置发送目标
     */
    public HwReportDeparture setSentTarget(String sentTarget) {
        this.sentTarget = sentTarget;
        return this;
    }

    /**
     * 设置is_wfpass标志
     */
    public HwReportDeparture setIsWfpass(String isWfpass) {
        this.isWfpass = isWfpass;
        return this;
    }

    /**
     * 设置所属船的船ID
     */
    public HwReportDeparture setShipId(String shipId) {
        this.shipId = shipId;
        return this;
    }

    /**
     * 设置排序ID
     */
    public HwReportDeparture setSortId(String sortId) {
        this.sortId = sortId;
        return this;
    }

    /**
     * 设置航次号
     */
    public HwReportDeparture setVoyage(String voyage) {
        this.voyage = voyage;
        return this;
    }

    /**
     * 设置航次时间
     */
    public HwReportDeparture setVoyageTime(Date voyageTime) {
        // Stores the caller's Date reference. Later changes the caller makes to that object show
        // up in this entity and in its hashCode.
        this.voyageTime = voyageTime;
        return this;
    }

    /**
     * 设置离港时间
     */
    public HwReportDeparture setDepartureTime(Date departureTime) {
        this.departureTime = departureTime;
        return this;
    }

    /**
     * 设置离港港口
     */
    public HwReportDeparture setPortName(String portName) {
        this.portName = portName;
        return this;
    }

    /**
     * 设置货物情况
     */
    public HwReportDeparture setCargo(String cargo) {
        this.cargo = cargo;
        return this;
    }

    /**
     * 设置吃水
     */
    public HwReportDeparture setDraft(String draft) {
        this.draft = draft;
        return this;
    }

    /**
     * 设置前吃水
     */
    public HwReportDeparture setDraftDf(String draftDf) {
        this.draftDf = draftDf;
        return this;
    }

    /**
     * 设置尾吃水
     */
    public HwReportDeparture setDraftDa(String draftDa) {
        this.draftDa = draftDa;
        return this;
    }

    /**
     * 设置ROB
     */
    public HwReportDeparture setRob(String rob) {
        this.rob = rob;
        return this;
    }

    /**
     * 设置剩余FO
     */
    public HwReportDeparture setRobFo(String robFo) {
        this.robFo = robFo;
        return this;
    }

    /**
     * 设置剩余DO
     */
    public HwReportDeparture setRobDo(String robDo) {
        this.robDo = robDo;
        return this;
    }

    /**
     * 设置剩余GO
     */
    public HwReportDeparture setRobGo(String robGo) {
        this.robGo = robGo;
        return this;
    }

    /**
     * 设置剩余CYLO
     */
    public HwReportDeparture setRobCylo(String robCylo) {
        this.robCylo = robCylo;
        return this;
    }

    /**
     * 设置剩余MELO
     */
    public HwReportDeparture setRobMelo(String robMelo) {
        this.robMelo = robMelo;
        return this;
    }

    /**
     * 设置剩余AELO
     */
    public HwReportDeparture setRobAelo(String robAelo) {
        this.robAelo = robAelo;
        return this;
    }

    /**
     * 设置剩余淡水量
     */
    public HwReportDeparture setRobFw(String robFw) {
        this.robFw = robFw;
        return this;
    }

    /**
     * 设置GM
     */
    public HwReportDeparture setGm(String gm) {
        this.gm = gm;
        return this;
    }

    /**
     * 设置GM SF
     */
    public HwReportDeparture setGmSf(String gmSf) {
        this.gmSf = gmSf;
        return this;
    }

    /**
     * 设置GM BM
     */
    public HwReportDeparture setGmBm(String gmBm) {
        this.gmBm = gmBm;
        return this;
    }

    /**
     * 设置COSP时间
     */
    public HwReportDeparture setCosp(Date cosp) {
        this.cosp = cosp;
        return this;
    }

    /**
     * 设置COSP FO
     */
    public HwReportDeparture setCospFo(String cospFo) {
        this.cospFo = cospFo;
        return this;
    }

    /**
     * 设置COSP DO
     */
    public HwReportDeparture setCospDo(String cospDo) {
        this.cospDo = cospDo;
        return this;
    }

    /**
     * 设置COSP GO
     */
    public HwReportDeparture setCospGo(String cospGo) {
        this.cospGo = cospGo;
        return this;
    }

    /**
     * 设置COSP CYLO
     */
    public HwReportDeparture setCospCylo(String cospCylo) {
        this.cospCylo = cospCylo;
        return this;
    }

    /**
     * 设置COSP MELO
     */
    public HwReportDeparture setCospMelo(String cospMelo) {
        this.cospMelo = cospMelo;
        return this;
    }

    /**
     * 设置COSP AELO
     */
    public HwReportDeparture setCospAelo(String cospAelo) {
        this.cospAelo = cospAelo;
        return this;
    }

    /**
     * 设置COSP FW
     */
    public HwReportDeparture setCospFw(String cospFw) {
        this.cospFw = cospFw;
        return this;
    }

    /**
     * 设置ETA
     */
    public HwReportDeparture setEta(String eta) {
        this.eta = eta;
        return this;
    }

    /**
     * 设置ETA时间
     */
    public HwReportDeparture setEtaTime(Date etaTime) {
        // Independent of setEta; the text eta field keeps whatever value it had.
        this.etaTime = etaTime;
        return this;
    }

    /**
     * 设置ETAPort
     */
    public HwReportDeparture setEtaPort(String etaPort) {
        this.etaPort = etaPort;
        return this;
    }

    /**
     * 设置ETACountry
     */
    public HwReportDeparture setEtaCountry(String etaCountry) {
        this.etaCountry = etaCountry;
        return this;
    }

    /**
     * 设置Agent
     */
    public HwReportDeparture setAgent(String agent) {
        this.agent = agent;
        return this;
    }

    /**
     * 设置AgentTEL
     */
    public HwReportDeparture setAgentTel(String agentTel) {
        this.agentTel = agentTel;
        return this;
    }

    /**
     * 设置AgentFAX
     */
    public HwReportDeparture setAgentFax(String agentFax) {
        this.agentFax = agentFax;
        return this;
    }

    /**
     * 设置RCVD
     */
    public HwReportDeparture setRcvd(String rcvd) {
        this.rcvd = rcvd;
        return this;
    }

    /**
     * 设置RCVD FO
     */
    public HwReportDeparture setRcvdFo(String rcvdFo) {
        this.rcvdFo = rcvdFo;
        return this;
    }

    /**
     * 设置RCVD DO
     */
    public HwReportDeparture setRcvdDo(String rcvdDo) {
        this.rcvdDo = rcvdDo;
        return this;
    }

    /**
     * 设置RCVD GO
     */
    public HwReportDeparture setRcvdGo(String rcvdGo) {
        this.rcvdGo = rcvdGo;
        return this;
    }

    /**
     * 设置RCVD CYLO
     */
    public HwReportDeparture setRcvdCylo(String rcvdCylo) {
        this.rcvdCylo = rcvdCylo;
        return this;
    }

    /**
     * 设置RCVD MELO
     */
    public HwReportDeparture setRcvdMelo(String rcvdMelo) {
        this.rcvdMelo = rcvdMelo;
        return this;
    }

    /**
     * 设置RCVD AELO
     */
    public HwReportDeparture setRcvdAelo(String rcvdAelo) {
        this.rcvdAelo = rcvdAelo;
        return this;
    }

    /**
     * 设置RCVDFW
     */
    public HwReportDeparture setRcvdFw(String rcvdFw) {
        this.rcvdFw = rcvdFw;
        return this;
    }

    /**
     * 设置RCVDFWSUPPLY
     */
    public HwReportDeparture setRcvdFwSupply(String rcvdFwSupply) {
        this.rcvdFwSupply = rcvdFwSupply;
        return this;
    }

    /**
     * 设置ReportType
     */
    public HwReportDeparture setReportType(String reportType) {
        this.reportType = reportType;
        return this;
    }

    /**
     * 设置SailingRoute
     */
    public HwReportDeparture setSailingRoute(String sailingRoute) {
        this.sailingRoute = sailingRoute;
        return this;
    }

    /**
     * 设置ReportText
     */
    public HwReportDeparture setReportText(String reportText) {
        // No length limit or trimming is applied here; the text is stored exactly as passed, null
        // included.
        this.reportText = reportText;
        return this;
    }

    /**
     * 设置Is sent email
     */
    public HwReportDeparture setIsSentEmail(String isSentEmail) {
        this.isSentEmail = isSentEmail;
        return this;
    }

    /**
     * 设置ReportTitle
     */
    public HwReportDeparture setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
        return this;
    }

    /**
     * 设置Report Time
     */
    public HwReportDeparture setReportTime(Date reportTime) {
        this.reportTime = reportTime;
        return this;
    }

    /**
     * Printed form of the whole entity, used wherever the object is logged or concatenated into a
     * string.
     */
    @Override
    public String toString() {
        // Calls each getter in declaration order. Null fields print as "null", and Dates print
        // through Date.toString in the JVM's default zone rather than the JSON pattern. Fields
        // inherited from BaseEntity are not included because super.toString is never called.
        return "HwReportDeparture(id=" + this.getId() + ", isSent=" + this.getIsSent() + ", sentStatus=" + this.getSentStatus() + ", sentTarget=" + this.getSentTarget() + ", isWfpass=" + this.getIsWfpass() + ", shipId=" + this.getShipId() + ", sortId=" + this.getSortId() + ", voyage=" + this.getVoyage() + ", voyageTime=" + this.getVoyageTime() + ", departureTime=" + this.getDepartureTime() + ", portName=" + this.getPortName() + ", cargo=" + this.getCargo() + ", draft=" + this.getDraft() + ", draftDf=" + this.getDraftDf() + ", draftDa=" + this.getDraftDa() + ", rob=" + this.getRob() + ", robFo=" + this.getRobFo() + ", robDo=" + this.getRobDo() + ", robGo=" + this.getRobGo() + ", robCylo=" + this.getRobCylo() + ", robMelo=" + this.getRobMelo() + ", robAelo=" + this.getRobAelo() + ", robFw=" + this.getRobFw() + ", gm=" + this.getGm() + ", gmSf=" + this.getGmSf() + ", gmBm=" + this.getGmBm() + ", cosp=" + this.getCosp() + ", cospFo=" + this.getCospFo() + ", cospDo=" + this.getCospDo() + ", cospGo=" + this.getCospGo() + ", cospCylo=" + this.getCospCylo() + ", cospMelo=" + this.getCospMelo() + ", cospAelo=" + this.getCospAelo() + ", cospFw=" + this.getCospFw() + ", eta=" + this.getEta() + ", etaTime=" + this.getEtaTime() + ", etaPort=" + this.getEtaPort() + ", etaCountry=" + this.getEtaCountry() + ", agent=" + this.getAgent() + ", agentTel=" + this.getAgentTel() + ", agentFax=" + this.getAgentFax() + ", rcvd=" + this.getRcvd() + ", rcvdFo=" + this.getRcvdFo() + ", rcvdDo=" + this.getRcvdDo() + ", rcvdGo=" + this.getRcvdGo() + ", rcvdCylo=" + this.getRcvdCylo() + ", rcvdMelo=" + this.getRcvdMelo() + ", rcvdAelo=" + this.getRcvdAelo() + ", rcvdFw=" + this.getRcvdFw() + ", rcvdFwSupply=" + this.getRcvdFwSupply() + ", reportType=" + this.getReportType() + ", sailingRoute=" + this.getSailingRoute() + ", reportText=" + this.getReportText() + ", isSentEmail=" + this.getIsSentEmail() + ", reportTitle=" + this.getReportTitle() + ", reportTime=" + this.getReportTime() + ")";
    }

    /**
     * Compares every field declared here, id included, with null-safe equality. super.equals is
     * not called, so fields inherited from BaseEntity are not consulted, and two instances that
     * differ only there count as equal.
     */
    @Override
    public boolean equals(final Object o) {
        // The same reference returns true at once without reading any field.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here without a null check.
        if (!(o instanceof HwReportDeparture)) return false;
        // The cast cannot fail because the instanceof test above has already passed.
        final HwReportDeparture other = (HwReportDeparture) o;
        // Asking the other object whether it accepts this one keeps equals symmetric with
        // subclasses. A subclass that adds fields and overrides canEqual to demand its own type
        // makes base.equals(sub) return false here, in line with its own equals.
        if (!other.canEqual((Object) this)) return false;
        // Each pair below is compared null-safely: both null counts as equal, one null as unequal,
        // and otherwise String.equals or Date.equals decides. The first mismatch returns false, so
        // later fields are not read.
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$isSent = this.getIsSent();
        final Object other$isSent = other.getIsSent();
        if (this$isSent == null ? other$isSent != null : !this$isSent.equals(other$isSent)) return false;
        final Object this$sentStatus = this.getSentStatus();
        final Object other$sentStatus = other.getSentStatus();
        if (this$sentStatus == null ? other$sentStatus != null : !this$sentStatus.equals(other$sentStatus))
            return false;
        final Object this$sentTarget = this.getSentTarget();
        final Object other$sentTarget = other.getSentTarget();
        if (this$sentTarget == null ? other$sentTarget != null : !this$sentTarget.equals(other$sentTarget))
            return false;
        final Object this$isWfpass = this.getIsWfpass();
        final Object other$isWfpass = other.getIsWfpass();
        if (this$isWfpass == null ? other$isWfpass != null : !this$isWfpass.equals(other$isWfpass)) return false;
        final Object this$shipId = this.getShipId();
        final Object other$shipId = other.getShipId();
        if (this$shipId == null ? other$shipId != null : !this$shipId.equals(other$shipId)) return false;
        final Object this$sortId = this.getSortId();
        final Object other$sortId = other.getSortId();
        if (this$sortId == null ? other$sortId != null : !this$sortId.equals(other$sortId)) return false;
        final Object this$voyage = this.getVoyage();
        final Object other$voyage = other.getVoyage();
        if (this$voyage == null ? other$voyage != null : !this$voyage.equals(other$voyage)) return false;
        // Date.equals compares millisecond instants. Two Dates that print the same minute but
        // differ by one second are unequal.
        final Object this$voyageTime = this.getVoyageTime();
        final Object other$voyageTime = other.getVoyageTime();
        if (this$voyageTime == null ? other$voyageTime != null : !this$voyageTime.equals(other$voyageTime))
            return false;
        final Object this$departureTime = this.getDepartureTime();
        final Object other$departureTime = other.getDepartureTime();
        if (this$departureTime == null ? other$departureTime != null : !this$departureTime.equals(other$departureTime))
            return false;
        final Object this$portName = this.getPortName();
        final Object other$portName = other.getPortName();
        if (this$portName == null ? other$portName != null : !this$portName.equals(other$portName)) return false;
        final Object this$cargo = this.getCargo();
        final Object other$cargo = other.getCargo();
        if (this$cargo == null ? other$cargo != null : !this$cargo.equals(other$cargo)) return false;
        final Object this$draft = this.getDraft();
        final Object other$draft = other.getDraft();
        if (this$draft == null ? other$draft != null : !this$draft.equals(other$draft)) return false;
        final Object this$draftDf = this.getDraftDf();
        final Object other$draftDf = other.getDraftDf();
        if (this$draftDf == null ? other$draftDf != null : !this$draftDf.equals(other$draftDf)) return false;
        final Object this$draftDa = this.getDraftDa();
        final Object other$draftDa = other.getDraftDa();
        if (this$draftDa == null ? other$draftDa != null : !this$draftDa.equals(other$draftDa)) return false;
        final Object this$rob = this.getRob();
        final Object other$rob = other.getRob();
        if (this$rob == null ? other$rob != null : !this$rob.equals(other$rob)) return false;
        final Object this$robFo = this.getRobFo();
        final Object other$robFo = other.getRobFo();
        if (this$robFo == null ? other$robFo != null : !this$robFo.equals(other$robFo)) return false;
        final Object this$robDo = this.getRobDo();
        final Object other$robDo = other.getRobDo();
        if (this$robDo == null ? other$robDo != null : !this$robDo.equals(other$robDo)) return false;
        final Object this$robGo = this.getRobGo();
        final Object other$robGo = other.getRobGo();
        if (this$robGo == null ? other$robGo != null : !this$robGo.equals(other$robGo)) return false;
        final Object this$robCylo = this.getRobCylo();
        final Object other$robCylo = other.getRobCylo();
        if (this$robCylo == null ? other$robCylo != null : !this$robCylo.equals(other$robCylo)) return false;
        final Object this$robMelo = this.getRobMelo();
        final Object other$robMelo = other.getRobMelo();
        if (this$robMelo == null ? other$robMelo != null : !this$robMelo.equals(other$robMelo)) return false;
        final Object this$robAelo = this.getRobAelo();
        final Object other$robAelo = other.getRobAelo();
        if (this$robAelo == null ? other$robAelo != null : !this$robAelo.equals(other$robAelo)) return false;
        final Object this$robFw = this.getRobFw();
        final Object other$robFw = other.getRobFw();
        if (this$robFw == null ? other$robFw != null : !this$robFw.equals(other$robFw)) return false;
        final Object this$gm = this.getGm();
        final Object other$gm = other.getGm();
        if (this$gm == null ? other$gm != null : !this$gm.equals(other$gm)) return false;
        final Object this$gmSf = this.getGmSf();
        final Object other$gmSf = other.getGmSf();
        if (this$gmSf == null ? other$gmSf != null : !this$gmSf.equals(other$gmSf)) return false;
        final Object this$gmBm = this.getGmBm();
        final Object other$gmBm = other.getGmBm();
        if (this$gmBm == null ? other$gmBm != null : !this$gmBm.equals(other$gmBm)) return false;
        final Object this$cosp = this.getCosp();
        final Object other$cosp = other.getCosp();
        if (this$cosp == null ? other$cosp != null : !this$cosp.equals(other$cosp)) return false;
        final Object this$cospFo = this.getCospFo();
        final Object other$cospFo = other.getCospFo();
        if (this$cospFo == null ? other$cospFo != null : !this$cospFo.equals(other$cospFo)) return false;
        final Object this$cospDo = this.getCospDo();
        final Object other$cospDo = other.getCospDo();
        if (this$cospDo == null ? other$cospDo != null : !this$cospDo.equals(other$cospDo)) return false;
        final Object this$cospGo = this.getCospGo();
        final Object other$cospGo = other.getCospGo();
        if (this$cospGo == null ? other$cospGo != null : !this$cospGo.equals(other$cospGo)) return false;
        final Object this$cospCylo = this.getCospCylo();
        final Object other$cospCylo = other.getCospCylo();
        if (this$cospCylo == null ? other$cospCylo != null : !this$cospCylo.equals(other$cospCylo)) return false;
        final Object this$cospMelo = this.getCospMelo();
        final Object other$cospMelo = other.getCospMelo();
        if (this$cospMelo == null ? other$cospMelo != null : !this$cospMelo.equals(other$cospMelo)) return false;
        final Object this$cospAelo = this.getCospAelo();
        final Object other$cospAelo = other.getCospAelo();
        if (this$cospAelo == null ? other$cospAelo != null : !this$cospAelo.equals(other$cospAelo)) return false;
        final Object this$cospFw = this.getCospFw();
        final Object other$cospFw = other.getCospFw();
        if (this$cospFw == null ? other$cospFw != null : !this$cospFw.equals(other$cospFw)) return false;
        final Object this$eta = this.getEta();
        final Object other$eta = other.getEta();
        if (this$eta == null ? other$eta != null : !this$eta.equals(other$eta)) return false;
        final Object this$etaTime = this.getEtaTime();
        final Object other$etaTime = other.getEtaTime();
        if (this$etaTime == null ? other$etaTime != null : !this$etaTime.equals(other$etaTime)) return false;
        final Object this$etaPort = this.getEtaPort();
        final Object other$etaPort = other.getEtaPort();
        if (this$etaPort == null ? other$etaPort != null : !this$etaPort.equals(other$etaPort)) return false;
        final Object this$etaCountry = this.getEtaCountry();
        final Object other$etaCountry = other.getEtaCountry();
        if (this$etaCountry == null ? other$etaCountry != null : !this$etaCountry.equals(other$etaCountry))
            return false;
        final Object this$agent = this.getAgent();
        final Object other$agent = other.getAgent();
        if (this$agent == null ? other$agent != null : !this$agent.equals(other$agent)) return false;
        final Object this$agentTel = this.getAgentTel();
        final Object other$agentTel = other.getAgentTel();
        if (this$agentTel == null ? other$agentTel != null : !this$agentTel.equals(other$agentTel)) return false;
        final Object this$agentFax = this.getAgentFax();
        final Object other$agentFax = other.getAgentFax();
        if (this$agentFax == null ? other$agentFax != null : !this$agentFax.equals(other$agentFax)) return false;
        final Object this$rcvd = this.getRcvd();
        final Object other$rcvd = other.getRcvd();
        if (this$rcvd == null ? other$rcvd != null : !this$rcvd.equals(other$rcvd)) return false;
        final Object this$rcvdFo = this.getRcvdFo();
        final Object other$rcvdFo = other.getRcvdFo();
        if (this$rcvdFo == null ? other$rcvdFo != null : !this$rcvdFo.equals(other$rcvdFo)) return false;
        final Object this$rcvdDo = this.getRcvdDo();
        final Object other$rcvdDo = other.getRcvdDo();
        if (this$rcvdDo == null ? other$rcvdDo != null : !this$rcvdDo.equals(other$rcvdDo)) return false;
        final Object this$rcvdGo = this.getRcvdGo();
        final Object other$rcvdGo = other.getRcvdGo();
        if (this$rcvdGo == null ? other$rcvdGo != null : !this$rcvdGo.equals(other$rcvdGo)) return false;
        final Object this$rcvdCylo = this.getRcvdCylo();
        final Object other$rcvdCylo = other.getRcvdCylo();
        if (this$rcvdCylo == null ? other$rcvdCylo != null : !this$rcvdCylo.equals(other$rcvdCylo)) return false;
        final Object this$rcvdMelo = this.getRcvdMelo();
        final Object other$rcvdMelo = other.getRcvdMelo();
        if (this$rcvdMelo == null ? other$rcvdMelo != null : !this$rcvdMelo.equals(other$rcvdMelo)) return false;
        final Object this$rcvdAelo = this.getRcvdAelo();
        final Object other$rcvdAelo = other.getRcvdAelo();
        if (this$rcvdAelo == null ? other$rcvdAelo != null : !this$rcvdAelo.equals(other$rcvdAelo)) return false;
        final Object this$rcvdFw = this.getRcvdFw();
        final Object other$rcvdFw = other.getRcvdFw();
        if (this$rcvdFw == null ? other$rcvdFw != null : !this$rcvdFw.equals(other$rcvdFw)) return false;
        final Object this$rcvdFwSupply = this.getRcvdFwSupply();
        final Object other$rcvdFwSupply = other.getRcvdFwSupply();
        if (this$rcvdFwSupply == null ? other$rcvdFwSupply != null : !this$rcvdFwSupply.equals(other$rcvdFwSupply))
            return false;
        final Object this$reportType = this.getReportType();
        final Object other$reportType = other.getReportType();
        if (this$reportType == null ? other$reportType != null : !this$reportType.equals(other$reportType))
            return false;
        final Object this$sailingRoute = this.getSailingRoute();
        final Object other$sailingRoute = other.getSailingRoute();
        if (this$sailingRoute == null ? other$sailingRoute != null : !this$sailingRoute.equals(other$sailingRoute))
            return false;
        final Object this$reportText = this.getReportText();
        final Object other$reportText = other.getReportText();
        if (this$reportText == null ? other$reportText != null : !this$reportText.equals(other$reportText))
            return false;
        final Object this$isSentEmail = this.getIsSentEmail();
        final Object other$isSentEmail = other.getIsSentEmail();
        if (this$isSentEmail == null ? other$isSentEmail != null : !this$isSentEmail.equals(other$isSentEmail))
            return false;
        final Object this$reportTitle = this.getReportTitle();
        final Object other$reportTitle = other.getReportTitle();
        if (this$reportTitle == null ? other$reportTitle != null : !this$reportTitle.equals(other$reportTitle))
            return false;
        final Object this$reportTime = this.getReportTime();
        final Object other$reportTime = other.getReportTime();
        if (this$reportTime == null ? other$reportTime != null : !this$reportTime.equals(other$reportTime))
            return false;
        // Reached only when every field matched.
        return true;
    }

    /**
     * Hook for the subclass check in equals. It accepts any HwReportDeparture, subclasses
     * included, so a subclass must override it to refuse base instances.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof HwReportDeparture;
    }

    /**
     * Folds each field's hash in declaration order, using the same field set and null handling as
     * equals, so equal objects produce equal hashes. Because the hash covers the id and mutable
     * Dates, an instance changed while it sits in a HashSet or HashMap key can no longer be found
     * there.
     */
    @Override
    public int hashCode() {
        // 59 is the multiplier applied at each step, and 43 is the value used for a null field.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // With every field null, the first step gives 1*59+43 = 102 and the second gives 102*59+43
        // = 6061. The running product passes the int range after a few more steps and wraps
        // silently, which keeps the result deterministic.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $isSent = this.getIsSent();
        result = result * PRIME + ($isSent == null ? 43 : $isSent.hashCode());
        final Object $sentStatus = this.getSentStatus();
        result = result * PRIME + ($sentStatus == null ? 43 : $sentStatus.hashCode());
        final Object $sentTarget = this.getSentTarget();
        result = result * PRIME + ($sentTarget == null ? 43 : $sentTarget.hashCode());
        final Object $isWfpass = this.getIsWfpass();
        result = result * PRIME + ($isWfpass == null ? 43 : $isWfpass.hashCode());
        final Object $shipId = this.getShipId();
        result = result * PRIME + ($shipId == null ? 43 : $shipId.hashCode());
        final Object $sortId = this.getSortId();
        result = result * PRIME + ($sortId == null ? 43 : $sortId.hashCode());
        final Object $voyage = this.getVoyage();
        result = result * PRIME + ($voyage == null ? 43 : $voyage.hashCode());
        final Object $voyageTime = this.getVoyageTime();
        result = result * PRIME + ($voyageTime == null ? 43 : $voyageTime.hashCode());
        final Object $departureTime = this.getDepartureTime();
        result = result * PRIME + ($departureTime == null ? 43 : $departureTime.hashCode());
        final Object $portName = this.getPortName();
        result = result * PRIME + ($portName == null ? 43 : $portName.hashCode());
        final Object $cargo = this.getCargo();
        result = result * PRIME + ($cargo == null ? 43 : $cargo.hashCode());
        final Object $draft = this.getDraft();
        result = result * PRIME + ($draft == null ? 43 : $draft.hashCode());
        final Object $draftDf = this.getDraftDf();
        result = result * PRIME + ($draftDf == null ? 43 : $draftDf.hashCode());
        final Object $draftDa = this.getDraftDa();
        result = result * PRIME + ($draftDa == null ? 43 : $draftDa.hashCode());
        final Object $rob = this.getRob();
        result = result * PRIME + ($rob == null ? 43 : $rob.hashCode());
        final Object $robFo = this.getRobFo();
        result = result * PRIME + ($robFo == null ? 43 : $robFo.hashCode());
        final Object $robDo = this.getRobDo();
        result = result * PRIME + ($robDo == null ? 43 : $robDo.hashCode());
        final Object $robGo = this.getRobGo();
        result = result * PRIME + ($robGo == null ? 43 : $robGo.hashCode());
        final Object $robCylo = this.getRobCylo();
        result = result * PRIME + ($robCylo == null ? 43 : $robCylo.hashCode());
        final Object $robMelo = this.getRobMelo();
        result = result * PRIME + ($robMelo == null ? 43 : $robMelo.hashCode());
        final Object $robAelo = this.getRobAelo();
        result = result * PRIME + ($robAelo == null ? 43 : $robAelo.hashCode());
        final Object $robFw = this.getRobFw();
        result = result * PRIME + ($robFw == null ? 43 : $robFw.hashCode());
        final Object $gm = this.getGm();
        result = result * PRIME + ($gm == null ? 43 : $gm.hashCode());
        final Object $gmSf = this.getGmSf();
        result = result * PRIME + ($gmSf == null ? 43 : $gmSf.hashCode());
        final Object $gmBm = this.getGmBm();
        result = result * PRIME + ($gmBm == null ? 43 : $gmBm.hashCode());
        final Object $cosp = this.getCosp();
        result = result * PRIME + ($cosp == null ? 43 : $cosp.hashCode());
        final Object $cospFo = this.getCospFo();
        result = result * PRIME + ($cospFo == null ? 43 : $cospFo.hashCode());
        final Object $cospDo = this.getCospDo();
        result = result * PRIME + ($cospDo == null ? 43 : $cospDo.hashCode());
        final Object $cospGo = this.getCospGo();
        result = result * PRIME + ($cospGo == null ? 43 : $cospGo.hashCode());
        final Object $cospCylo = this.getCospCylo();
        result = result * PRIME + ($cospCylo == null ? 43 : $cospCylo.hashCode());
        final Object $cospMelo = this.getCospMelo();
        result = result * PRIME + ($cospMelo == null ? 43 : $cospMelo.hashCode());
        final Object $cospAelo = this.getCospAelo();
        result = result * PRIME + ($cospAelo == null ? 43 : $cospAelo.hashCode());
        final Object $cospFw = this.getCospFw();
        result = result * PRIME + ($cospFw == null ? 43 : $cospFw.hashCode());
        final Object $eta = this.getEta();
        result = result * PRIME + ($eta == null ? 43 : $eta.hashCode());
        final Object $etaTime = this.getEtaTime();
        result = result * PRIME + ($etaTime == null ? 43 : $etaTime.hashCode());
        final Object $etaPort = this.getEtaPort();
        result = result * PRIME + ($etaPort == null ? 43 : $etaPort.hashCode());
        final Object $etaCountry = this.getEtaCountry();
        result = result * PRIME + ($etaCountry == null ? 43 : $etaCountry.hashCode());
        final Object $agent = this.getAgent();
        result = result * PRIME + ($agent == null ? 43 : $agent.hashCode());
        final Object $agentTel = this.getAgentTel();
        result = result * PRIME + ($agentTel == null ? 43 : $agentTel.hashCode());
        final Object $agentFax = this.getAgentFax();
        result = result * PRIME + ($agentFax == null ? 43 : $agentFax.hashCode());
        final Object $rcvd = this.getRcvd();
        result = result * PRIME + ($rcvd == null ? 43 : $rcvd.hashCode());
        final Object $rcvdFo = this.getRcvdFo();
        result = result * PRIME + ($rcvdFo == null ? 43 : $rcvdFo.hashCode());
        final Object $rcvdDo = this.getRcvdDo();
        result = result * PRIME + ($rcvdDo == null ? 43 : $rcvdDo.hashCode());
        final Object $rcvdGo = this.getRcvdGo();
        result = result * PRIME + ($rcvdGo == null ? 43 : $rcvdGo.hashCode());
        final Object $rcvdCylo = this.getRcvdCylo();
        result = result * PRIME + ($rcvdCylo == null ? 43 : $rcvdCylo.hashCode());
        final Object $rcvdMelo = this.getRcvdMelo();
        result = result * PRIME + ($rcvdMelo == null ? 43 : $rcvdMelo.hashCode());
        final Object $rcvdAelo = this.getRcvdAelo();
        result = result * PRIME + ($rcvdAelo == null ? 43 : $rcvdAelo.hashCode());
        final Object $rcvdFw = this.getRcvdFw();
        result = result * PRIME + ($rcvdFw == null ? 43 : $rcvdFw.hashCode());
        final Object $rcvdFwSupply = this.getRcvdFwSupply();
        result = result * PRIME + ($rcvdFwSupply == null ? 43 : $rcvdFwSupply.hashCode());
        final Object $reportType = this.getReportType();
        result = result * PRIME + ($reportType == null ? 43 : $reportType.hashCode());
        final Object $sailingRoute = this.getSailingRoute();
        result = result * PRIME + ($sailingRoute == null ? 43 : $sailingRoute.hashCode());
        final Object $reportText = this.getReportText();
        result = result * PRIME + ($reportText == null ? 43 : $reportText.hashCode());
        final Object $isSentEmail = this.getIsSentEmail();
        result = result * PRIME + ($isSentEmail == null ? 43 : $isSentEmail.hashCode());
        final Object $reportTitle = this.getReportTitle();
        result = result * PRIME + ($reportTitle == null ? 43 : $reportTitle.hashCode());
        final Object $reportTime = this.getReportTime();
        result = result * PRIME + ($reportTime == null ? 43 : $reportTime.hashCode());
        // The result depends on the order of the steps. Reordering them changes every hash value,
        // but equal objects still get equal hashes as long as the same fields are folded.
        return result;
    }
}
