/*
 * Declares the workflow check-record operations. List queries return WFCheckinfoDTO records,
 * either filtered by a WfCheckinfo or taking no input. Actions take an id, a list of WfCheckinfo
 * rows or a string parameter, and two of them answer with AjaxResult.
 */
package com.dalvivik.project.workflow.service;

import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.workflow.domain.DTO.WFCheckinfoDTO;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfo;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public interface IWfCheckinfoService {
    public List<WFCheckinfoDTO> getMainWFDatalist();

    public List<WFCheckinfoDTO> getWFList(WfCheckinfo wfCheckinfo);

    public List<WFCheckinfoDTO> getmyCheckedlist(WfCheckinfo wfCheckinfo);

    public List<WFCheckinfoDTO> getMyWFList(WfCheckinfo wfCheckinfo);

    public boolean checkPass(String id) throws Exception;

    public boolean checkFail(List<WfCheckinfo> wfCheckinfoList);

    /**
     * Callers must handle the five reflection-related checked exceptions this method declares.
     */
    public boolean reCheck(String id) throws ClassNotFoundException, InvocationTargetException, InstantiationException, NoSuchMethodException, IllegalAccessException;

    public List<WFCheckinfoDTO> getReCheckedlist(WfCheckinfo wfCheckinfo);

    public AjaxResult report(String param) throws Exception;

    public AjaxResult checkInvalid(String param) throws Exception;
}
