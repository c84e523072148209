package com.dalvivik.project.zc.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.common.utils.poi.Excel;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;
import lombok.experimental.Accessors;
import org.springframework.format.annotation.DateTimeFormat;

import java.io.Serializable;
import java.util.Date;

/**
 * 固定资产(仪器设备) zc_instrument. type is a jw_instrument_category dict_code; parentid the parent
 * instrument. Field names match JWInstrument, so a synced copy carries them over.
 */
@Data
@Accessors(chain = true)
@TableName("zc_instrument")
public class ZcInstrument extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
    /** 内部编号 (TKZC0000001) */
    @Excel(name = "内部编号")
    private String imagetextname3;
    @Excel(name = "设备编号")
    private String code;
    @Excel(name = "设备名称")
    private String name;
    /** 设备分类 dict_code */
    private String type;
    /** 父设备id */
    private String parentid;
    @Excel(name = "规格型号")
    private String unittype;
    @Excel(name = "标准")
    private String standard;
    @Excel(name = "生产厂家")
    private String manufacturers;
    @Excel(name = "供应商")
    private String supplier;
    @Excel(name = "数量")
    private String amount;
    @Excel(name = "单价")
    private String unitprice;
    @Excel(name = "金额")
    private String sum;
    @Excel(name = "发票号")
    private String invoiceno;
    /** 资产类别 */
    private String propertytype;
    /** 计量单位/采购类别 */
    private String procurmenttype;
    /** 采购申请 / 明细id */
    private String procurementid;
    private String procurementdetailid;
    /** 入库时间 */
    @Excel(name = "入库时间", dateFormat = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date instoragetime;
    /** 内部入库时间 */
    @JsonFormat(pattern = "yyyy-MM-dd")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date instoragetimeforinterior;
    /** 是否入库 (zc_instorage) */
    private String isinstorage;
    /** 状态 (zc_status) */
    private String status;
    /** 放置位置, comma-separated zc_position codes */
    private String position;
    /** 使用方向 (zc_directionOfUse) */
    private String directionofuse;
    /** 支出方向 (zc_expenditure) */
    private String expenditure;
    /** 领取单位 (zc_receipUnit) */
    private String receiptunit;
    /** 领用部门 dept_id */
    private String department;
    /** 领取人 user ids */
    private String recipient;
    /** 管理人 user ids */
    private String manager;
    /** 设备图片 */
    private String img;
    private String shipid;
    /** 同步到机务的状态: 0 未同步, 1 已同步 */
    private String syncToJwStatus;
    @TableField("is_sent")
    private String isSent;
    @TableField("sent_status")
    private String sentStatus;
    @TableField("sent_target")
    private String sentTarget;
    @TableField("is_wfpass")
    private String isWfpass;
}
