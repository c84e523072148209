/*
 * MyBatis-Plus entity for table jw_apply_detail, holding one detail row tied to an apply through
 * applyId, with a UUID primary key assigned on insert. Fields carrying @Excel are the ones given
 * export column headings. The asset type can be set directly or derived from the parent JwApply's
 * applyTarget.
 */
package com.dalvivik.project.apply.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.common.utils.poi.Excel;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;
import org.apache.commons.lang.StringUtils;

/**
 * Lombok builds getters and setters that return this for chaining; equals and hashCode compare
 * only this class's fields, not those of BaseEntity.
 */
@Getter
@Setter
@Accessors(chain = true)
@ToString
@EqualsAndHashCode(callSuper = false)
@TableName("jw_apply_detail")
public class JwApplyDetail extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 主键Id
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    /**
     * apply Id
     */
    private String applyId;

    /**
     * 资产类型:4004012 wl  4004013 bj  4004014 ry  4004015 hy  4004016 ds
     */
    private String assetsType;

    /**
     * 设备Id
     */
    private String instrumentId;

    /**
     * 设备名称
     */
    @Excel(name = "设备名称")
    private String instrumentName;

    /**
     * 设备单位
     */
    private String instrumentUnittype;

    /**
     * 设备备件信息Id
     */
    private String spareId;

    /**
     * 备件编号
     */
    @Excel(name = "编号")
    private String spareCode;

    /**
     * 备件中文名称
     */
    @Excel(name = "名称")
    private String spareCname;

    /**
     * 备件规格
     */
    @Excel(name = "规格")
    private String spareSpec;

    /**
     * 备件型号
     */
    @Excel(name = "型号")
    private String spareModel;

    /**
     * 单位类型
     */
    private String spareUnit;

    /**
     * 订单Id
     */
    private String orderId;

    /**
     * 申请数量
     */
    @Excel(name = "数量")
    private String applyCount;

    /**
     * 审批数量
     */
    private String ratifyCount;

    /**
     * 船舶仓库
     */
    private String shipStorage;


    /**
     * 备件来源
     */
    private String origin;

    /**
     * 船舶Id
     */
    private String shipId;

    /**
     * 公司
     */
    private String companyId;

    /**
     * 图纸Id
     */
    private String drawingId;

    /**
     * 图纸编号
     */
    private String drawingNumber;

    /**
     * 图纸备件Id
     */
    private String drawingSpareId;

    /**
     * 图纸备件编号
     */
    private String spareDrwingNo;

    /**
     * 新备件Id
     */
    private String newSpareId;

    /**
     * 是否拷贝
     */
    private String isCopied;

    /**
     * 设备信息
     */
    private String instrumentInfo;

    /**
     * 序号
     */
    private String sort;

    /**
     * Because a method named setAssetsType exists, Lombok generates no setter of its own for this
     * field, so assetsType has no chainable setter and this one returns void.
     */
    public void setAssetsType(String assetsType) {
        this.assetsType = assetsType;
    }

    /**
     * Maps the apply's target code to an asset type code with exact, case-sensitive matches; for
     * example "bj" sets "4004013". An empty, null or unmatched target leaves assetsType as it was,
     * and a null jwApply throws NullPointerException.
     */
    public void setAssetsType(JwApply jwApply) {
        if (StringUtils.isNotEmpty(jwApply.getApplyTarget())) {
            if ("bj".equals(jwApply.getApplyTarget())) {
                this.assetsType = "4004013";
            } else if ("wl".equals(jwApply.getApplyTarget())) {
                this.assetsType = "4004012";
            } else if ("hy".equals(jwApply.getApplyTarget())) {
                this.assetsType = "4004015";
            } else if ("ry".equals(jwApply.getApplyTarget())) {
                this.assetsType = "4004014";
            } else if ("ds".equals(jwApply.getApplyTarget())) {
                this.assetsType = "4004016";
            }
        }
    }

}
