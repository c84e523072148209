/*
 * Maps one row of the hw_report_arrival table through MyBatis-Plus, with Lombok generating the
 * accessors, equals, hashCode and toString. Each field is bound to a column by @TableField, whose
 * exact names (mixed case such as Report_Type or is_sent) must match the table. Most values,
 * including quantities and flags, are held as Strings. The Date fields carry a Jackson pattern, so
 * they are written as JSON to minute precision. The row groups EOSP figures, mooring details,
 * stock and consumption figures, draft, the expected port, the report text and the sending flags.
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
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * Because callSuper is false, equals and hashCode compare only the fields declared here. Two rows
 * that differ only in BaseEntity fields are therefore equal. Chained accessors make each setter
 * return this, so new HwReportArrival().setShipId(a).setSortId(b) builds an instance in one
 * expression.
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
@TableName("hw_report_arrival")
public class HwReportArrival extends BaseEntity implements Serializable {

    /**
     * Changing this value makes instances serialized before the change fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * With ASSIGN_UUID, MyBatis-Plus fills this field with a generated UUID string on insert when
     * it is null. A value set beforehand is kept. The column is spelled "Id" with a capital
     * letter.
     */
    @TableId(value = "Id", type = IdType.ASSIGN_UUID)
    private String id;

    /**
     * 是否发送客户端
     */
    @TableField("is_sent")
    private String isSent;

    /**
     * 发送状态
     */
    @TableField("sent_status")
    private String sentStatus;

    /**
     * 发送目标Ids
     */
    @TableField("sent_target")
    private String sentTarget;

    /**
     * Like the other flag columns it is a String, so this class sets no list of allowed values.
     * Callers and the table decide what it may hold.
     */
    @TableField("is_wfpass")
    private String isWfpass;

    /**
     * 船舶Id
     */
    @TableField("ship_id")
    private String shipId;

    /**
     * 船运单Id
     */
    @TableField("sort_id")
    private String sortId;

    /**
     * 报告类型
     */
    @TableField("Report_Type")
    private String reportType;

    /**
     * EOSP
     */
    @TableField("EOSP")
    private String eosp;
    /**
     * The pattern has no seconds field. A time of 10:15:42 is therefore written to JSON as 10:15,
     * and the seconds are lost if the value is read back from that JSON.
     */
    @TableField("EOSP_Time")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm")
    private Date eospTime;

    /**
     * FO存量
     */
    @TableField("EOSP_FO")
    private String eospFo;

    /**
     * DO存量
     */
    @TableField("EOSP_DO")
    private String eospDo;

    /**
     * GO存量
     */
    @TableField("EOSP_GO")
    private String eospGo;

    /**
     * CYLO存量
     */
    @TableField("EOSP_CYLO")
    private String eospCylo;

    /**
     * MELO存量
     */
    @TableField("EOSP_MELO")
    private String eospMelo;

    /**
     * AELO存量
     */
    @TableField("EOSP_AELO")
    private String eospAelo;

    /**
     * The EOSP quantities are stored as text, so this class does no numeric check or unit
     * handling. Any sum or difference must parse the values first and deal with blank or
     * non-numeric entries.
     */
    @TableField("EOSP_FW")
    private String eospFw;

    /**
     * EOSP FO消耗量
     */
    @TableField("EOSP_Consumpt_FO")
    private String eospConsumptFo;

    /**
     * EOSP DO消耗量
     */
    @TableField("EOSP_Consumpt_DO")
    private String eospConsumptDo;

    /**
     * EOSP GO消耗量
     */
    @TableField("EOSP_Consumpt_GO")
    private String eospConsumptGo;

    /**
     * EOSP CYLO消耗量
     */
    @TableField("EOSP_Consumpt_CYLO")
    private String eospConsumptCylo;

    /**
     * EOSP MELO消耗量
     */
    @TableField("EOSP_Consumpt_MELO")
    private String eospConsumptMelo;

    /**
     * EOSP AELO消耗量
     */
    @TableField("EOSP_Consumpt_AELO")
    private String eospConsumptAelo;

    /**
     * 停靠港口
     */
    @TableField("Port_Name")
    private String portName;

    /**
     * 锚泊类型Mouring
     */
    @TableField("Mooring")
    private String mooring;

    /**
     * 锚泊时间Mouring
     */
    @TableField("Mooring_Time")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm")
    private Date mooringTime;

    /**
     * 锚泊纬度
     */
    @TableField("Mooring_lat")
    private String mooringLat;

    /**
     * 锚泊经度
     */
    @TableField("Mooring_lon")
    private String mooringLon;

    /**
     * 锚泊原因
     */
    @TableField("Mooring_Reason")
    private String mooringReason;

    /**
     * NOR
     */
    @TableField("NOR")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm")
    private String nor;

    /**
     * POB
     */
    @TableField("POB")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm")
    private Date pob;

    /**
     * 泊位
     */
    @TableField("Berth")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm")
    private String berth;

    /**
     * This column is separate from the Stock_ figure columns that follow, and this class does not
     * tie their values together.
     */
    @TableField("stock")
    private String stock;

    /**
     * FO存量
     */
    @TableField("Stock_FO")
    private String stockFo;

    /**
     * DO存量
     */
    @TableField("Stock_DO")
    private String stockDo;

    /**
     * GO存量
     */
    @TableField("Stock_GO")
    private String stockGo;

    /**
     * CYLO存量
     */
    @TableField("Stock_CYLO")
    private String stockCylo;

    /**
     * MELO存量
     */
    @TableField("Stock_MELO")
    private String stockMelo;

    /**
     * AELO存量
     */
    @TableField("Stock_AELO")
    private String stockAelo;

    /**
     * The stock and consumption figures below are plain Strings, as are the EOSP ones, so values
     * such as "12.5" and "12.50" differ in equals. Compare them after parsing if numeric equality
     * matters.
     */
    @TableField("Stock_FW")
    private String stockFw;

    /**
     * FO消耗量
     */
    @TableField("Consumpt_FO")
    private String consumptFo;

    /**
     * DO消耗量
     */
    @TableField("Consumpt_DO")
    private String consumptDo;

    /**
     * GO消耗量
     */
    @TableField("Consumpt_GO")
    private String consumptGo;

    /**
     * CYLO消耗量
     */
    @TableField("Consumpt_CYLO")
    private String consumptCylo;

    /**
     * MELO消耗量
     */
    @TableField("Consumpt_MELO")
    private String consumptMelo;

    /**
     * AELO消耗量
     */
    @TableField("Consumpt_AELO")
    private String consumptAelo;

    /**
     * 吃水
     */
    @TableField("Draft")
    private String draft;

    /**
     * 吃水DF
     */
    @TableField("Draft_DF")
    private String draftDf;

    /**
     * 吃水DA
     */
    @TableField("Draft_DA")
    private String draftDa;

    /**
     * 指定港口预计到达
     */
    @TableField("ETB")
    private String etb;

    /**
     * 预计到达时间
     */
    @TableField("ETB_Time")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm")
    private Date etbTime;

    /**
     * 指定港口
     */
    @TableField("ETB_Port")
    private String etbPort;

    /**
     * 指定国家
     */
    @TableField("ETB_Country")
    private String etbCountry;

    /**
     * 其他
     */
    @TableField("Others")
    private String others;

    /**
     * 邮件报告内容文本
     */
    @TableField("Report_Text")
    private String reportText;

    /**
     * 是否发送邮件
     */
    @TableField("Is_sent_email")
    private String isSentEmail;

    /**
     * 报告标题
     */
    @TableField("Report_Title")
    private String reportTitle;

    /**
     * 报告时间
     */
    @TableField("Report_Time")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm")
    private Date reportTime;

}
