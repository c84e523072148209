/*
 * Stamps workflow state onto any entity by writing its status, iswfend and isWfpass fields by
 * reflection; one method sets the pending defaults, the other the passed values.
 */
package com.dalvivik.project.core.framework.workflow.utils;

import cn.hutool.core.util.ReflectUtil;

import org.springframework.stereotype.Component;

@Component
public class WorkFlowDefaultFiled {

    /**
     * 设置默认值
     * @param yw 实体类
     */
    public void setDefaultFiled(Object yw){
        // 1000000 单据待办
        ReflectUtil.setFieldValue(yw,"status","1000000");
        // 流程是否结束  9001001
        ReflectUtil.setFieldValue(yw,"iswfend","9001001");
        // 流程是否通过流程过账
        ReflectUtil.setFieldValue(yw,"isWfpass","0");
    }
    /**
     * 流程通过后设置单据状态
     * @param yw 实体类
     */
    public void setWfFiledWhenPass(Object yw){
        // 1004001 单据通过
        ReflectUtil.setFieldValue(yw,"status","1004001");
        // 流程是否结束  9001003
        ReflectUtil.setFieldValue(yw,"iswfend","9001003");
        // The passed state sets isWfpass to "1" where the defaults set "0"; the entity must
        // declare all three fields by these exact names.
        ReflectUtil.setFieldValue(yw,"isWfpass","1");
    }
}
