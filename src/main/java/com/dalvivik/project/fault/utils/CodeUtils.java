/*
 * Generates the next sequential code for fault records (prefix FA) and for check report detail
 * items (prefix CI). Each code is the ship location from Redis plus a seven-digit counter one
 * above the highest existing code with that prefix. Both methods fetch their beans from the Spring
 * context on every call, so they can be called from static code but need the context to be
 * started.
 */
package com.dalvivik.project.fault.utils;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.fault.domain.JwCheckReportDetail;
import com.dalvivik.project.fault.domain.JwFault;
import com.dalvivik.project.fault.mapper.JwCheckReportDetailMapper;
import com.dalvivik.project.fault.mapper.JwFaultMapper;

import java.util.List;

import org.springframework.util.CollectionUtils;

/**
 * 生成CODE工具
 */
public class CodeUtils {

    /**
     * 生成故障记录FA
     * @return
     */
    public static String getFaultCode() {
        // The code is only read here, not reserved. It becomes taken once the caller stores a row
        // with it, so two calls made before that store return the same code.
        RedisCache redisCache = SpringUtils.getBean(RedisCache.class);
        JwFaultMapper jwFaultMapper = SpringUtils.getBean(JwFaultMapper.class);
        //获取本舰位置
        String location = redisCache.getCacheObject("sys_config:sys:location");
        String prefix = "FA" + location;
        //生成新的Code
        StringBuffer codeBuilder = new StringBuffer(prefix);
        //查询所有包含该前缀的code，获取编号最大的一个
        LambdaQueryWrapper<JwFault> lqw = new LambdaQueryWrapper<>();
        lqw.like(JwFault::getCode,prefix);
        lqw.orderByDesc(JwFault::getCode);
        List<JwFault> _jwFaultList = jwFaultMapper.selectList(lqw);

        Integer count = 0;
        if (!CollectionUtils.isEmpty(_jwFaultList)) {
            count = Integer.valueOf(_jwFaultList.get(0)
                .getCode()
                .substring(prefix.length(),_jwFaultList.get(0).getCode().length()));
        }
        // Uses the same padding as the fault service: a highest suffix of 0000009 gives 10,
        // written as 0000010.
        codeBuilder.append(String.format("%7d", count + 1).replace(" ","0"));

        return codeBuilder.toString();
    }


    /**
     * 生成检验项目CI
     * @return
     */
    public static String getReportItemCode() {
        RedisCache redisCache = SpringUtils.getBean(RedisCache.class);
        JwCheckReportDetailMapper jwCheckReportDetailMapper = SpringUtils.getBean(JwCheckReportDetailMapper.class);
        //获取本舰位置
        String location = redisCache.getCacheObject("sys_config:sys:location");
        // CI codes follow the same scheme, counter after the prefix, over the check report details.
        String prefix = "CI" + location;
        //生成新的Code
        StringBuffer codeBuilder = new StringBuffer(prefix);
        //查询所有包含该前缀的code，获取编号最大的一个
        LambdaQueryWrapper<JwCheckReportDetail> lqw = new LambdaQueryWrapper<>();
        lqw.like(JwCheckReportDetail::getCode,prefix);
        lqw.orderByDesc(JwCheckReportDetail::getCode);
        List<JwCheckReportDetail> reportDetailList = jwCheckReportDetailMapper.selectList(lqw);

        Integer count = 0;
        if (!CollectionUtils.isEmpty(reportDetailList)) {
            // An empty result leaves the counter at 0, so the first CI code for a location ends in
            // 0000001.
            count = Integer.valueOf(reportDetailList.get(0)
                .getCode()
                .substring(prefix.length(),reportDetailList.get(0).getCode().length()));
        }
        codeBuilder.append(String.format("%7d", count + 1).replace(" ","0"));

        return codeBuilder.toString();
    }
}
