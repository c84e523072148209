/*
 * Extends the inquiry view object with lookups that run inside setters and getters: setting the
 * supplier id fills the supplier name, setting the creator id fills createByName, and
 * getOrderPriceSum totals the inquiry's detail lines. Each lookup fetches a mapper from the Spring
 * context and queries the database when called, so these methods need a running application
 * context and reflect the rows present at that moment.
 */
package com.dalvivik.project.procurement.bo;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.mapper.SysUserMapper;
import com.dalvivik.project.procurement.domain.Inquiry;
import com.dalvivik.project.procurement.domain.InquiryDetail;
import com.dalvivik.project.procurement.mapper.InquiryDetailMapper;
import com.dalvivik.project.procurement.vo.InquiryVo;
import com.dalvivik.project.pur.domain.PurSupplier;
import com.dalvivik.project.pur.mapper.PurSupplierMapper;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

@EqualsAndHashCode(callSuper = false)
@Data
public class InquiryBo extends InquiryVo {
    /**
     * For a non-blank id of an existing supplier, its cnName is copied into supplierName before the id is
     * stored. A blank or null id leaves supplierName unchanged.
     */
    @Override
    public Inquiry setSupplierId(String supplierId) {
        if(StringUtils.isNotBlank(supplierId)){
            PurSupplierMapper purSupplierMapper = SpringUtils.getBean(PurSupplierMapper.class);
            PurSupplier purSupplier = purSupplierMapper.selectById(supplierId);
            if (purSupplier != null) {
                this.setSupplierName(purSupplier.getCnName());
            }
        }
        return super.setSupplierId(supplierId);
    }


    /**
     * Display name of the creating user, filled only as a side effect of setCreateBy.
     */
    private String createByName;

    @Override
    public void setCreateBy(String createBy) {
        // Expects createBy to be a numeric user id, since Long.parseLong throws
        // NumberFormatException on other text; a blank value skips the lookup and keeps the
        // previous name.
        if(StringUtils.isNotBlank(createBy)){
            SysUserMapper sysUserMapper = SpringUtils.getBean(SysUserMapper.class);
            SysUser sysUser = sysUserMapper.selectUserById(Long.parseLong(createBy));
            this.createByName = sysUser.getNickName();
        }
        super.setCreateBy(createBy);
    }

    public String getOrderPriceSum(){
        InquiryDetailMapper inquiryDetailMapper = SpringUtils.getBean(InquiryDetailMapper.class);
        LambdaQueryWrapper<InquiryDetail> lqw = new LambdaQueryWrapper<>();
        // Limits the query to detail rows of this inquiry, so the id must be set before calling.
        lqw.eq(InquiryDetail::getInquiryId, super.getId());
        // only details that are not marked as deleted
        lqw.and(wrapper ->  wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1"));
        List<InquiryDetail> inquiryDetailList = inquiryDetailMapper.selectList(lqw);
        BigDecimal sum = new BigDecimal("0");

        if(CollectionUtil.isNotEmpty(inquiryDetailList)){
            for(InquiryDetail inquiryDetail : inquiryDetailList){
                // Each line adds orderNum times price, with a non-numeric price counted as zero:
                // lines of 3 at "2.5" and 2 at "n/a" give 7.5.
                sum = sum.add(new BigDecimal(inquiryDetail.getOrderNum()).multiply(new BigDecimal(StringUtils.isNumber(inquiryDetail.getPrice()) ? inquiryDetail.getPrice() : "0")));
            }
        }
        // Rounds half up to two places, so an empty list yields "0.00".
        return sum.setScale(2, RoundingMode.HALF_UP).toString();
    }
}
