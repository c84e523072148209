package com.dalvivik.project.core.framework.workflow;

import com.dalvivik.project.core.framework.workflow.YwContentFactory.YwContentFactory;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Every method chooses the content builder for wfType from the factory and delegates to it; the
 * result is returned unchanged.
 */
@Service
public class YwContentUtils {
    @Autowired
    private YwContentFactory ywContentFactory;

    /**
     * 获取任务内容
     * @param wfType    流程类型
     * @param tilte  单据类型
     * @param o  bean对象
     */
    public String getTitle(String wfType, String tilte,Object o) {
        String re = null;
        // The builder is looked up again on every call, so any registered wfType works without
        // changes here.
        re = ywContentFactory.create(wfType).getTitle(tilte,o);
        return re;
    }

    /**
     * 获取抄送内容
     * @param wfType    流程类型
     * @param tilte  单据类型
     * @param o  bean对象
     */
    public String getCcContent(String wfType, String tilte,Object o, Map state) {
        String re = null;
        re = ywContentFactory.create(wfType).getCcContent(tilte,o,state);
        return re;
    }

    /**
     * 获取流程通知内容
     * @param wfType    流程类型
     * @param tilte  单据类型
     * @param o  bean对象
     */
    public String getNoticeContent(String wfType, String tilte,Object o, Map state) {
        String re = null;
        re = ywContentFactory.create(wfType).getNoticeContent(tilte,o,state);
        return re;
    }

    /**
     * 获取管理通知内容
     * @param wfType    流程类型
     * @param tilte  单据类型
     * @param o  bean对象
     */
    public String getZcNoticeContent(String wfType, String tilte,Object o, Map state) {
        String re = null;
        re = ywContentFactory.create(wfType).getZcNoticeContent(tilte,o,state);
        return re;
    }

    /**
     * 获取任务内容
     * @param wfType    流程类型
     * @param tilte  单据类型
     * @param o  bean对象
     */
    public String getNoticeReContent(String wfType, String tilte,Object o, Map state) {
        String re = null;
        re = ywContentFactory.create(wfType).getNoticeReContent(tilte,o,state);
        return re;
    }
    /**
     * 获取审批任务内容
     * @param wfType    流程类型
     * @param title  单据类型
     * @param o  bean对象
     */

    public String getTitle(String wfType, String title, Object o, Map state) {
        String re = null;
        re = ywContentFactory.create(wfType).getTitle(title,o,state);
        return re;
    }
}
