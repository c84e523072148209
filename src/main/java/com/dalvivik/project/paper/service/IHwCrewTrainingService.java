package com.dalvivik.project.paper.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.crew.domain.HwCrewTraining;

/**
 * 海务-培训经历Service接口
 */
public interface IHwCrewTrainingService extends IService<HwCrewTraining> {

}
