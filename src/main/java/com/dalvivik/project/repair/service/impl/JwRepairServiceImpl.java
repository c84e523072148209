/*
 * Maintains repair requests and their detail lines, and serves them to procurement. Edits go
 * through updateVo. It first flattens the submitted detail tree. The stored record then decides
 * whether only type and schemeNo change or the full path runs. The full path checks status and
 * workflow flags, totals the prices, rewrites the header, deletes and reinserts every detail line,
 * and relinks the faults the lines came from. Deletion checks every id's workflow flag before any
 * fault or row is touched. The procurement lookups turn procurement or repair ids into top-level
 * detail lines, or fetch one line's children.
 */
package com.dalvivik.project.repair.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.common.utils.vo.VoUtil;
import com.dalvivik.project.core.framework.aspectj.lang.annotation.DataScope;
import com.dalvivik.project.fault.domain.JwFault;
import com.dalvivik.project.fault.mapper.JwFaultMapper;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;
import com.dalvivik.project.procurement.domain.Procurement;
import com.dalvivik.project.procurement.domain.ProcurementInfo;
import com.dalvivik.project.procurement.mapper.ProcurementInfoMapper;
import com.dalvivik.project.procurement.mapper.ProcurementMapper;
import com.dalvivik.project.repair.bo.JwRepairApplyBo;
import com.dalvivik.project.repair.domain.JwRepair;
import com.dalvivik.project.repair.domain.JwRepairDetail;
import com.dalvivik.project.repair.mapper.JwRepairDetailMapper;
import com.dalvivik.project.repair.mapper.JwRepairMapper;
import com.dalvivik.project.repair.service.IJwRepairService;
import com.dalvivik.project.repair.vo.JwRepairDetailTreeVo;
import com.dalvivik.project.repair.vo.JwRepairTreeVo;
import com.dalvivik.project.repair.vo.JwRepairVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 维修信息Service业务层处理
 *
 */
@Service
public class JwRepairServiceImpl extends ServiceImpl<JwRepairMapper, JwRepair> implements IJwRepairService {

    /**
     * Mapper for repair header rows, used for reads, batch deletes and the scoped list query.
     */
    private final JwRepairMapper jwRepairMapper;

    private final JwRepairDetailMapper jwRepairDetailMapper;

    private final JwFaultMapper jwFaultMapper;

    private final JWInstrumentMapper jwInstrumentMapper;

    /**
     * Procurement mappers are only used by procumentGetJwRepairDetail to turn procurement ids into
     * repair ids.
     */
    @Autowired
    ProcurementMapper procurementMapper;
    @Autowired
    ProcurementInfoMapper procurementInfoMapper;

    @Override
    public void add(JwRepairVo jwRepairVo) {
        JwRepairApplyBo.build().setApplyFromRp(jwRepairVo).createApply();
    }


    @Override
    public boolean updateVo(JwRepairTreeVo jwRepairTreeVo) {
        // Flattens the submitted detail tree into jwRepairDetailList; it must run first because
        // the amount total and the reinsert below read only that flat list.
        jwRepairTreeVo.tree2Array();
        // Branching uses the stored row's busClass and status rather than the submitted ones; a
        // record with no stored row falls back to its own submitted fields.
        JwRepair stored = storedRepair(jwRepairTreeVo);
        //处理成本预演的日常维修复制数据
        if ("1".equals(stored.getBusClass())) {
            // Records with busClass "1" skip the status and workflow checks entirely and only get
            // type and schemeNo written.
            return updateVoForCJJY(jwRepairTreeVo);
        }
        // Any other record is editable only while its stored status is exactly "1000000"; this
        // check runs before restore, so a wrong status fails before the workflow flag is touched.
        if (!"1000000".equals(stored.getStatus())) {
            throw new CustomException("\u5df2\u4e0a\u62a5,\u4e0d\u80fd\u4fee\u6539!");
        }
        //处理驳回修改的情况
        restore(jwRepairTreeVo);
        //处理常规维修申报逻辑
        return updateVoForNormal(jwRepairTreeVo);
    }

