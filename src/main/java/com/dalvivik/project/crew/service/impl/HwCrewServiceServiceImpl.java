/*
 * Offers only the generic MyBatis-Plus CRUD for crew service-history rows, the rows that
 * confirmDispatch opens and closes, and adds no methods.
 */
package com.dalvivik.project.crew.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.crew.domain.HwCrewService;
import com.dalvivik.project.crew.mapper.HwCrewServiceMapper;
import com.dalvivik.project.crew.service.IHwCrewServiceService;

import org.springframework.stereotype.Service;

@Service
public class HwCrewServiceServiceImpl extends ServiceImpl<HwCrewServiceMapper, HwCrewService> implements IHwCrewServiceService {

}
