/*
 * Carries a work item with extras: chosen instrument ids, instruments, package sort and child
 * items.
 */
package com.dalvivik.project.maintenance.vo;

import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.maintenance.domain.JwWorkItem;

import java.util.List;

import lombok.Data;

/**
 * 维护项分类表封装类
 *
 */
@Data
public class JwWorkItemVo extends JwWorkItem {

    private static final long serialVersionUID = 1L;

    private String[] instrumentIds;

    private List<JWInstrument> instrumentList;

    /**
     * Filled from `jw_package_item.sort` by `listWorkItemByPackageId`.
     */
    private String sort;

    private String instrumentId;

    /**
     * Filled by the nested `listWorkItemByPid` select.
     */
    private List<JwWorkItem> itemList;


}
