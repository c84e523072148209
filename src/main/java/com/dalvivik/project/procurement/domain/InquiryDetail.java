/*
 * Maps one row of table cg_inquiry_detail for MyBatis-Plus: a line of an inquiry, tied to the
 * inquiry, the procurement request and its detail line by string ids, with item, quantity, unit,
 * price and currency. On insert, MyBatis-Plus fills a null id with a generated UUID string. Lombok
 * generates the accessors, and with chain = true each setter returns this. Quantity and price are
 * kept as strings.
 */
package com.dalvivik.project.procurement.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 询价详细对象 cg_inquiry_detail
 */

@TableName("cg_inquiry_detail")
@Accessors(chain = true)
@Data
public class InquiryDetail extends BaseEntity
{
    private static final long serialVersionUID = 1L;
   
    /** 主键 */  
    @TableId(value = "id",type = IdType.ASSIGN_UUID)
    private String id;

    /** 询价流水 */
    private String inquiryId;

    /** 采购申请流水 */
    private String procurementId;

    /** 采购申请明细流水 */
    private String procurementDetailId;

    /**物料类型 */
    private String itemType;

    /**物料号 */
    private String itemCode;

    /**物料名称 */
    @TableField("item_name")
    private String itemName;

    /**物料ID */
    private String itemId;

    /**数量 */
    private String orderNum;

    /**计量单位 */
    private String unitName;

    /**询价单价 */
    private String price;

    /**币种 */
    private String ccyId;

    /**列表编号 */
    private Long sortId;

    /**飞机型号 */
    private String shipId;

    /**部件号 */
    private String componentId;
}
