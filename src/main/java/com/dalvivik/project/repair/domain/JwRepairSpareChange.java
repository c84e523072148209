/*
 * Entity for a spare part changed during a repair, stored in jw_repair_spare_change, with
 * Excel-annotated part details and chainable Lombok setters.
 */
package com.dalvivik.project.repair.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.common.utils.poi.Excel;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 零件更换信息表
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("jw_repair_spare_change")
@EqualsAndHashCode(callSuper = true)
public class JwRepairSpareChange extends BaseEntity implements Serializable {
    
    private static final long serialVersionUID = 1L;

    /**
     * MyBatis-Plus fills spareId with a UUID on insert when it is left unset.
     */
    @TableId(value = "spare_id", type = IdType.ASSIGN_UUID)
    private String spareId;

    /**
     * Ties the part to its repair record and is not exported to Excel.
     */
    private String repairId;
    @Excel(name = "编码")
    private String spareCode;
    @Excel(name = "中文名称")
    private String spareCname;
    @Excel(name = "英文名称")
    private String spareEname;
    @Excel(name = "规格")
    private String spareSpec;
    @Excel(name = "型号")
    private String spareModel;
    @Excel(name = "单位")
    private String unitName;
    @Excel(name = "参数")
    private String spareMemo;
    @Excel(name = "是否关键备件，0 否；1 是")
    private String isCritical;

    private String companyId;

    private String sysDepartmentId;

    /**
     * These field initialisers mean a freshly built entity inserts isSent "1", sentStatus "0" and
     * sentTarget "102" unless a setter overrides them.
     */
    private String isSent = "1";

    private String sentStatus = "0";

    private String sentTarget = "102";

    private String isWfpass;

    private String imageSrc;

    /**
     * Maps explicitly to the change_number column.
     */
    @TableField("change_number")
    private String changeNumber;

}
