package com.dalvivik.project.cruisemanage.service;

import com.github.pagehelper.Page;
import com.dalvivik.project.cruisemanage.qo.CruiseQo;
import com.dalvivik.project.cruisemanage.qo.TB_Cruise;

/**
 * Both paged methods take a 1-based pageNum and rewrite it in the caller's cruiseQo, so that
 * object is changed.
 */
public interface CruiseManageService {

    /**
     * 加载航次
     * 注意 cruiseQo里的pageNum从1开始计数，第一页为1。
     * @param cruiseQo
     * @return
     */
    Page loadCruises(CruiseQo cruiseQo);

    /**
     * 读取航次信息
     * @param id
     * @return
     */
    TB_Cruise getById(String id);

    /**
     * 获取年度计划
     * @param cruiseQo
     * @return
     */
    Page listAnnualPlan(CruiseQo cruiseQo);
}
