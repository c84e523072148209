package com.dalvivik.project.maintenance.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.maintenance.domain.JwWorkItem;
import com.dalvivik.project.maintenance.vo.JwWorkItemVo;

import java.util.List;

/**
 * 保养项Service接口
 */
public interface IJwWorkItemService extends IService<JwWorkItem> {
    /**
     * 新增维护保养
     */
    boolean saveItem(JwWorkItemVo byWorkItemVo);

    /**
     * 修改维护保养项目
     */
    boolean updateItem(JwWorkItemVo jwWorkItemVo);

    /**
     * 查询多级目录结构的列表
     */
    List<JwWorkItem> listVo(JwWorkItemVo jwWorkItemVo);


    /**
     * 返回适用于该仪器的保养项目
     *
     * @param id 仪器id
     */
    List<JwWorkItem> listByInstrument(String id);


    /**
     * 查询详细信息
     */
    JwWorkItemVo getInfo(String id);
}
