/*
 * Runs scheduled maintenance for the ship location read from the Redis key
 * sys_config:sys:location. generateMaintenanceOrder first starts checkMaintenaceStatus on the
 * thread pool. That status pass marks open orders past cycle plus back tolerance with status 4.
 * Meanwhile, the main thread walks valid work packages and creates orders per instrument, through
 * generateByTime or generateByMeter, once elapsed days or meter runtime reach cycle minus front
 * tolerance. isNotAlreadyMaintenance gates both generators, so an instrument gets a new order only
 * when its latest order allows it. If the status pass has finished by then, the warning table is
 * rebuilt from orders with status 1 or 4.
 */
package com.dalvivik.project.task;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.checkmeter.domain.JwCheckMeter;
import com.dalvivik.project.checkmeter.mapper.JwCheckMeterMapper;
import com.dalvivik.project.core.common.enums.Roles;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.DateUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.bean.BeanUtils;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.maintenance.domain.JwInstrumentPackage;
import com.dalvivik.project.maintenance.domain.JwMaintenance;
import com.dalvivik.project.maintenance.domain.JwMaintenanceWarn;
import com.dalvivik.project.maintenance.domain.JwWorkPackage;
import com.dalvivik.project.maintenance.mapper.JwInstrumentPackageMapper;
import com.dalvivik.project.maintenance.mapper.JwMaintenanceWarnMapper;
import com.dalvivik.project.maintenance.mapper.JwWorkPackageMapper;
import com.dalvivik.project.maintenance.service.impl.JwMaintenanceServiceImpl;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Future;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;

@Component("maintenanceTask")
@Slf4j
public class MaintenanceTask {

    @Autowired
    JwInstrumentPackageMapper jwInstrumentPackageMapper;
    @Autowired
    JwWorkPackageMapper jwWorkPackageMapper;
    @Autowired
    JwCheckMeterMapper jwCheckMeterMapper;
    @Autowired
    RedisCache redisCache;

    @Autowired
    JwMaintenanceServiceImpl jwMaintenanceService;

    @Autowired
    private ThreadPoolTaskExecutor poolTaskExecutor;
    @Autowired
    private JwMaintenanceWarnMapper jwMaintenanceWarnMapper;

    public void generateMaintenanceOrder() {
        // 状态检测
        Future<?> future = poolTaskExecutor.submit(this::checkMaintenaceStatus);

        String location = redisCache.getCacheObject("sys_config:sys:location");

        LambdaQueryWrapper<JwWorkPackage> lqw = new LambdaQueryWrapper<>();
        lqw.eq(JwWorkPackage::getShipId, location);
        List<JwWorkPackage> list = jwWorkPackageMapper.selectList(lqw);
        for (JwWorkPackage jwWorkPackage : list) {
            // Packages whose isValid is anything but "1", including null, are skipped silently,
            // while a blank or unknown cycle type is only logged.
            if ("1".equals(jwWorkPackage.getIsValid())) {
                if (StringUtils.isNotBlank(jwWorkPackage.getCycleType())) {
                    if ("0".equals(jwWorkPackage.getCycleType())) {
                        generateByTime(jwWorkPackage);
                    } else if ("1".equals(jwWorkPackage.getCycleType())) {
                        generateByMeter(jwWorkPackage);
                    } else {
                        log.error("====工作包" + jwWorkPackage.getCode() + "周期类型错误====");
                    }
                } else {
                    log.error("====工作包" + jwWorkPackage.getCode() + "无周期类型====");
                }
            }
        }

        // isDone is checked once without waiting. If the status pass is still running, the
        // warnings are neither cleared nor rebuilt this run, and they can miss orders that pass is
        // about to move to status 4.
        if (future.isDone()) {
            // 清空预警并重新预警
            LambdaQueryWrapper<JwMaintenanceWarn> warnLqw = new LambdaQueryWrapper<>();
            // An empty wrapper carries no condition, so every warning row is deleted, not only
            // those of this location.
            jwMaintenanceWarnMapper.delete(warnLqw);

            // 已超期/即将超期
            LambdaQueryWrapper<JwMaintenance> maintenanceLqw = new LambdaQueryWrapper<>();
            // Unlike the other order queries in this class, this one has no ship filter, so
            // warnings are built for orders of any location.
            maintenanceLqw.in(JwMaintenance::getMaintenanceStatus, Arrays.asList("1", "4"));
            List<JwMaintenance> jwMaintenanceList = jwMaintenanceService.list(maintenanceLqw);
            jwMaintenanceList.forEach(e -> {
                JwMaintenanceWarn jwMaintenanceWarn = new JwMaintenanceWarn();
                jwMaintenanceWarn.setWarnId(e.getId());
                jwMaintenanceWarn.setManager(e.getResponsibleRole());
                jwMaintenanceWarn.setName(e.getName());
                jwMaintenanceWarn.setDescription(e.getWorkDes());
                jwMaintenanceWarn.setInstrumentId(e.getInstrumentId());
                jwMaintenanceWarn.setShipId(e.getShipId());
                jwMaintenanceWarn.setStatus(e.getMaintenanceStatus());
                JwMaintenanceWarn noticeWarn = new JwMaintenanceWarn();
                // The copy is taken before setNotice, so each order yields two rows that differ
                // only in notice: one for the responsible role, one for that role's manager.
                BeanUtils.copyProperties(jwMaintenanceWarn, noticeWarn);
                jwMaintenanceWarn.setNotice(e.getResponsibleRole());
                jwMaintenanceWarnMapper.insert(jwMaintenanceWarn);
                // Long.valueOf throws on a blank or non-numeric responsible role. The exception
                // leaves forEach, so later orders get no warnings, while the first row of this
                // order is already inserted.
                Long manager = Roles.getManager(Long.valueOf(e.getResponsibleRole()));
                noticeWarn.setNotice(manager.toString());
                jwMaintenanceWarnMapper.insert(noticeWarn);
            });
        }
    }


