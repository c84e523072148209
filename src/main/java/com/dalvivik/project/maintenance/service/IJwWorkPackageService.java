package com.dalvivik.project.maintenance.service;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.instrument.vo.InstrumentVo;
import com.dalvivik.project.maintenance.domain.JwMaintenance;
import com.dalvivik.project.maintenance.domain.JwWorkPackage;
import com.dalvivik.project.maintenance.vo.JwWorkItemVo;
import com.dalvivik.project.maintenance.vo.JwWorkPackageVo;

import java.util.List;

/**
 * 维护工作包Service接口
 */
public interface IJwWorkPackageService extends IService<JwWorkPackage> {

    /**
     * 保存
     */
    boolean savePackage(JwWorkPackageVo jwWorkPackageVo);


    /**
     * 修改
     */
    boolean updatePackage(JwWorkPackageVo jwWorkPackageVo);


    /**
     * 返回包含的仪器列表
     */
    List<InstrumentVo> listInstrumentByPackage(String workPackageId);


    /**
     * 按照工作包跟保养项详情列表
     */
    List<JwWorkItemVo> listItemByPackage(String id);

    /**
     * 按仪器查询工作包列表
     */
    List<JwWorkPackage> listByinstrumentId(String instrumentId,LambdaQueryWrapper queryWrapper);

    /**
     * 使用新的运行时间设置保养记录和仪器当前的运行时间(只有在吹扫润滑方式调用才有效)
     * @param jwMaintenance 保养记录
     */
    void setNewRuntime(JwMaintenance jwMaintenance);
}
