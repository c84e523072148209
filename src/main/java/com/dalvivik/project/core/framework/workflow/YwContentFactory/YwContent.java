/*
 * Declares the message builders each business type supplies to the workflow. All but
 * getTitle(String, Object) take a state map, and each returns display text built from the entity.
 */
package com.dalvivik.project.core.framework.workflow.YwContentFactory;

import java.util.Map;

//业务内容
public interface YwContent {

    //生成标题
    String getTitle(String tilte, Object o);//待办事项标题

    String getCcContent(String tilte, Object o, Map Map);//抄送事项内容

    String getNoticeContent(String tilte, Object o, Map Map);//通知审批事项内容

    String getNoticeReContent(String tilte, Object o, Map Map);

    String getTitle(String tilte, Object o, Map Map);//业务系统标题

    String getZcNoticeContent(String tilte, Object o, Map Map);//招采内容

    String callBack(Object o, Map Map);
}