    /**
     * 注：修改不在流程中的单据状态
     */
    private void restore(JwRepairTreeVo jwRepairTreeVo) {
        // Reads the stored row again, so the submitted iswfend is ignored. Stored "9001001" and
        // "9001005" both become "9001001" on the submitted object, which updateById later
        // persists; any other value, including null, throws.
        String iswfend = storedRepair(jwRepairTreeVo).getIswfend();
        if ("9001001".equals(iswfend)) {
            jwRepairTreeVo.setIswfend("9001001");
        } else if ("9001005".equals(iswfend)) {
            jwRepairTreeVo.setIswfend("9001001");
        } else {
            throw new CustomException("\u7ef4\u4fee\u5355\uff1a" + jwRepairTreeVo.getApplyCode() + ",\u5df2\u7ecf\u4e0a\u62a5\u7981\u6b62\u4fee\u6539\uff01");
        }
    }

    /**
     * 按id读取已保存的维修单，不存在时返回提交的数据
     */
    private JwRepair storedRepair(JwRepairTreeVo jwRepairTreeVo) {
        // A null id skips the query, and an id with no row also yields null; both cases fall
        // through to the submitted object.
        JwRepair stored = jwRepairTreeVo.getId() == null ? null : jwRepairMapper.selectById(jwRepairTreeVo.getId());
        return stored == null ? jwRepairTreeVo : stored;
    }

    /**
     * 处理常规维修申报逻辑
     */
    private boolean updateVoForNormal(JwRepairTreeVo jwRepairTreeVo) {
        //计算申请金额
        BigDecimal amount = new BigDecimal("0");
        // Sums every line's price, treating null as zero; e.g. prices 120.50, null and 30 give
        // "150.50". A zero total is stored as a null amount, and an empty or null list throws
        // before anything is written.
        if (CollectionUtil.isNotEmpty(jwRepairTreeVo.getJwRepairDetailList())) {
            for (JwRepairDetail item : jwRepairTreeVo.getJwRepairDetailList()) {
                BigDecimal price = item.getPrice() == null ? new BigDecimal("0") : item.getPrice();
                amount = amount.add(price);
            }
            jwRepairTreeVo.setAmount(amount.compareTo(BigDecimal.ZERO) == 0 ? null : amount.toString());
        } else {
            throw new CustomException("\u8bf7\u6dfb\u52a0\u7ef4\u4fee\u660e\u7ec6\u518d\u4fdd\u5b58!");
        }
        //根据id更新维修信息
        updateById(jwRepairTreeVo);
        //先根据维修明细MAINID删除数据
        LambdaQueryWrapper<JwRepairDetail> lqw = new LambdaQueryWrapper<>();
        // Every existing detail row of this repair is physically deleted and the submitted list
        // reinserted, so lines missing from the submission disappear; the next call resets
        // previously linked faults before the loop relinks the ones still referenced.
        jwRepairDetailMapper.actualDeleteByRepairId(jwRepairTreeVo.getId());
        //维修单据删除时,将故障单据的处理标识处理标识置空（isHandle，handleSource,handleSourceCode）
        jwFaultMapper.updateJwFaultBack(jwRepairTreeVo);
        //批量维修明细添加
        if (jwRepairTreeVo.getJwRepairDetailList() != null) {
            // Each line gets this repair's id as repairId before insert, whatever it carried.
            jwRepairTreeVo.getJwRepairDetailList().forEach(item -> {
                //如果来源类型为2，关联故障单id，更新故障单的处理来源
                // Source type "2" means sourceId holds a fault id. That fault, if it still
                // exists, is pointed back at this repair's id and apply code.
                JwFault jwFault = "2".equals(item.getSourceType()) ? jwFaultMapper.selectById(item.getSourceId()) : null;
                if (jwFault != null) {
                    jwFault.setHandleSourceId(jwRepairTreeVo.getId());
                    jwFault.setHandleSource("2");
                    jwFault.setHandleSourceCode(jwRepairTreeVo.getApplyCode());
                    jwFaultMapper.updateById(jwFault);
                }
                item.setRepairId(jwRepairTreeVo.getId());
                //仪器名称带 ; 时按名称重新获取仪器id
                if (item.getInstrumentId() != null && item.getInstrumentId().contains(";")) {
                    // An instrumentId containing ";" is read as a list of instrument names. Each
                    // name is looked up among instruments whose delFlag is null or above -1, and
                    // the first match's id is appended with commas. E.g. "Scope;Meter;Unknown"
                    // with Scope and Meter matching ids 11 and 12 becomes "11,12". Unmatched names
                    // are dropped, and if none match, instrumentId stays null.
                    String instrumentNames = item.getInstrumentId();
                    item.setInstrumentId(null);
                    for (String id : instrumentNames.split(";")) {
                        LambdaQueryWrapper<JWInstrument> lqwI = new LambdaQueryWrapper<>();
                        lqwI.eq(JWInstrument::getName, id);
                        lqwI.and(supscheme -> {
                            supscheme.isNull(JWInstrument::getDelFlag).or().gt(JWInstrument::getDelFlag, -1);
                        });
                        List<JWInstrument> jwInstrumentList = jwInstrumentMapper.selectList(lqwI);
                        //仪器名称存在，重新获取仪器id
                        if (CollectionUtil.isNotEmpty(jwInstrumentList)) {
                            if (item.getInstrumentId() != null) {
                                item.setInstrumentId(item.getInstrumentId() + "," + jwInstrumentList.get(0).getId());
                            } else {
                                item.setInstrumentId(jwInstrumentList.get(0).getId());
                            }
                        }
                    }
                }
                jwRepairDetailMapper.insert(item);
            });
        }
        return true;
    }

