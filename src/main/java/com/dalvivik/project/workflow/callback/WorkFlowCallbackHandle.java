/*
 * Sets the contract for workflow callback handlers: one method takes the raw callback Map and
 * returns a String, and two others take string lists and return AjaxResult.
 */
package com.dalvivik.project.workflow.callback;

import com.dalvivik.project.core.framework.web.domain.AjaxResult;

import java.util.List;
import java.util.Map;

/**
 * 工作流回调对外接口
 */
public interface WorkFlowCallbackHandle {
     
	public  String callBackHandle(Map map) throws Exception;

	public  AjaxResult report(List<String> asList) throws Exception ;

	public  AjaxResult invalid(List<String> asList) throws Exception;
}
