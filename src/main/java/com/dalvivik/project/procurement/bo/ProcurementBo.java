/*
 * Works out a procurement's amount as the lowest total among its qualifying supplier inquiries and
 * writes that amount back. fillAmountWithMinValueAfterInquiry loads the procurement, and
 * getMinSumAfterInquiry gathers that procurement's inquiries that have status "2" and are not
 * marked deleted. getInquiryDetailAmount totals each inquiry's detail lines as price times order
 * quantity. getMinSum then picks the smallest non-negative total and rounds it to two decimal
 * places. A total of -1, or any other negative value, marks an inquiry as unusable and keeps it
 * out of the comparison.
 */
package com.dalvivik.project.procurement.bo;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.procurement.domain.Inquiry;
import com.dalvivik.project.procurement.domain.InquiryDetail;
import com.dalvivik.project.procurement.domain.Procurement;
import com.dalvivik.project.procurement.mapper.InquiryDetailMapper;
import com.dalvivik.project.procurement.mapper.InquiryMapper;
import com.dalvivik.project.procurement.mapper.ProcurementMapper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class ProcurementBo {
    private static final Logger log = LoggerFactory.getLogger(ProcurementBo.class);

    private final ProcurementMapper procurementMapper;

    /**
     * The amount is stored as the string form of the rounded minimum, for example "100.00". It
     * becomes "0.00" when no inquiry qualifies.
     */
    public void fillAmountWithMinValueAfterInquiry(String procurementId){
        Procurement procurement = procurementMapper.selectById(procurementId);
        procurement.setAmount(getMinSumAfterInquiry(procurement.getId()).toString());
        procurementMapper.updateById(procurement);
    }

    /* 根据订单号并根据报价单明细表的报价金额进行补充 */
    public BigDecimal getMinSumAfterInquiry(String procurementId){
        // 金额列表
        List<BigDecimal> sumList = new ArrayList<>();
        // 获得报价单列表
        List<Inquiry> inquiryList = getInquiryList(procurementId);
        if (CollectionUtil.isNotEmpty(inquiryList)){
            for (Inquiry inquiry : inquiryList) {
                BigDecimal sum = getInquiryDetailAmount(inquiry.getId());
                log.debug(sum.toString());
                // 负数表示报价无效，不参与比较
                if(sum.compareTo(new BigDecimal("0"))>=0){
                    // An inquiry with no live detail lines totals 0 and is kept, so it beats every
                    // priced inquiry in the minimum.
                    sumList.add(sum);
                }
            }
        }
        // 返回采购单里金额最小的一个
        return getMinSum(sumList);

    }

    /**
     * Only inquiries of this procurement with status "2" are returned, so inquiries in any other
     * status never affect the amount.
     */
    private List<Inquiry> getInquiryList(String procurementId){
        LambdaQueryWrapper<Inquiry> lqw = new LambdaQueryWrapper<>();
        lqw.eq(Inquiry::getProcurementId,procurementId);
        lqw.eq(Inquiry::getStatus,"2");
        //若delFlag为null或者大于-1的正常
        lqw.and(wrapper -> wrapper.isNull(Inquiry::getDelFlag).or().gt(Inquiry::getDelFlag,"-1"));
        return inquiryMapper.selectList(lqw);
    }

    private final InquiryMapper inquiryMapper;

    private BigDecimal getInquiryDetailAmount(String inquiryId){
        LambdaQueryWrapper<InquiryDetail> lqw = new LambdaQueryWrapper<>();
        lqw.eq(InquiryDetail::getInquiryId,inquiryId);
        //若delFlag为null或者大于-1的正常
        lqw.and(wrapper -> wrapper.isNull(InquiryDetail::getDelFlag).or().gt(InquiryDetail::getDelFlag,"-1"));
        List<InquiryDetail> inquiryDetailList = inquiryDetailMapper.selectList(lqw);
        // 总和，赋值为0
        BigDecimal sum = new BigDecimal("0");
        if (CollectionUtil.isNotEmpty(inquiryDetailList)){
            for (InquiryDetail inquiryDetail : inquiryDetailList) {
                BigDecimal sumForDetail = new BigDecimal("0");
                // 单价
                BigDecimal unitPrice = new BigDecimal(!StringUtils.isNumber(inquiryDetail.getPrice()) ? "-1" : inquiryDetail.getPrice());
                // 数量
                BigDecimal number = new BigDecimal(!StringUtils.isNumber(inquiryDetail.getOrderNum()) ?  "-1" :inquiryDetail.getOrderNum());
                // 单价或数量无效时，直接返回负数
                if (!StringUtils.isNumber(inquiryDetail.getPrice()) || !StringUtils.isNumber(inquiryDetail.getOrderNum())) {
                    return new BigDecimal("-1");
                }
                // 算出明细总额
                sumForDetail = unitPrice.multiply(number);
                // 如果为负数，直接返回。这个负数可以用于后续if判断基于负数的逻辑
                if(sumForDetail.compareTo(new BigDecimal("0"))<0){
                    return sumForDetail;
                }
                sum =  sum.add(sumForDetail);

            }
        }
        return sum;
    }

    private final InquiryDetailMapper inquiryDetailMapper;

    /* 获得总金额列表的最小值 */
    private BigDecimal getMinSum(List<BigDecimal> sumList){
        // 列表为空时最小值为0
        BigDecimal minSum = new BigDecimal("0");
        if (CollectionUtil.isNotEmpty(sumList)){
            // Example: totals 120.5 and 99.999 give a minimum of 99.999, which HALF_UP rounding to
            // two places turns into 100.00.
            Optional<BigDecimal> op = sumList.stream().min(BigDecimal::compareTo);
            if (op.isPresent()){
                minSum = op.get();
            }
        }
        // 修改精度
        return minSum.setScale(2,RoundingMode.HALF_UP);
    }

    /**
     * Spring passes the three mappers in through this constructor. The fields are final, so they
     * are set only here.
     */
    public ProcurementBo(ProcurementMapper procurementMapper, InquiryMapper inquiryMapper, InquiryDetailMapper inquiryDetailMapper) {
        this.procurementMapper = procurementMapper;
        this.inquiryMapper = inquiryMapper;
        this.inquiryDetailMapper = inquiryDetailMapper;
    }
}
