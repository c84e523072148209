package com.dalvivik.project.repair.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.repair.domain.JwRepairSpareChange;

/**
 * <p>
 * 维修更换备件申请 服务类
 * </p>
 *
 */
public interface IJwRepairSpareChangeService extends IService<JwRepairSpareChange> {

}
