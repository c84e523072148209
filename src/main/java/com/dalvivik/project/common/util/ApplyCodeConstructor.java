/*
 * Builds the next sequential apply code for an entity class. It finds the mapper bean by name
 * (simple class name plus "Mapper", decapitalized, e.g. HwCrewDispatch gives hwCrewDispatchMapper)
 * and reads the highest existing apply_code with the same prefix. It then adds one to the numeric
 * tail. The entity must have an applyCode field and an apply_code column.
 */
package com.dalvivik.project.common.util;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.core.common.utils.CacheUtil;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;

import java.beans.Introspector;
import java.lang.reflect.Field;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class ApplyCodeConstructor {

    private static final Logger log = LoggerFactory.getLogger(ApplyCodeConstructor.class);

    /**
     * 生成自增订单号
     *
     * @param predix 前缀
     */
    public <T> String getApplyCode(String predix, Class<T> t) {
        //前缀 + 地点代码 + 7位流水号
        BaseMapper<T> mapper = (BaseMapper<T>) SpringUtils.getBean(Introspector.decapitalize(t.getSimpleName() + "Mapper"));
        // A code is the caller's prefix, then the current location code from CacheUtil, then a
        // seven-digit serial.
        StringBuilder builder = new StringBuilder(predix);
        builder.append(CacheUtil.getLocation());
        //查询当前最大申请编号
        QueryWrapper<T> lqw = new QueryWrapper<>();
        // A prefix match sorted descending gives the highest code, because the serial is
        // fixed-width and zero-padded, so string order equals numeric order.
        lqw.likeRight("apply_code", builder);
        lqw.orderByDesc("apply_code");
        lqw.last(" limit 1");
        T obj = mapper.selectOne(lqw);
        //获取最大申请编号自增值
        String count = "0";
        if (null != obj) {
            try {
                Field field = obj.getClass().getDeclaredField("applyCode");
                field.setAccessible(true);
                // The serial is whatever follows the prefix. For example, with max "DPSH0000041"
                // and prefix "DPSH", count becomes "0000041".
                count = field.get(obj).toString().substring(builder.length());
                field.setAccessible(false);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // If the field is missing, count stays "0" and the generated serial is 0000001.
                log.error("类" + t.getName() + "未找到applyCode字段，生成code失败!");
            }
        }
        // Continuing the example: 41 + 1 = 42.
        Long newCount = Long.parseLong(count) + 1;
        // Pads to seven digits with zeros, so 42 becomes "0000042" and the code is "DPSH0000042".
        // Values above 9999999 produce more digits.
        builder.append(String.format("%7d", newCount).replace(" ", "0"));
        return builder.toString();
    }
}
