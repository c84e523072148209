/*
 * Extends a maintenance detail row with the work items whose `pid` equals its `itemId`, loaded on
 * demand through the no-argument `setItemList`.
 */
package com.dalvivik.project.maintenance.vo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.maintenance.domain.JwMaintenanceDetail;
import com.dalvivik.project.maintenance.domain.JwWorkItem;
import com.dalvivik.project.maintenance.mapper.JwWorkItemMapper;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 维护细节关联表封装类.
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class JwMaintenanceDetailVo extends JwMaintenanceDetail {

    private List<JwWorkItem> itemList;

    private String parentId;

    /**
     * This overloads the Lombok setter. It fetches the mapper from the Spring context and replaces
     * `itemList` with all rows whose `pid` equals `itemId`, applying no `del_flag` filter.
     */
    public void setItemList() {
        JwWorkItemMapper workItemMapper=SpringUtils.getBean(JwWorkItemMapper.class);
        this.itemList=workItemMapper.selectList(new LambdaQueryWrapper<JwWorkItem>().eq(JwWorkItem::getPid,this.getItemId()));
    }
}
