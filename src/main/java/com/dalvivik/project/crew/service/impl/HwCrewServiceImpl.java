/*
 * Provides crew CRUD through the inherited MyBatis-Plus service, plus education and
 * employment-record operations passed straight to their mappers. getAttendanceList reads the
 * cached location to choose which crew to return, newest first. Only updateEdu runs in a declared
 * transaction.
 */
package com.dalvivik.project.crew.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.common.utils.CacheUtil;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.common.utils.vo.VoUtil;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.crew.domain.HwCrew;
import com.dalvivik.project.crew.domain.HwCrewEdu;
import com.dalvivik.project.crew.domain.HwCrewEmploymentRecord;
import com.dalvivik.project.crew.mapper.HwCrewEduMapper;
import com.dalvivik.project.crew.mapper.HwCrewEmploymentRecordMapper;
import com.dalvivik.project.crew.mapper.HwCrewMapper;
import com.dalvivik.project.crew.service.IHwCrewService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class HwCrewServiceImpl extends ServiceImpl<HwCrewMapper, HwCrew> implements IHwCrewService {

    @Autowired
    private HwCrewEduMapper hwCrewEduMapper;

    @Autowired
    private HwCrewEmploymentRecordMapper hwCrewEmploymentRecordMapper;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updateEdu(HwCrewEdu hwCrewEdu) {
        // Returns true whatever number of rows the update changed, so a missing id is not
        // reported.
        hwCrewEduMapper.updateById(hwCrewEdu);
        return true;
    }

    @Override
    public int deleteEduRecord(String[] ids) {
        // Returns the number of rows deleted, so ids that match no row lower the count rather than
        // fail.
        return hwCrewEduMapper.deleteBatchIds(Arrays.asList(ids));
    }

    @Override
    public List<HwCrewEdu> listEdu(Wrapper<HwCrewEdu> queryWrapper) {
        return hwCrewEduMapper.selectList(queryWrapper);
    }

    @Override
    public boolean updateEmploymentRecord(HwCrewEmploymentRecord hwCrewEmploymentRecord) {
        // Like updateEdu, this returns true whatever the row count, but it has no @Transactional.
        hwCrewEmploymentRecordMapper.updateById(hwCrewEmploymentRecord);
        return true;
    }

    @Override
    public int deleteEmploymentRecord(String[] ids) {
        return hwCrewEmploymentRecordMapper.deleteBatchIds(Arrays.asList(ids));
    }

    @Override
    public List<HwCrewEmploymentRecord> listEmploymentRecord(Wrapper<HwCrewEmploymentRecord> queryWrapper) {
        return hwCrewEmploymentRecordMapper.selectList(queryWrapper);
    }


    @Override
    public HwCrewEdu saveEduRecord(HwCrewEdu hwCrewEdu) {
        // The same object is returned after insert, carrying whatever key MyBatis-Plus fills in.
        hwCrewEduMapper.insert(hwCrewEdu);
        return hwCrewEdu;
    }

    @Override
    public HwCrewEmploymentRecord saveEmploymentRecord(HwCrewEmploymentRecord hwCrewEmploymentRecord) {
        hwCrewEmploymentRecordMapper.insert(hwCrewEmploymentRecord);
        return hwCrewEmploymentRecord;
    }

    @Override
    public List<HwCrew> getAttendanceList() {
        LambdaQueryWrapper<HwCrew> lqw = new LambdaQueryWrapper<>();
        String location = CacheUtil.getLocation();
        // At location "102" no filter is added and all crew are listed; anywhere else, only crew
        // with status "1" whose ship equals the location are listed.
        if (!"102".equals(location)) {
            lqw.eq(HwCrew::getPersonStatus, "1")
                    .eq(HwCrew::getShip, location);
        }
        // The cast is needed because getCreateTime is declared on BaseEntity; this orders the
        // newest records first.
        lqw.orderByDesc((SFunction<HwCrew, Comparable>) BaseEntity::getCreateTime);
        List<HwCrew> crewList = list(lqw);
        // Results that are not empty go through VoUtil.replace with HwCrew::buildAttendanceVo, and
        // the same list is returned; no match gives a new empty list.
        if (!CollectionUtil.isEmpty(crewList)) {
            SpringUtils.getBean(VoUtil.class).replace(crewList,HwCrew::buildAttendanceVo);
            return crewList;
        }
        return new ArrayList<>();
    }
}
