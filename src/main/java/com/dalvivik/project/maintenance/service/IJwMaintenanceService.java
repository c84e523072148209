package com.dalvivik.project.maintenance.service;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.maintenance.domain.JwInstrumentPackage;
import com.dalvivik.project.maintenance.domain.JwMaintenance;
import com.dalvivik.project.maintenance.domain.JwMaintenanceDetail;
import com.dalvivik.project.maintenance.domain.JwWorkPackage;
import com.dalvivik.project.maintenance.vo.JwMaintenanceDetailVo;
import com.dalvivik.project.maintenance.vo.JwMaintenanceVo;
import com.dalvivik.project.maintenance.vo.JwMaintenanceWarnVo;
import com.dalvivik.project.spare.vo.JWSpareVo;

import java.util.List;

/**
 * 维护记录Service接口
 */
public interface IJwMaintenanceService extends IService<JwMaintenance> {
    /**
     * 添加维护记录,判断仪器是否是同一个对象,将仪器的未完成维护记录中添加内容
     */
    void addJwMaintenance(JwWorkPackage jwWorkPackageVo, JwInstrumentPackage jwInstrumentPackage);

    /**
     * 按维护计划生成维护记录,同一个计划只生成最新的一条
     */
    int addJwMaintenance(String planCode);

    /**
     * 获取维护记录明细
     */
    List<JwMaintenanceDetailVo> listMaintenanceDetail(QueryWrapper<JwMaintenanceDetail> queryWrapper);

    /**
     * 添加时设置保养完成情况
     */
    AjaxResult updateCompletionCondition(JwMaintenanceVo jwMaintenanceVo);

    /**
     * 查询维护记录关联的备件
     *
     * @param maintenanceId 保养记录ID
     * @return 备件信息列表
     */
    List<JWSpareVo> listMaintenanceJwSpareVo(String maintenanceId);

    /**
     * 保养单确认
     */
    AjaxResult handleMaintenance(String[] ids);

    /**
     * 维修单确认
     */
    AjaxResult handleRepair(String[] ids);


    /**
     * 查询并检查已完成的维护计划
     */
    List<JwMaintenance> queryCompletionList(LambdaQueryWrapper<JwMaintenance> eq);

    /**
     * 封装消息数据
     */
    List<JwMaintenanceWarnVo> listWarn();

    /**
     * 返回待办的保养/维修的总数
     */
    int warnCount();

    /**
     * 执行取消的操作
     */
    void cancelMaintenance(JwMaintenanceVo jwMaintenanceVo);
}
