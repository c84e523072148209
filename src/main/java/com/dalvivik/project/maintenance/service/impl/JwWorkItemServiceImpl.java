/*
 * Manages maintenance work items kept in one table, where a top-level item can own detail rows
 * that carry its id as pid and item type "4". Items are linked to instruments through separate
 * JwInstrumentItem rows. Saving and updating run in a transaction: the item row is written first,
 * and then its detail rows and instrument links are written from the Vo's lists, with an update
 * first deleting the old ones. Listing excludes detail rows and pairs each result with
 * setItemList, which loads its children. New codes take the highest existing code with the
 * location prefix and add one.
 */
package com.dalvivik.project.maintenance.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.common.utils.vo.VoUtil;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.maintenance.domain.JwInstrumentItem;
import com.dalvivik.project.maintenance.domain.JwWorkItem;
import com.dalvivik.project.maintenance.mapper.JwInstrumentItemMapper;
import com.dalvivik.project.maintenance.mapper.JwWorkItemMapper;
import com.dalvivik.project.maintenance.service.IJwWorkItemService;
import com.dalvivik.project.maintenance.vo.JwWorkItemVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 保养项Service业务层处理
 */
@Service
public class JwWorkItemServiceImpl extends ServiceImpl<JwWorkItemMapper, JwWorkItem> implements IJwWorkItemService {
    @Autowired
    JwWorkItemMapper jwWorkItemMapper;
    @Autowired
    JwInstrumentItemMapper jwInstrumentItemMapper;
    @Autowired
    RedisCache redisCache;
    @Autowired
    VoUtil voUtil;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean saveItem(JwWorkItemVo byWorkItemVo) {
        // A null argument throws before anything is written.
        if (byWorkItemVo != null) {
            if (StringUtils.isBlank(byWorkItemVo.getCode())) {
                // Only a blank code gets a generated one; a caller-supplied code is kept as is.
                byWorkItemVo.setCode(getNewCode());
            }
            HandelSyncDefaultValue.setSyncDefaultValue(byWorkItemVo);
            // The insert must come first, because insertInstrumentRels and insertItemList both
            // read the item id from the Vo, which MyBatis-Plus sets on the entity during insert.
            jwWorkItemMapper.insert(byWorkItemVo);
            insertInstrumentRels(byWorkItemVo);
            insertItemList(byWorkItemVo);
            return true;
        } else {
            throw new CustomException("需保存的工作项目为空！");
        }

    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updateItem(JwWorkItemVo jwWorkItemVo) {
        HandelSyncDefaultValue.setSyncDefaultValue(jwWorkItemVo);
        retBool(jwWorkItemMapper.updateById(jwWorkItemVo));

        //清除原有的明细信息
        LambdaQueryWrapper<JwWorkItem> lqwItem = new LambdaQueryWrapper<>();
        // Child rows are found by pid, deleted, then recreated from the Vo's itemList; if the Vo
        // carries no itemList, the item is left with no detail rows.
        lqwItem.eq(JwWorkItem::getPid, jwWorkItemVo.getId());
        remove(lqwItem);
        insertItemList(jwWorkItemVo);

        LambdaQueryWrapper<JwInstrumentItem> lqw = new LambdaQueryWrapper<>();
        // Instrument links are replaced the same way: every link of this item is deleted, then one
        // row per id in instrumentIds is inserted, so a null or empty array leaves the item linked
        // to no instrument.
        lqw.eq(JwInstrumentItem::getItemId, jwWorkItemVo.getId());
        jwInstrumentItemMapper.delete(lqw);

        insertInstrumentRels(jwWorkItemVo);
        return true;
    }

    @Override
    public List<JwWorkItem> listVo(JwWorkItemVo jwWorkItemVo) {
        LambdaQueryWrapper<JwWorkItem> lqw = new LambdaQueryWrapper<>();
        //排除明细子项类型
        lqw.ne(JwWorkItem::getItemType, "4");
        lqw.orderByDesc(JwWorkItem::getCreateTime);
        if (StringUtils.isNotBlank(jwWorkItemVo.getCode())) {
            lqw.like(JwWorkItem::getCode, jwWorkItemVo.getCode());
        }
        if (StringUtils.isNotBlank(jwWorkItemVo.getName())) {
            lqw.like(JwWorkItem::getName, jwWorkItemVo.getName());
        }
        if (StringUtils.isNotBlank(jwWorkItemVo.getItemType())) {
            lqw.eq(JwWorkItem::getItemType, jwWorkItemVo.getItemType());
        }
        lqw.orderByDesc(JwWorkItem::getCreateTime);
        // With an instrument id, the mapper query gets the same wrapper and returns only items
        // linked to that instrument; both branches then hand their list and setItemList to
        // voUtil.replace.
        if (StringUtils.isNotBlank(jwWorkItemVo.getInstrumentId())) {
            List<JwWorkItem> listIns = jwWorkItemMapper.listWorkItemByInstrumentId(jwWorkItemVo.getInstrumentId(), lqw);
            voUtil.replace(listIns, this::setItemList);
            return listIns;
        }
        List<JwWorkItem> list = list(lqw);
        voUtil.replace(list, this::setItemList);
        return list;
    }

    /**
     * Copies an item's properties into a new Vo and loads its direct children by pid, which costs
     * one extra query per listed item.
     */
    private JwWorkItemVo setItemList(JwWorkItem jwWorkItem) {
        JwWorkItemVo vo = new JwWorkItemVo();
        BeanUtils.copyProperties(jwWorkItem, vo);
        LambdaQueryWrapper<JwWorkItem> lw = new LambdaQueryWrapper<>();
        lw.eq(JwWorkItem::getPid, jwWorkItem.getId());
        vo.setItemList(list(lw));
        return vo;
    }

    @Override
    public List<JwWorkItem> listByInstrument(String id) {
        // A blank id returns an empty list without querying.
        if (StringUtils.isBlank(id)) {
            return new ArrayList<>();
        }
        LambdaQueryWrapper<JwWorkItem> lqw = new LambdaQueryWrapper<>();
        lqw.orderByDesc(JwWorkItem::getCreateTime);
        return jwWorkItemMapper.listWorkItemByInstrumentId(id, lqw);
    }

    @Override
    public JwWorkItemVo getInfo(String id) {
        JwWorkItem jwWorkItem = getById(id);
        JwWorkItemVo jwWorkItemVo = new JwWorkItemVo();
        // If no item has this id, getById returns null and the request ends with a not-found error.
        if (jwWorkItem == null) {
            throw new CustomException("保养项不存在！");
        }
        BeanUtils.copyProperties(jwWorkItem, jwWorkItemVo);
        LambdaQueryWrapper<JwWorkItem> lqw = new LambdaQueryWrapper<>();
        // Children are read by pid, as in setItemList, but here they are ordered newest first.
        lqw.eq(JwWorkItem::getPid, id);
        lqw.orderByDesc(JwWorkItem::getCreateTime);
        List<JwWorkItem> childItems = list(lqw);
        jwWorkItemVo.setItemList(childItems);
        return jwWorkItemVo;
    }

    private void insertItemList(JwWorkItemVo jwWorkItemVo) {
        if (!CollectionUtils.isEmpty(jwWorkItemVo.getItemList())) {
            jwWorkItemVo.getItemList().forEach(e -> {
                // Ids are cleared so saveBatch inserts new rows even when the caller sends
                // children that already had ids, as on an update after the old rows were removed;
                // each child is tied to its parent by pid and typed "4".
                e.setId(null);
                e.setPid(jwWorkItemVo.getId());
                e.setItemType("4");
            });
            saveBatch(jwWorkItemVo.getItemList());
        }
    }

    private void insertInstrumentRels(JwWorkItemVo jwWorkItemVo) {
        if (jwWorkItemVo.getInstrumentIds() != null) {
            if (jwWorkItemVo.getInstrumentIds().length > 0) {
                for (String instrumentId : jwWorkItemVo.getInstrumentIds()) {
                    JwInstrumentItem jwInstrumentItem = new JwInstrumentItem();
                    HandelSyncDefaultValue.setSyncDefaultValue(jwInstrumentItem);
                    jwInstrumentItem.setItemId(jwWorkItemVo.getId());
                    jwInstrumentItem.setInstrumentId(instrumentId);
                    jwInstrumentItemMapper.insert(jwInstrumentItem);
                }
            }
        }
    }

    private String getNewCode() {
        // The location comes from the cached system config; if the key is absent it is null and
        // the prefix becomes "BYnull".
        String location = redisCache.getCacheObject("sys_config:sys:location");
        //前缀为BY加所在地配置
        String prefix = "BY" + location;
        LambdaQueryWrapper<JwWorkItem> lqw = new LambdaQueryWrapper();
        // Codes containing the prefix are sorted as strings in descending order, and limit 1 keeps
        // the top row, whose tail after the prefix is taken as the current counter.
        lqw.like(JwWorkItem::getCode, prefix);
        lqw.orderByDesc(JwWorkItem::getCode);
        lqw.last(" limit 1");
        JwWorkItem jwWorkItem = getOne(lqw);
        // The counter follows the prefix; with no match it is "0", so codes start at 0000001.
        String count = Optional.ofNullable(jwWorkItem).map(JwWorkItem::getCode).orElse(prefix + "0").substring(prefix.length());
        // parseLong throws NumberFormatException if the part after the prefix is not numeric.
        Long newCount = Long.parseLong(count) + 1;
        StringBuilder builder = new StringBuilder(prefix);
        //不足7位则用0补齐
        builder.append(String.format("%7d", newCount).replace(" ", "0"));
        return builder.toString();
    }
}
