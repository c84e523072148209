package com.dalvivik.project.paper.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.crew.domain.HwCrewTraining;
import com.dalvivik.project.crew.mapper.HwCrewTrainingMapper;
import com.dalvivik.project.paper.service.IHwCrewTrainingService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 船员培训履历 服务实现类
 * </p>
 */
@Service
public class HwCrewTrainingServiceImpl extends ServiceImpl<HwCrewTrainingMapper, HwCrewTraining> implements IHwCrewTrainingService {

}
