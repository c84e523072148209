/*
 * MyBatis-Plus entity mapped to table zc_stock_inout, holding one asset stock-in or stock-out
 * application per row, including its category code, operator, ship, approval-flow flags and the
 * source document it came from. Lombok @Data generates the accessors, and @Accessors(chain = true)
 * makes each setter return this so setters can be chained. Fields marked @Excel are the ones
 * picked up by the spreadsheet export.
 */
package com.dalvivik.project.zc.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.dalvivik.project.core.common.utils.poi.Excel;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 资产出入库申请表
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zc_stock_inout")
public class ZcStockInout extends BaseEntity implements Serializable {

    /**
     * Fixed at 1, so changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID=1L;

    /**
     * ASSIGN_UUID has MyBatis-Plus fill this string key with a generated UUID on insert when it is
     * left null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
    private String cruiseId;
    /**
     * 出入库编码
     */
    @Excel(name = "出入库编码")
    private String stockInoutCode;
    /**
     * The explicit column name matches what default camel-to-underscore mapping would produce.
     */
    @TableField("apply_code")
    private String applyCode;
    /**
     * 出入库时间
     */
    @Excel(name = "出入库时间", width = 30, dateFormat = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date stockInoutDate;
    /**
     * 出入库类型
     */
    private String stockInoutType;
    /**
     * 出入库类型，101 正常出库；102 保养出库；103 修理出库；104 盘点出库；105 报废出库；106故障出库；201 正常入库；202 翻新入库；204 盘点入库
     */
    @Excel(name = "出入库类型，101 正常出库；102 保养出库；103 修理出库；104 盘点出库；105 报废出库；106故障出库；201 正常入库；202 翻新入库；204 盘点入库")
    private String stockInoutCategory;
    /**
     * 出入库操作人ID
     */
    @Excel(name = "出入库操作人ID")
    private String stockInoutUserid;
    /**
     * 出入库经办部门ID
     */
    private String applyDepId;
    /**
     * 出入库人岗位ID
     */
    @Excel(name = "出入库人岗位ID")
    private String stockInoutPostid;
    /**
     * 仪器设备类型
     */
    private String itemType;
    /**
     * 检查状态
     */
    private String stockCheckStatus;
    /**
     * 是否从陆上发出
     */
    private String isLand;
    /**
     * 单据申请状态
     */
    @Excel(name = "单据申请状态：未提交、未提交", readConverterExp = "已=经创建流程")
    private String status;
    /**
     * 审批流程状态
     */
    @TableField("isWFend")
    private String iswfend;
    /**
     * Not exported to Excel.
     */
    private String businessId;
    /**
     * 船舶id
     */
    @Excel(name = "船舶ID")
    private String shipId;
    /**
     * Not exported to Excel.
     */
    private String instrumentId;
    /**
     * Boxed Long, so it stays null when unset; under MyBatis-Plus's default field strategy, null
     * fields are skipped in updates.
     */
    private Long sortId;
    /**
     * 是否已上报
     */
    private String isSent;
    /**
     * 上报状态
     */
    private String sentStatus;
    /**
     * 上报目标
     */
    private String sentTarget;
    /**
     * 审批流程是否通过
     */
    private String isWfpass;
    /**
     * 来源单据类型
     */
    @TableField("source")
    private String source;
    /**
     * 来源单据id
     */
    @TableField("source_id")
    private String sourceId;
    /**
     * 来源单据code
     */
    @TableField("source_code")
    private String sourceCode;

}
