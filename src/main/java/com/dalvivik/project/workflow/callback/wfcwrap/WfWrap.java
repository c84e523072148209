/*
 * Submits any business record to the workflow engine once. The mapper bean for mapperClass comes
 * from Spring, and its selectById and the entity's getIswfend are called by reflection, so the
 * mapper needs those methods and the flag must be a String. Only the value "9001001" starts the
 * engine, passing the logged-in user's id and name and the comments; any other value throws.
 */
package com.dalvivik.project.workflow.callback.wfcwrap;

import cn.hutool.core.util.ReflectUtil;

import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.SecurityUtilsSingleton;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.framework.workflow.WorkFlowEngine;

import java.util.HashMap;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Component;

/**
 * 流程引擎的包装类
 *
 */
@Component
@RequiredArgsConstructor
public class WfWrap {
  private final WorkFlowEngine wf;
  private final SecurityUtilsSingleton securityUtilsSingleton;

  /**
   * 通用上报
   *
   * @param id id
   * @param wftype 流程类型
   * @param wfcomments 流程备注
   * @param mapperClass 对应的Mapper类
   */
  public void report(String id, String wftype, String wfcomments, Class mapperClass) {
    Object businessMapper = SpringUtils.getBean(mapperClass);
    Object business = ReflectUtil.invoke(businessMapper, "selectById", id);
    String isWfend = (String) ReflectUtil.invoke(business, "getIswfend");
    if ("9001001".equals(isWfend)) {
      String userId = String.valueOf(securityUtilsSingleton.getLoginUser().getUser().getUserId());
      Map<String, String> map = new HashMap<>();
      map.put("userId", userId);
      map.put("UserName", securityUtilsSingleton.getUsername());
      map.put("wfcomments", wfcomments);
      try {
        wf.engine(id, wftype, "0", map);
      } catch (Exception e) {
        // The engine's exception is printed and replaced, so callers see only the fixed message.
        e.printStackTrace();
        throw new CustomException("上报工作流错误，请联系管理员!");
      }
    } else {
      throw new CustomException("已上报过,禁止重复上报!");
    }
  }
}