    /**
     * 处理成本预演的日常维修逻辑
     */
    private boolean updateVoForCJJY(JwRepairTreeVo jwRepairTreeVo) {
        // Builds a fresh entity holding only id, type and schemeNo, so updateById writes just
        // those non-null columns; details and other header fields stay unchanged.
        JwRepair jwRepair = new JwRepair();
        jwRepair.setId(jwRepairTreeVo.getId());
        jwRepair.setType(jwRepairTreeVo.getType());
        jwRepair.setSchemeNo(jwRepairTreeVo.getSchemeNo());
        updateById(jwRepair);
        return true;
    }

    //删除维修
    @Override
    public boolean removeJwRepair(List<String> asList) {
        //维修单据删除时,将故障单据的处理标识处理标识置空（isHandle，handleSource,handleSourceCode）
        List<JwRepair> repairs = new ArrayList<>();
        // First pass only validates: every id must have iswfend "9001001" or "9001005", otherwise
        // the exception is thrown before any fault is reset or row deleted.
        for (String id : asList) {
            JwRepair jwRepair = jwRepairMapper.selectById(id);
            if ("9001001".equals(jwRepair.getIswfend()) || "9001005".equals(jwRepair.getIswfend())) {
                repairs.add(jwRepair);
            } else {
                throw new CustomException("\u7ef4\u4fee\u5355\uff1a" + jwRepair.getApplyCode() + ",\u5df2\u7ecf\u4e0a\u62a5\u7981\u6b62\u5220\u9664\uff01");
            }
        }
        // Only repairs whose sourceType is "2" have their linked faults reset through
        // updateJwFaultBack.
        for (JwRepair jwRepair : repairs) {
            if ("2".equals(jwRepair.getSourceType())) {
                jwFaultMapper.updateJwFaultBack(jwRepair);
            }
        }
        // Deletes the header rows by id; no detail rows are removed here.
        jwRepairMapper.deleteBatchIds(asList);
        return true;
    }

