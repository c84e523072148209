/*
 * Stores crew dispatch orders with their detail lines, confirms approved orders by applying each
 * line to the crew record and service history, and submits orders to the workflow engine.
 * saveDispatch and updateDispatch write the header first and then insert detail rows linked by the
 * header id; updateDispatch first deletes the old rows. confirmDispatch needs the stored order to
 * be approved and not yet confirmed. Style "1" lines mark the crew as off board and close their
 * open service row; other lines mark the crew as on board. report starts the "cydp" flow for each
 * order whose iswfend is "9001001".
 */
package com.dalvivik.project.crew.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.CacheUtil;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.UserUtils;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.framework.security.LoginUser;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.workflow.WorkFlowEngine;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.crew.domain.HwCrew;
import com.dalvivik.project.crew.domain.HwCrewDispatch;
import com.dalvivik.project.crew.domain.HwCrewDispatchDetail;
import com.dalvivik.project.crew.domain.HwCrewService;
import com.dalvivik.project.crew.mapper.HwCrewDispatchDetailMapper;
import com.dalvivik.project.crew.mapper.HwCrewDispatchMapper;
import com.dalvivik.project.crew.mapper.HwCrewMapper;
import com.dalvivik.project.crew.mapper.HwCrewServiceMapper;
import com.dalvivik.project.crew.service.IHwCrewDispatchService;
import com.dalvivik.project.crew.vo.HwCrewDispatchVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * 调配单 服务实现类
 */
@Service
public class HwCrewDispatchServiceImpl extends ServiceImpl<HwCrewDispatchMapper, HwCrewDispatch> implements IHwCrewDispatchService {

    @Autowired
    private HwCrewDispatchDetailMapper hwCrewDispatchDetailMapper;

    @Autowired
    private HwCrewServiceMapper hwCrewServiceMapper;

    /**
     * Workflow engine, used only by report to start the "cydp" flow for an order.
     */
    @Autowired
    WorkFlowEngine wf;

