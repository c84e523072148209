/*
 * Declares fault service operations over MyBatis-Plus IService: two save variants, two queries
 * that return JwFaultVo lists, and a repair call that takes a list of ids and returns a String.
 */
package com.dalvivik.project.fault.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.fault.domain.JwFault;
import com.dalvivik.project.fault.vo.JwFaultVo;

import java.util.List;

/**
 * 维修 - 故障管理列表Service接口
 */

public interface IJwFaultService extends IService<JwFault> {


    boolean newSave(JwFault jwFault);

    /**
     * 故障点新增
     */
    boolean addMaintenanceFault(JwFault jwFault);

    List<JwFaultVo> querylist(JwFault jwFault);


    /**
     * 隔离/解除
     */
    String repair(List<String> asList);

    List<JwFaultVo> queryInstrumentlist(JwFault jwFault);
}
