package com.dalvivik.project.repair.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.repair.domain.JwRepairSpareChange;
import com.dalvivik.project.repair.mapper.JwRepairSpareChangeMapper;
import com.dalvivik.project.repair.service.IJwRepairSpareChangeService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 维修更换备件申请 服务实现类
 * </p>
 */
@Service
public class IJwRepairSpareChangeServiceImpl extends ServiceImpl<JwRepairSpareChangeMapper, JwRepairSpareChange> implements IJwRepairSpareChangeService {

}