    /**
     * Crew records are read and updated once per detail line in confirmDispatch.
     */
    @Autowired
    HwCrewMapper hwCrewMapper;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean saveDispatch(HwCrewDispatchVo hwCrewDispatchVo) {
        HandelSyncDefaultValue.setSyncDefaultValue(hwCrewDispatchVo);
        hwCrewDispatchVo.initInfo();
        // The header must be saved before the loop, because each detail line takes the id that the
        // header has after saving.
        save(hwCrewDispatchVo);
        hwCrewDispatchVo.getDispatchList().forEach(e -> {
            // Clearing the id lets insert assign a new key, so ids sent by the client are never
            // reused.
            e.setId(null);
            e.setDispatchId(hwCrewDispatchVo.getId());
            hwCrewDispatchDetailMapper.insert(e);
        });
        return true;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updateDispatch(HwCrewDispatchVo hwCrewDispatchVo) {
        HandelSyncDefaultValue.setSyncDefaultValue(hwCrewDispatchVo);
        updateById(hwCrewDispatchVo);
        // Deleting every detail row of this dispatch before reinserting makes the submitted list
        // the full new set, so lines left out of it are removed.
        hwCrewDispatchDetailMapper.delete(new LambdaQueryWrapper<HwCrewDispatchDetail>().eq(HwCrewDispatchDetail::getDispatchId, hwCrewDispatchVo.getId()));
        hwCrewDispatchVo.getDispatchList().forEach(e -> {
            e.setId(null);
            e.setDispatchId(hwCrewDispatchVo.getId());
            hwCrewDispatchDetailMapper.insert(e);
        });
        return true;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean confirmDispatch(HwCrewDispatchVo hwCrewDispatchVo) {
        HwCrewDispatch storedDispatch = getById(hwCrewDispatchVo.getId());
        // The checks use the stored row, not the submitted values: an order whose isWfpass is not
        // "1" cannot be confirmed.
        if (null == storedDispatch || !"1".equals(storedDispatch.getIsWfpass())) {
            throw new CustomException("调配单未审核通过，不可以进行确认!");
        }
        // A non-null confirmUserId marks the order as already confirmed; the id is set just below,
        // so a second call on the same order throws here.
        if (null != storedDispatch.getConfirmUserId()) {
            throw new CustomException("调配单不可以重复确认!");
        }
        // 设置一下确认人
        hwCrewDispatchVo.setConfirmUserId(UserUtils.getUserId());
        // Writes the submitted values, including the new confirmUserId, before the per-crew
        // updates.
        updateById(hwCrewDispatchVo);
        hwCrewDispatchVo.getDispatchList().forEach(e -> {
            HwCrew hwCrew = hwCrewMapper.selectById(e.getCrewId());
            //判定是否需要新增人员经历
            boolean flagInsert = true;
            // style 1 下船
            if ("1".equals(e.getStyle())) {
                hwCrew.setLeaveDay(hwCrewDispatchVo.getLeaveDay());
                hwCrew.setPersonStatus("2");
                //本次船舶表中作为上船维护的数据需要修改为下船数据
                HwCrewService hwCrewService = hwCrewServiceMapper.selectOne(new LambdaQueryWrapper<HwCrewService>()
                        .eq(HwCrewService::getCrewId, e.getCrewId())
                        .last(" order  by start_time desc limit 1"));
                if (null != hwCrewService && null == hwCrewService.getFinishTime()) {
                    //下船相关的内容
                    hwCrewService.setFinishTime(hwCrewDispatchVo.getLeaveDay());
                    hwCrewService.setDownLocation(hwCrewDispatchVo.getDispatchLocation());
                    hwCrewService.setStatus("5");
                    hwCrewService.setIsEmailed("0");
                    hwCrewService.setDownDispatchId(hwCrewDispatchVo.getId());
                    hwCrewServiceMapper.updateById(hwCrewService);
                    flagInsert = false;
                }
            } else {
                //上船日期
                hwCrew.setJoinedDay(hwCrewDispatchVo.getLeaveDay());
                hwCrew.setPersonStatus("1");
                hwCrew.setShip(CacheUtil.getLocation());
                hwCrew.setRank(e.getRank());
            }
            hwCrewMapper.updateById(hwCrew);
            // A new history row is added for each boarding line. It is also added for a leaving
            // line when no open row was found, and then records only the finish side.
            if (flagInsert) {
                HwCrewService newHwCrewService = new HwCrewService();
                newHwCrewService.setCrewId(hwCrew.getId());
                newHwCrewService.setShipId(hwCrewDispatchVo.getDispatchShipId());
                // For boarding, this is the rank just copied from the line; for leaving, it is the
                // rank the crew already had.
                newHwCrewService.setRank(hwCrew.getRank());
                if ("1".equals(e.getStyle())) {
                    newHwCrewService.setFinishTime(hwCrewDispatchVo.getLeaveDay());
                    newHwCrewService.setDownLocation(hwCrewDispatchVo.getDispatchLocation());
                    newHwCrewService.setStatus("5");
                    newHwCrewService.setDownDispatchId(hwCrewDispatchVo.getId());
                } else {
                    newHwCrewService.setStartTime(hwCrewDispatchVo.getLeaveDay());
                    newHwCrewService.setUpLocation(hwCrewDispatchVo.getDispatchLocation());
                    newHwCrewService.setStatus("1");
                    newHwCrewService.setUpDispatchId(hwCrewDispatchVo.getId());
                }
                newHwCrewService.setIsEmailed("0");
                HandelSyncDefaultValue.setSyncDefaultValue(newHwCrewService);
                hwCrewServiceMapper.insert(newHwCrewService);
            }
        });
        return true;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public AjaxResult report(List<String> asList) {
        try {
            for (String id : asList) {
                HwCrewDispatch hwCrewDispatch = getById(id);
                // Only orders whose iswfend is "9001001" can be reported; any other value stops
                // the loop with an error result.
                if ("9001001".equals(hwCrewDispatch.getIswfend())) {
                    // If the login user or its user id is missing, a CustomException is thrown,
                    // which the catch below turns into an error result.
                    Long userId = Optional.ofNullable(SecurityUtils.getLoginUser())
                            .map(LoginUser::getUser)
                            .map(SysUser::getUserId)
                            .orElseThrow(()->new CustomException("当前用户异常，无法上报！"));
                    Map<String, String> map = new HashMap<>(3);
                    map.put("userId",userId.toString());
                    map.put("UserName", SecurityUtils.getUsername());
                    map.put("wfcomments", "");
                    // The engine gets the order id, flow key "cydp", "0", and a map holding the
                    // user id, the user name and an empty comment.
                    wf.engine(id, "cydp", "0", map);
                    hwCrewDispatch.setDispatchUserId(UserUtils.getUserId());
                    updateById(hwCrewDispatch);
                } else {
                    return AjaxResult.error("已上报过,禁止重复上报!");
                }
            }
            return AjaxResult.success();
        } catch (Exception e) {
            e.printStackTrace();
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return AjaxResult.error(e.getMessage());
        }
    }
}