    /**
     * 根据时间周期生成工单
     */
    public void generateByTime(JwWorkPackage jwWorkPackage) {
        // Each instrument linked to the package is judged on its own, and an exception for one is
        // logged without stopping the others.
        LambdaQueryWrapper<JwInstrumentPackage> lqw = new LambdaQueryWrapper<>();
        lqw.eq(JwInstrumentPackage::getPackageId, jwWorkPackage.getId());
        List<JwInstrumentPackage> list = jwInstrumentPackageMapper.selectList(lqw);
        for (JwInstrumentPackage jwInstrumentPackage : list) {
            if (isNotAlreadyMaintenance(jwInstrumentPackage)) {
                try {
                    if (null != jwInstrumentPackage.getLastMaintenanceTime()) {
                        //上次保养时间到现在时间
                        int diff = DateUtils.daysBetween(jwInstrumentPackage.getLastMaintenanceTime(), DateUtils.getNowDate());
                        BigDecimal diff1 = new BigDecimal(diff);
                        BigDecimal diff2 = new BigDecimal(jwWorkPackage.getCycle()).subtract(new BigDecimal(jwWorkPackage.getFrontTolerance()));
                        log.debug(jwWorkPackage.getName() + ",diff1:" + diff1 + "diff2:" + diff2);
                        // compareTo > -1 means elapsed days >= cycle minus front tolerance. With
                        // cycle 30 and front tolerance 3, an order is created from day 27 on, and
                        // day 26 creates nothing.
                        if (diff1.compareTo(diff2) > -1) {
                            jwMaintenanceService.addJwMaintenance(jwWorkPackage, jwInstrumentPackage);
                        }
                    } else {
                        log.error("====工作包" + jwWorkPackage.getCode() + "上次保养时间为空====");
                        // This skips only this instrument; the remaining instruments of this
                        // package are still checked in this run.
                        continue;
                    }
                } catch (Exception e) {
                    log.error("====工作包" + jwWorkPackage.getCode() + "计算周期查错误====", e);
                }
            }
        }
    }


    /**
     * 根据运行时间周期生成工单
     */
    public void generateByMeter(JwWorkPackage jwWorkPackage) {
        LambdaQueryWrapper<JwInstrumentPackage> lqw = new LambdaQueryWrapper<>();
        lqw.eq(JwInstrumentPackage::getPackageId, jwWorkPackage.getId());
        List<JwInstrumentPackage> list = jwInstrumentPackageMapper.selectList(lqw);
        for (JwInstrumentPackage jwInstrumentPackage : list) {
            if (isNotAlreadyMaintenance(jwInstrumentPackage)) {
                try {
                    LambdaQueryWrapper<JwCheckMeter> meterLqw = new LambdaQueryWrapper<>();
                    meterLqw.eq(JwCheckMeter::getInstrumentId, jwInstrumentPackage.getInstrumentId());
                    // selectOne expects at most one meter row per instrument; more than one
                    // throws, and the catch logs it for this instrument only.
                    JwCheckMeter jwCheckMeter = jwCheckMeterMapper.selectOne(meterLqw);
                    // A missing meter row or a blank last reading skips the instrument with a log
                    // entry, and a value BigDecimal cannot parse does the same through the catch.
                    if (null != jwCheckMeter && StringUtils.isNotBlank(jwInstrumentPackage.getLastTimeNum())) {
                        //上次保养运行时间到现在时间
                        BigDecimal diff1 = new BigDecimal(jwCheckMeter.getRuntime()).subtract(new BigDecimal(jwInstrumentPackage.getLastTimeNum()));
                        BigDecimal diff2 = new BigDecimal(jwWorkPackage.getCycle()).subtract(new BigDecimal(jwWorkPackage.getFrontTolerance()));
                        // The threshold is the same as in generateByTime, in runtime units:
                        // runtime 1250, last reading 1000, cycle 300 and front tolerance 50 give
                        // 250 >= 250, so the order is created.
                        if (diff1.compareTo(diff2) > -1) {
                            jwMaintenanceService.addJwMaintenance(jwWorkPackage, jwInstrumentPackage);
                        }
                    } else {
                        log.error("====设备" + jwInstrumentPackage.getInstrumentId() + "无抄表数据====");
                    }
                } catch (Exception e) {
                    log.error("====工作包" + jwWorkPackage.getCode() + "计算周期查错误====", e);
                }
            }
        }
    }

