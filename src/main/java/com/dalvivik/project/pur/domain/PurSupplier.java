package com.dalvivik.project.pur.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.dalvivik.project.core.common.utils.poi.Excel;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 供应商实体类
 */
@Data
@Accessors(chain = true)
@TableName("cg_supplier")
public class PurSupplier extends BaseEntity {
    // 供应商id
    @TableId(value = "supplier_id", type = IdType.ASSIGN_UUID)
    private String supplierId;

    // 供应商编码
    @Excel(name = "供应商编码")
    private String purCode;

    // 供应商中文名称
    @Excel(name = "供应商名称")
    private String cnName;

    // 供应商英文名称
    @Excel(name = "英文名称")
    private String enName;

    // 供应商简称
    private String shortName;

    // 国家id
    @Excel(name = "信息来源")
    private String countryId;

    // 注册号
    @Excel(name = "注册号")
    private String regNo;

    // 注册地址
    private String regAddr;

    // 注册资金
    @Excel(name = "注册资金")
    private BigDecimal regCap;

    // 办公地址
    @Excel(name = "办公地址")
    private String offAddr;

    // 法定代表人
    private String legalPerson;

    // 经营范围
    private String bussScope;

    // 成立日期
    @Excel(name = "成立日期", width = 30, dateFormat = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date foundDate;

    // 行业代码
    private String partCode;

    // 质量管理体系
    private String qsms;

    // 联系电话
    @Excel(name = "联系电话")
    private String telePhone;

    // 传真
    private String fax;

    // 邮政编码
    private String postCode;

    // 联系人
    private String contacts;

    // 邮件
    private String email;

    // 网址
    private String webSite;

    // 经营范围说明
    private String bussDesc;

    // 状态
    private String status;

    // 税务登记号
    private String taxCode;

    // 是否本地域
    private String isDomain;

    // 授权码
    private String licenseKey;

    // 排序
    private Long orderId;

    // 公司id
    private String companyId;

    // 部门id
    private String sysDepartmentId;
}
