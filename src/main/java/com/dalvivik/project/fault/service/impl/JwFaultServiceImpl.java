/*
 * Creates, searches and links fault records. newSave and addMaintenanceFault give a record a
 * generated code, fixed handle and correction flags, and the ship location read from Redis, then
 * insert it; addMaintenanceFault also fixes the defect source. querylist and queryInstrumentlist
 * build the same equality filters from whichever fields of the probe are filled and run the
 * mapper's VO query. repair checks that every given fault exists, creates one repair application
 * for all of them, then points each fault at that application.
 */
package com.dalvivik.project.fault.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.fault.domain.JwFault;
import com.dalvivik.project.fault.mapper.JwFaultMapper;
import com.dalvivik.project.fault.service.IJwFaultService;
import com.dalvivik.project.fault.vo.JwFaultVo;
import com.dalvivik.project.repair.bo.JwRepairApplyBo;
import com.dalvivik.project.repair.domain.JwRepair;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class JwFaultServiceImpl extends ServiceImpl<JwFaultMapper, JwFault> implements IJwFaultService {
    /**
     * Supplies the ship location under the key sys_config:sys:location, which is used both as
     * shipId and inside the code prefix.
     */
    @Autowired
    RedisCache redisCache;
    /**
     * Used for the VO query, the lookups by id and the code search, while inserts go through the
     * inherited baseMapper.
     */
    @Autowired
    JwFaultMapper jwFaultMapper;

    /**
     * synchronized makes this method and addMaintenanceFault take turns on this bean. Another call
     * on it in this process then cannot read the highest code between getNewCode's read and the
     * insert of the new code.
     */
    @Override
    public synchronized boolean newSave(JwFault jwFault) {

        String code = getNewCode();
        jwFault.setCode(code);
        // Handle source "0" and correction flag "1" are the starting values, and repair later
        // moves the handle source to "2".
        jwFault.setHandleSource("0");
        jwFault.setIsCorrection("1");

        String location = redisCache.getCacheObject("sys_config:sys:location");
        jwFault.setShipId(location);
        baseMapper.insert(jwFault);
        return true;
    }

    /**
     * 新增维护保养产生的故障记录，缺陷来源为"3"
     * @param jwFault
     * @return
     */
    @Override
    public synchronized boolean addMaintenanceFault(JwFault jwFault) {

        String code = getNewCode();
        jwFault.setCode(code);
        jwFault.setHandleSource("0");
        jwFault.setIsCorrection("1");

        String location = redisCache.getCacheObject("sys_config:sys:location");
        jwFault.setShipId(location);
        // This is the only step that differs from newSave: the defect source is set to "3" before
        // the insert.
        jwFault.setDefectSource("3");
        baseMapper.insert(jwFault);
        return true;
    }

    /***
     * 查询故障记录，支持条件查询
     * @param jwFault
     * @return
     */
    @Override
    public List<JwFaultVo> querylist(JwFault jwFault) {
        LambdaQueryWrapper<JwFaultVo> lqw = new LambdaQueryWrapper<JwFaultVo>();
        // Each filter is added only when its field is non-empty, so a probe with no fields set
        // applies no conditions to the mapper query.
        if (StringUtils.isNotEmpty(jwFault.getCode())) {
            lqw.eq(JwFault::getCode, jwFault.getCode());
        }
        if (StringUtils.isNotEmpty(jwFault.getDefectProperty())) {
            lqw.eq(JwFault::getDefectProperty, jwFault.getDefectProperty());
        }
        if (StringUtils.isNotEmpty(jwFault.getIsCorrection())) {
            lqw.eq(JwFault::getIsCorrection, jwFault.getIsCorrection());
        }
        if (!StringUtils.isEmpty(jwFault.getDefectSoucreId())) {
            lqw.eq(JwFault::getDefectSoucreId, jwFault.getDefectSoucreId());
        }
        if (!StringUtils.isEmpty(jwFault.getHandleSource())) {
            lqw.eq(JwFault::getHandleSource, jwFault.getHandleSource());
        }
        if (!StringUtils.isEmpty(jwFault.getInstrumentid())) {
            lqw.eq(JwFault::getInstrumentid, jwFault.getInstrumentid());
        }
        return jwFaultMapper.selectJwFaultlVo(lqw);
    }

    /***
     * 故障记录新增维修申请单，关联两个表
     * @param asList
     * @return
     */
    @Override
    public String repair(List<String> asList) {
        for (String id : asList) {
            // All ids are checked before the application is created, so one unknown id aborts with
            // no application created and no fault changed.
            if (jwFaultMapper.selectById(id) == null) {
                throw new IllegalArgumentException("故障记录不存在：" + id);
            }
        }
        // 创建申请并保存
        JwRepair jwRepair = JwRepairApplyBo.build().setApplyFromFt(asList).createApply();
        // 修改所有field信息，绑定申请单相关信息
        asList.forEach(id -> {
            // The application is created first, so its id and code exist to link each fault. Every
            // id was checked above to have a fault row.
            JwFault jwFault = jwFaultMapper.selectById(id);
            jwFault.setHandleSourceCode(jwRepair.getApplyCode());
            jwFault.setHandleSource("2");
            jwFault.setHandleSourceId(jwRepair.getId());
            // Each fault is saved on its own, and the result of updateById is not checked.
            this.updateById(jwFault);
        });
        // The message carries the new application code so the user can find it in the repair
        // application module.
        StringBuffer sb = new StringBuffer("已经成功生成维修单，单号：" + jwRepair.getApplyCode());
        sb.append(",请到【维修申请】模块接续处理！");
        return sb.toString();
    }

    /**
     * 查询仪器的故障记录，支持条件查询
     */
    @Override
    public List<JwFaultVo> queryInstrumentlist(JwFault jwFault) {
        // Uses the same filters and query as querylist, and the instrument filter applies only
        // when the caller sets instrumentid.
        LambdaQueryWrapper<JwFaultVo> lqw = new LambdaQueryWrapper<JwFaultVo>();
        if (StringUtils.isNotEmpty(jwFault.getCode())) {
            lqw.eq(JwFault::getCode, jwFault.getCode());
        }
        if (StringUtils.isNotEmpty(jwFault.getDefectProperty())) {
            lqw.eq(JwFault::getDefectProperty, jwFault.getDefectProperty());
        }
        if (StringUtils.isNotEmpty(jwFault.getIsCorrection())) {
            lqw.eq(JwFault::getIsCorrection, jwFault.getIsCorrection());
        }
        if (!StringUtils.isEmpty(jwFault.getDefectSoucreId())) {
            lqw.eq(JwFault::getDefectSoucreId, jwFault.getDefectSoucreId());
        }
        if (!StringUtils.isEmpty(jwFault.getHandleSource())) {
            lqw.eq(JwFault::getHandleSource, jwFault.getHandleSource());
        }
        if (!StringUtils.isEmpty(jwFault.getInstrumentid())) {
            lqw.eq(JwFault::getInstrumentid, jwFault.getInstrumentid());
        }
        return jwFaultMapper.selectJwFaultlVo(lqw);
    }

    /**
     * 生成new Code
     * @return
     */
    private String getNewCode() {
        //获取本舰位置
        String location = redisCache.getCacheObject("sys_config:sys:location");
        // The suffix is read after the whole prefix, whatever the location's length.
        String prefix = "FA" + location;
        //生成新的Code
        StringBuffer codeBuilder = new StringBuffer(prefix);
        //查询所有包含该前缀的code，获取编号最大的一个
        LambdaQueryWrapper<JwFault> lqw = new LambdaQueryWrapper<>();
        // like matches codes that contain the prefix. With equal prefixes and seven-digit
        // zero-padded suffixes, descending text order puts the highest counter first.
        lqw.like(JwFault::getCode, prefix);
        lqw.orderByDesc(JwFault::getCode);
        List<JwFault> _jwFaultList = jwFaultMapper.selectList(lqw);

        Integer count = 0;
        if (!CollectionUtils.isEmpty(_jwFaultList)) {
            // The text of the top code after the prefix is parsed as the counter, and a
            // non-numeric suffix makes Integer.valueOf throw NumberFormatException.
            count = Integer.valueOf(_jwFaultList.get(0)
                    .getCode()
                    .substring(prefix.length(), _jwFaultList.get(0).getCode().length()));
        }
        // Pads the next counter to seven digits. With a top suffix of 0000042, count+1 is 43, %7d
        // gives five spaces then 43, and the spaces become zeros to give 0000043. With no match
        // the counter starts at 0000001.
        codeBuilder.append(String.format("%7d", count + 1).replace(" ", "0"));

        return codeBuilder.toString();
    }

}
