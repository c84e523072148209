/*
 * Resolves an apply form's delivery address label. It finds the JwApply with the given applyCode
 * whose delFlag is null or greater than "-1", then maps its deliverAdd code to a label from the
 * dalvivik_deliver_addr dictionary. Returns "" when no row matches or when deliverAdd is blank.
 */
package com.dalvivik.project.procurement.service.utils;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.apply.domain.JwApply;
import com.dalvivik.project.apply.mapper.JwApplyMapper;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ProcurementUtil {
    @Autowired
    JwApplyMapper jwApplyMapper;

    /**
     * 根据申请单号查询交货地址
     */
    public String getDeliverAdd(String applyCode){
        LambdaQueryWrapper<JwApply> lqw = new LambdaQueryWrapper<>();
        // The delFlag test is wrapped in its own and(...) group, so its or cannot swallow the
        // applyCode equality added next.
        lqw.and(x->{
            x.isNull(JwApply::getDelFlag).or().gt(JwApply::getDelFlag,"-1");
        });
        lqw.eq(JwApply::getApplyCode,applyCode);
        // MyBatis-Plus selectOne throws an exception if more than one row matches, so each
        // applyCode is expected to identify a single not-deleted apply.
        JwApply jwApply = jwApplyMapper.selectOne(lqw);
        if(null!=jwApply&&!StringUtils.isBlank(jwApply.getDeliverAdd())){
            SysDictDataMapper sysDictDataMapper = SpringUtils.getBean(SysDictDataMapper.class);
            String deliverADD  = sysDictDataMapper.selectDictLabel("dalvivik_deliver_addr", jwApply.getDeliverAdd());
            return deliverADD;
        }
        return "";
    }
}