    @Override
    @DataScope(deptAlias = "d", userAlias = "u")
    public List<JwRepair> listWithScope(JwRepair jwRepair, LambdaQueryWrapper<JwRepair> lqw) {
        return jwRepairMapper.listWithScope(jwRepair, lqw);
    }

    //采购申请——待采购根据维修单获取对应维修明细
    @Override
    public List<JwRepairDetail> procumentGetJwRepairDetail(String ids) {
        List<JwRepairDetail> list = new ArrayList<>();
        List<String> _reId = new ArrayList<>();
        // Each comma-separated id is tried as a procurement id first; an id with no procurement is
        // taken directly as a repair id.
        for (String id : ids.split(",")) {
            Procurement procurement = procurementMapper.selectById(id);
            if (ObjectUtil.isEmpty(procurement)) {
                _reId.add(id);
            } else if(!"wxhb".equals(procurement.getApplyTarget())) {
                return null;
            } else {
                // IFNULL(del_flag,1) > -1 keeps info rows with null del_flag and drops those
                // flagged -1 or below. No info rows means null for the whole call; otherwise each
                // non-empty sourceId is queued as a repair id.
                List<ProcurementInfo> _list = procurementInfoMapper.selectList(new QueryWrapper<ProcurementInfo>().eq("procurementid", procurement.getId()).gt("IFNULL(del_flag,1)", -1));
                if (CollectionUtils.isEmpty(_list)) return null;
                for (ProcurementInfo p : _list) {
                    String repairId = p.getSourceId();
                    if(StringUtils.isEmpty(repairId)) {
                        continue;
                    }
                    _reId.add(repairId);
                }
            }
        }
        // For each queued repair id, fetches top-level details (parent_id "-1" or null) ordered by
        // sort as a number, since "sort+0" forces numeric comparison. E.g. "P1,R7" where P1 lists
        // R3 and R4 yields details of R3, R4, then R7. Any repair without top-level details makes
        // the whole result null.
        for (String repairId : _reId) {
            //根据维修id获取维修明细
            List<JwRepairDetail> rdlist = jwRepairDetailMapper.selectList(new QueryWrapper<JwRepairDetail>().eq("repair_id", repairId)
                    .and(q ->
                            q.eq("parent_id", "-1")
                                    .or()
                                    .isNull("parent_id")
                    )
                    .orderByAsc("sort+0")
            );
            if (CollectionUtils.isEmpty(rdlist)) return null;
            list.addAll(rdlist);
        }
        return list;
    }

    //根据维修从表id获取所有子表
    @Override
    public List<JwRepairDetailTreeVo> procumentGetJwRepairDetailSon(String id) {
        List<JwRepairDetailTreeVo> list = new ArrayList<>();
        // Returns only the direct children of the given detail id, one level deep, copied into
        // tree VOs.
        VoUtil voUtil = SpringUtils.getBean(VoUtil.class);
        list = voUtil.copyAndReList(
                jwRepairDetailMapper.selectList(new QueryWrapper<JwRepairDetail>().eq("parent_id", id)),
                JwRepairDetailTreeVo.class);
        return list;
    }

    public JwRepairServiceImpl(JwRepairMapper jwRepairMapper, JwRepairDetailMapper jwRepairDetailMapper, JwFaultMapper jwFaultMapper, JWInstrumentMapper jwInstrumentMapper, ProcurementMapper procurementMapper, ProcurementInfoMapper procurementInfoMapper) {
        this.jwRepairMapper = jwRepairMapper;
        this.jwRepairDetailMapper = jwRepairDetailMapper;
        this.jwFaultMapper = jwFaultMapper;
        this.jwInstrumentMapper = jwInstrumentMapper;
        this.procurementMapper = procurementMapper;
        this.procurementInfoMapper = procurementInfoMapper;
    }
}