    /**
     * 判断是否未生成保养工单
     */
    public boolean isNotAlreadyMaintenance(JwInstrumentPackage jwInstrumentPackage) {
        // Only the newest order by create time for this package and instrument counts, and the
        // limit 1 clause keeps getOne from receiving several rows.
        JwMaintenance jwMaintenance = jwMaintenanceService.getOne(new LambdaQueryWrapper<JwMaintenance>().eq(JwMaintenance::getPackageId, jwInstrumentPackage.getPackageId()).eq(JwMaintenance::getInstrumentId, jwInstrumentPackage.getInstrumentId()).orderByDesc(JwMaintenance::getCreateTime).last(" limit 1 "));
        if (null != jwMaintenance && StringUtils.isNotBlank(jwMaintenance.getMaintenanceStatus())) {
            // Returns true when there is no order, its status is blank, or its status is "3" or
            // "5"; any other status blocks a new order.
            if ("3".equals(jwMaintenance.getMaintenanceStatus()) || "5".equals(jwMaintenance.getMaintenanceStatus())) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * 检测保养工单的状态
     */
    private void checkMaintenaceStatus() {
        String location = redisCache.getCacheObject("sys_config:sys:location");
        LambdaQueryWrapper<JwMaintenance> lqw = new LambdaQueryWrapper<>();
        lqw.eq(JwMaintenance::getShipId, location);
        // Only orders in status 1 or 2 at this location are checked, so an order already moved to
        // 4 drops out of later passes.
        lqw.in(JwMaintenance::getMaintenanceStatus, Arrays.asList("1", "2"));
        List<JwMaintenance> list = jwMaintenanceService.list(lqw);

        for (JwMaintenance jwMaintenance : list) {
            // Any cycle type other than "0", including null, goes to the meter check.
            if ("0".equals(jwMaintenance.getCycleType())) {
                //判断是否超时
                boolean flag = checkStatusByTime(jwMaintenance);
                if (flag) {
                    jwMaintenance.setMaintenanceStatus("4");
                    jwMaintenanceService.updateById(jwMaintenance);
                }
            } else {
                //判断是否超时
                boolean flag = checkStatusByMeter(jwMaintenance);
                if (flag) {
                    jwMaintenance.setMaintenanceStatus("4");
                    jwMaintenanceService.updateById(jwMaintenance);
                }
            }
        }
    }

    /**
     * 判断按周期工单是否超时时间
     */
    private boolean checkStatusByTime(JwMaintenance jwMaintenance) {
        try {
            //上次保养时间到现在时间
            int diff = DateUtils.daysBetween(jwMaintenance.getLastMaintenanceTime(), DateUtils.getNowDate());
            BigDecimal diff1 = new BigDecimal(diff);
            BigDecimal diff2 = new BigDecimal(jwMaintenance.getCycle()).add(new BigDecimal(jwMaintenance.getBackTolerance()));
            // Overdue means strictly more days than cycle plus back tolerance: with cycle 30 and
            // back tolerance 5, day 35 is not overdue and day 36 returns true.
            if (diff1.compareTo(diff2) > 0) {
                //超时
                return true;
            }
        } catch (Exception e) {
            // Any failure, such as a value BigDecimal cannot parse, is logged, and the order is
            // reported as not overdue.
            log.error("判断工单超时错误", e);
        }
        return false;
    }

    /**
     * 判断按周期工单是否超时运行时间
     */
    private boolean checkStatusByMeter(JwMaintenance jwMaintenance) {
        try {
            JwCheckMeter jwCheckMeter = jwCheckMeterMapper.selectOne(new LambdaQueryWrapper<JwCheckMeter>().eq(JwCheckMeter::getInstrumentId, jwMaintenance.getInstrumentId()));
            // A missing meter row or a null runtime raises CustomException via orElseThrow, which
            // the catch below turns into a log entry and false.
            BigDecimal diff1 = new BigDecimal(Optional.ofNullable(jwCheckMeter).map(JwCheckMeter::getRuntime).orElseThrow(() -> new CustomException("设备" + jwMaintenance.getInstrumentId() + "的抄表数据为空"))).subtract(new BigDecimal(jwMaintenance.getLastTimeNum()));
            BigDecimal diff2 = new BigDecimal(jwMaintenance.getCycle()).add(new BigDecimal(jwMaintenance.getBackTolerance()));
            // Strictly greater than cycle plus back tolerance: with cycle 300 and back tolerance
            // 50, a runtime gain of 351 is overdue and 350 is not.
            if (diff1.compareTo(diff2) > 0) {
                return true;
            }
        } catch (Exception e) {
            log.error("判断工单超时错误", e);
        }
        return false;
    }
}
