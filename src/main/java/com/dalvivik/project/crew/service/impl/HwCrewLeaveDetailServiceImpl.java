/*
 * Offers only the generic MyBatis-Plus CRUD inherited from ServiceImpl for leave detail rows, with
 * no methods of its own.
 */
package com.dalvivik.project.crew.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.crew.domain.HwCrewLeaveDetail;
import com.dalvivik.project.crew.mapper.HwCrewLeaveDetailMapper;
import com.dalvivik.project.crew.service.IHwCrewLeaveDetailService;

import org.springframework.stereotype.Service;

@Service
public class HwCrewLeaveDetailServiceImpl extends ServiceImpl<HwCrewLeaveDetailMapper, HwCrewLeaveDetail>implements IHwCrewLeaveDetailService {

}
