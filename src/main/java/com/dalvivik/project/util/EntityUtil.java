/*
 * Generates the next sequential code for an entity. It appends a location value to the caller's
 * prefix, finds the entity's mapper by a bean name built from the class name, reads the highest
 * existing code with that prefix and adds one. The two public methods differ only in the column
 * and field they use.
 */
package com.dalvivik.project.util;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.CacheUtil;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;

import java.lang.reflect.Field;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 实体类辅助方法工具类
 **/
public class EntityUtil {

    private static final Logger log = LoggerFactory.getLogger(EntityUtil.class);


    /**
     * 新增前生成code
     * @param codePredix 编号前缀
     * @param clz 实体类类型
     * @return 新编号
     */
    public static <T> String getNewCode(String codePredix,Class<T> clz){
        return getNewCode(codePredix,clz,"code","code");
    }


    /**
     * 新增前生成申请code
     * @param codePredix 编号前缀
     * @param clz 实体类类型
     * @return 新申请编号
     */
    public static <T> String getNewApplyCode(String codePredix,Class<T> clz){
       return getNewCode(codePredix,clz,"apply_code","applyCode");
    }


    private static <T> String getNewCode(String codePredix,Class<T> clz,String columnName,String fieldName){
        // The location from CacheUtil is part of every code, so numbering runs separately for each
        // location value.
        String predix = codePredix + CacheUtil.getLocation();

        String className = clz.getName();
        // For com.x.Foo this keeps Foo, and the bean looked up is that name after firstLowercase,
        // followed by Mapper.
        className = className.substring(className.lastIndexOf(".")+1);
        className = StringUtils.firstLowercase(className);

        //获取mapper文件对象
        BaseMapper<T> mapper = SpringUtils.getBean(className + "Mapper");
        if(null == mapper){
            log.error("未能根据类名找到相应的mapper对象，生成applyCode失败！");
            throw new CustomException("未能根据类名找到相应的mapper对象，生成applyCode失败！");
        }
        //mp查询
        T last =  mapper.selectOne(new QueryWrapper<T>().likeRight(columnName, predix).orderByDesc(columnName).last(" limit 1"));

        //取最后一条记录的编号
        String lastCode = Optional.ofNullable(last).map(e -> {
            try{
                // getDeclaredField sees only fields declared on the entity class itself, not
                // inherited ones.
                Field field = e.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                String code = field.get(last).toString();
                field.setAccessible(false);
                return  code;
            }catch (NoSuchFieldException | IllegalAccessException noSuchFieldException){
                throw new CustomException("生成新编号异常，实体类中无code字段！");
            }
        }).orElse(predix+"0");

        //这一块可能会有bug，lastCode更改为最后一条正常的code，当前查询code出现问题不会向前查了。
       long num = Long.parseLong(lastCode.replace(predix,""));
        num++;
        // With prefix AB and last code AB0000041, num goes from 41 to 42 and the result is
        // AB0000042. With no row, lastCode is AB0, so the result is AB0000001.
        return predix+String.format("%7d",num).replace(" ", "0");
    }

}
