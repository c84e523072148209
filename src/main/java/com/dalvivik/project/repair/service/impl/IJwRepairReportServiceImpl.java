/*
 * Backs the repair report service on MyBatis-Plus's generic ServiceImpl. The two list methods
 * forward to custom mapper queries, one under the DataScope annotation. updateVo flattens the
 * submitted tree, allows an edit only while the report status is "1000000", then rewrites the
 * header and replaces all of its detail rows.
 */
package com.dalvivik.project.repair.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.framework.aspectj.lang.annotation.DataScope;
import com.dalvivik.project.repair.domain.JwRepairReport;
import com.dalvivik.project.repair.domain.JwRepairReportDetail;
import com.dalvivik.project.repair.mapper.JwRepairReportDetailMapper;
import com.dalvivik.project.repair.mapper.JwRepairReportMapper;
import com.dalvivik.project.repair.service.IJwRepairReportService;
import com.dalvivik.project.repair.vo.JwRepairReportTreeVo;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class IJwRepairReportServiceImpl extends ServiceImpl<JwRepairReportMapper, JwRepairReport> implements IJwRepairReportService {
    private final JwRepairReportMapper mapper;
    private final JwRepairReportDetailMapper jwRepairReportDetailMapper;
    /**
     * DataScope is applied with dept alias "d" and user alias "u"; listZh has no such annotation
     * and passes its arguments straight to the mapper.
     */
    @Override
    @DataScope(deptAlias = "d", userAlias = "u")
    public List<JwRepairReport> listWithScope(JwRepairReport jwRepairReport, LambdaQueryWrapper<JwRepairReport> lqw) {
        return mapper.listWithScope(jwRepairReport, lqw);
    }

    @Override
    public List<JwRepairReport> listZh(JwRepairReport jwRepairReport, LambdaQueryWrapper<JwRepairReport> lqw) {
        return mapper.listZh(jwRepairReport, lqw);
    }

    /**
     * 更新单个
     */
    @Override
    public boolean updateVo(JwRepairReportTreeVo jwRepairReportTreeVo) {
        // Flattening runs before the status check and the writes, so the detail list used below is
        // whatever tree2Array leaves on the object.
        jwRepairReportTreeVo.tree2Array();
        // The stored status decides, the submitted one only when no row is found. Any other status,
        // including null, rejects the update before anything is written.
        JwRepairReport stored = jwRepairReportTreeVo.getId() == null ? null : this.getById(jwRepairReportTreeVo.getId());
        if (!"1000000".equals((stored == null ? jwRepairReportTreeVo : stored).getStatus())) {
            throw new CustomException("已上报,不能修改!");
        }
        this.updateById(jwRepairReportTreeVo);
        LambdaQueryWrapper<JwRepairReportDetail> ljwRepairDetail = new LambdaQueryWrapper<>();
        // The report's details are deleted and then re-inserted from the submitted list; a null or
        // empty list leaves the report with no details.
        jwRepairReportDetailMapper.actualDeleteByRepairId(jwRepairReportTreeVo.getId());
        if (jwRepairReportTreeVo.getJwRepairReportDetailList() != null) {
            jwRepairReportTreeVo.getJwRepairReportDetailList().forEach(item -> {
                item.setRepairReportId(jwRepairReportTreeVo.getId());
                jwRepairReportDetailMapper.insert(item);
            });
        }
        // Reports true whenever no exception was thrown.
        return true;
    }

    public IJwRepairReportServiceImpl(JwRepairReportMapper mapper, JwRepairReportDetailMapper jwRepairReportDetailMapper) {
        this.mapper = mapper;
        this.jwRepairReportDetailMapper = jwRepairReportDetailMapper;
    }
}
