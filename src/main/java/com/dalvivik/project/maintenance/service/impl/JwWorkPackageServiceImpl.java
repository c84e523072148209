/*
 * Stores maintenance work packages together with two relation tables: instrument links and ordered
 * work-item links. savePackage and updatePackage both finish through insertPackageRel, which
 * writes relation rows from the lists on the value object. updatePackage first deletes the
 * package's existing links, so those lists replace them. getNewCode builds a package code from the
 * cached location and a running number. setNewRuntime writes a finished maintenance's runtime and
 * time back onto the matching instrument link.
 */
package com.dalvivik.project.maintenance.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;
import com.dalvivik.project.instrument.vo.InstrumentVo;
import com.dalvivik.project.maintenance.domain.JwInstrumentPackage;
import com.dalvivik.project.maintenance.domain.JwMaintenance;
import com.dalvivik.project.maintenance.domain.JwPackageItem;
import com.dalvivik.project.maintenance.domain.JwWorkPackage;
import com.dalvivik.project.maintenance.mapper.JwInstrumentPackageMapper;
import com.dalvivik.project.maintenance.mapper.JwPackageItemMapper;
import com.dalvivik.project.maintenance.mapper.JwWorkItemMapper;
import com.dalvivik.project.maintenance.mapper.JwWorkPackageMapper;
import com.dalvivik.project.maintenance.service.IJwWorkPackageService;
import com.dalvivik.project.maintenance.vo.JwWorkItemVo;
import com.dalvivik.project.maintenance.vo.JwWorkPackageVo;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class JwWorkPackageServiceImpl extends ServiceImpl<JwWorkPackageMapper, JwWorkPackage> implements IJwWorkPackageService {

    @Autowired
    JwWorkPackageMapper jwWorkPackageMapper;

    @Autowired
    JwInstrumentPackageMapper jwInstrumentPackageMapper;

    @Autowired
    JwPackageItemMapper jwPackageItemMapper;

    @Autowired
    JWInstrumentMapper jwInstrumentMapper;
    @Autowired
    JwWorkItemMapper jwWorkItemMapper;

    /**
     * Read only for the value cached under "sys_config:sys:location". That value becomes the ship
     * id of new packages and the middle part of generated codes.
     */
    @Autowired
    RedisCache redisCache;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean savePackage(JwWorkPackageVo jwWorkPackageVo) {
        if (jwWorkPackageVo != null) {
            if (StringUtils.isBlank(jwWorkPackageVo.getCode())) {
                // A code is generated only when the caller left it blank, so a supplied code is
                // kept unchanged.
                jwWorkPackageVo.setCode(getNewCode());
            }
            HandelSyncDefaultValue.setSyncDefaultValue(jwWorkPackageVo);
            String location = redisCache.getCacheObject("sys_config:sys:location");
            jwWorkPackageVo.setShipId(location);
            // The package row goes in before its relations because insertPackageRel reads the
            // package id from this same object when building each link row.
            boolean result = retBool(jwWorkPackageMapper.insert(jwWorkPackageVo));
            insertPackageRel(jwWorkPackageVo);
            // The result reflects the package insert only. A failing relation insert throws
            // instead, and rollbackFor = Exception.class then undoes the whole save.
            return result;
        }
        return false;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updatePackage(JwWorkPackageVo jwWorkPackageVo) {
        HandelSyncDefaultValue.setSyncDefaultValue(jwWorkPackageVo);
        boolean result = retBool(jwWorkPackageMapper.updateById(jwWorkPackageVo));
        //处理关联关系
        LambdaQueryWrapper<JwInstrumentPackage> lqw = new LambdaQueryWrapper<>();
        // Relations are replaced wholesale: every instrument and item link of this package is
        // deleted and then rebuilt from the value object. A null or empty list therefore leaves
        // the package with no links of that kind.
        lqw.eq(JwInstrumentPackage::getPackageId, jwWorkPackageVo.getId());
        jwInstrumentPackageMapper.delete(lqw);
        LambdaQueryWrapper<JwPackageItem> lqwPi = new LambdaQueryWrapper<>();
        lqwPi.eq(JwPackageItem::getPackageId, jwWorkPackageVo.getId());
        jwPackageItemMapper.delete(lqwPi);
        // The stored lastTimeNum and lastMaintenanceTime survive only if the caller's InstrumentVo
        // entries carry them, because the old link rows are already deleted.
        insertPackageRel(jwWorkPackageVo);
        return result;
    }

    @Override
    public List<InstrumentVo> listInstrumentByPackage(String id) {
        return jwInstrumentMapper.listByPackageId(id);
    }

    @Override
    public List<JwWorkItemVo> listItemByPackage(String id) {
        return jwWorkItemMapper.listWorkItemByPackageId(id);
    }

    @Override
    public List<JwWorkPackage> listByinstrumentId(String id, LambdaQueryWrapper lqw) {
        return jwWorkPackageMapper.listByInstrumentId(id, lqw);
    }

    private void insertPackageRel(JwWorkPackageVo jwWorkPackageVo) {
        // Each instrument becomes one link row. Its last runtime and last maintenance time come
        // from the instrument entry, while cycleType is copied from the package to every link.
        if (null != jwWorkPackageVo.getInstrumentList() && jwWorkPackageVo.getInstrumentList().size() > 0) {
            for (InstrumentVo ins : jwWorkPackageVo.getInstrumentList()) {
                JwInstrumentPackage jwInstrumentPackage = new JwInstrumentPackage();
                HandelSyncDefaultValue.setSyncDefaultValue(jwInstrumentPackage);
                jwInstrumentPackage.setPackageId(jwWorkPackageVo.getId());
                jwInstrumentPackage.setInstrumentId(ins.getId());
                jwInstrumentPackage.setLastTimeNum(ins.getLastTimeNum());
                jwInstrumentPackage.setLastMaintenanceTime(ins.getLastMaintenanceTime());
                jwInstrumentPackage.setCycleType(jwWorkPackageVo.getCycleType());
                retBool(jwInstrumentPackageMapper.insert(jwInstrumentPackage));
            }
        }
        if (null != jwWorkPackageVo.getJwWorkItems() && jwWorkPackageVo.getJwWorkItems().length > 0) {
            // Sort records each item id's position in the array, starting at 1 and stored as text,
            // e.g. {"x","y","z"} give "1", "2", "3". A repeated id gets one row per occurrence.
            int sort = 1;
            for (String itemId : jwWorkPackageVo.getJwWorkItems()) {
                JwPackageItem jwPackageItem = new JwPackageItem();
                HandelSyncDefaultValue.setSyncDefaultValue(jwPackageItem);
                jwPackageItem.setItemId(itemId);
                jwPackageItem.setPackageId(jwWorkPackageVo.getId());
                jwPackageItem.setSort(String.valueOf(sort));
                sort++;
                jwPackageItemMapper.insert(jwPackageItem);
            }
        }
    }


    private String getNewCode() {
        LambdaQueryWrapper<JwWorkPackage> lqw = new LambdaQueryWrapper<>();
        Integer count = jwWorkPackageMapper.selectCount(lqw);
        String location = redisCache.getCacheObject("sys_config:sys:location");
        StringBuffer code;
        do {
            count++;
            code = new StringBuffer("PA");
            code.append(location);
            // %7d right-aligns the number in seven characters and replace turns the padding into
            // zeros. For example, a row count of 41 is incremented to 42 and gives "PA" + location
            // + "0000042"; numbers above 9999999 just grow longer.
            code.append(String.format("%7d", count).replace(" ", "0"));
            lqw = new LambdaQueryWrapper<>();
            // The loop keeps incrementing until no package holds the candidate code, so numbers
            // already taken are skipped even when the row count lags behind them.
            lqw.eq(JwWorkPackage::getCode, code.toString());
        } while (jwWorkPackageMapper.selectCount(lqw) > 0);
        return code.toString();
    }

    @Override
    public void setNewRuntime(JwMaintenance jwMaintenance) {
        if (null != jwMaintenance) {
            // Both the instrument id and the package id must be non-blank. Otherwise, or when no
            // link row matches, the call changes nothing.
            if (StringUtils.isNotBlank(jwMaintenance.getInstrumentId()) && StringUtils.isNotBlank(jwMaintenance.getPackageId())) {
                LambdaQueryWrapper<JwInstrumentPackage> lqw = new LambdaQueryWrapper<>();
                lqw.eq(JwInstrumentPackage::getInstrumentId, jwMaintenance.getInstrumentId());
                lqw.eq(JwInstrumentPackage::getPackageId, jwMaintenance.getPackageId());
                JwInstrumentPackage jwInstrumentPackage = jwInstrumentPackageMapper.selectOne(lqw);
                if (null != jwInstrumentPackage) {
                    // This maintenance's completion runtime and completion time become the link's
                    // new baseline, in the same fields insertPackageRel fills from the instrument
                    // list.
                    jwInstrumentPackage.setLastTimeNum(jwMaintenance.getCompletionRuntime());
                    jwInstrumentPackage.setLastMaintenanceTime(jwMaintenance.getCompletionTime());
                    jwInstrumentPackageMapper.updateById(jwInstrumentPackage);
                }
            }
        }
    }



}
