/*
 * Stores crew leave applications with their detail lines and reports them. Saving and updating
 * write the header first, then detail rows linked by leaveId; updating first deletes the old rows.
 * reportByIds sets each listed crew member's personStatus to "4" and rejects any who already have
 * it. It then applies workflow and sync fields to the header and saves it. Each method runs in a
 * transaction that any exception rolls back.
 */
package com.dalvivik.project.crew.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.framework.workflow.utils.WorkFlowDefaultFiled;
import com.dalvivik.project.crew.domain.HwCrew;
import com.dalvivik.project.crew.domain.HwCrewLeave;
import com.dalvivik.project.crew.domain.HwCrewLeaveDetail;
import com.dalvivik.project.crew.mapper.HwCrewLeaveDetailMapper;
import com.dalvivik.project.crew.mapper.HwCrewLeaveMapper;
import com.dalvivik.project.crew.mapper.HwCrewMapper;
import com.dalvivik.project.crew.service.IHwCrewLeaveService;
import com.dalvivik.project.crew.vo.HwCrewLeaveVo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class HwCrewLeaveServiceImpl extends ServiceImpl<HwCrewLeaveMapper, HwCrewLeave> implements IHwCrewLeaveService {

    @Autowired
    private HwCrewLeaveDetailMapper hwCrewLeaveDetailMapper;

    @Autowired
    private WorkFlowDefaultFiled workFlowDefaultFiled;

    @Autowired
    private HwCrewMapper hwCrewMapper;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean saveHwCrewLeaveVo(HwCrewLeaveVo hwCrewLeaveVo) {
        // The header is saved first so that its id can be given to the details; unlike the update
        // path, detail ids are not cleared before insert.
        hwCrewLeaveVo.initInfo();
        save(hwCrewLeaveVo);
        hwCrewLeaveVo.getApplyDetails().forEach(e->{
            e.setLeaveId(hwCrewLeaveVo.getId());
            hwCrewLeaveDetailMapper.insert(e);
        });
        return true;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updateHwCrewLeaveVo(HwCrewLeaveVo hwCrewLeaveVo) {
        updateById(hwCrewLeaveVo);
        // Deleting all old detail rows and reinserting the list makes the submitted details
        // replace the stored set completely.
        hwCrewLeaveDetailMapper.delete(new LambdaQueryWrapper<HwCrewLeaveDetail>().eq(HwCrewLeaveDetail::getLeaveId,hwCrewLeaveVo.getId()));
        hwCrewLeaveVo.getApplyDetails().forEach(e->{
            e.setId(null);
            e.setLeaveId(hwCrewLeaveVo.getId());
            hwCrewLeaveDetailMapper.insert(e);
        });
        return true;
    }

    /**
     * 上报
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean reportByIds(List<String> asList) {
        // Ids are handled in order, and each one loads its detail rows fresh from the database
        // rather than from the request.
        asList.forEach(e->{
            HwCrewLeave hwCrewLeave = getById(e);
            List<HwCrewLeaveDetail> detailList = hwCrewLeaveDetailMapper.selectList(new LambdaQueryWrapper<HwCrewLeaveDetail>().eq(HwCrewLeaveDetail::getLeaveId,hwCrewLeave.getId()));
            detailList.forEach(detail->{
                HwCrew hwCrew = hwCrewMapper.selectById(detail.getCrewId());
                // A crew member already at status "4" aborts the whole call. Example: with crew A
                // at "1" and B at "4", A is set to "4", then B throws, and the rollback restores
                // A.
                if("4".equals(hwCrew.getPersonStatus())){
                    throw new CustomException("下船人员状态不能是调配状态！");
                }else{
                    hwCrew.setPersonStatus("4");
                    hwCrewMapper.updateById(hwCrew);
                }
            });
            //扩展字段
            workFlowDefaultFiled.setWfFiledWhenPass(hwCrewLeave);
            //同步字段
            HandelSyncDefaultValue.setSyncDefaultValue(hwCrewLeave);
            //更新审核内容
            updateById(hwCrewLeave);
        });
        return true;
    }
}
