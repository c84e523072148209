/*
 * Builds a repair-report transfer object that fills in its related records when its id is set.
 * setId stores the id, then loads the report's detail rows and replaced-spare rows that are not
 * soft-deleted. It also loads the newest workflow check record with its details, and returns this
 * for chaining.
 */
package com.dalvivik.project.Trans.bo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.Trans.dto.TransRepairReportDTO;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfo;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfoDetail;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoDetailMapper;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoMapper;
import com.dalvivik.project.repair.domain.JwRepairReportDetail;
import com.dalvivik.project.repair.domain.JwRepairSpareChange;
import com.dalvivik.project.repair.mapper.JwRepairReportDetailMapper;
import com.dalvivik.project.repair.mapper.JwRepairSpareChangeMapper;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * @ClassName TransRepairReportDTOBo
 * @Description 维修报告单——设置明细、更换备件及审核信息——业务实体
 **/
public class TransRepairReportDTOBo extends TransRepairReportDTO {
    @Override
    public TransRepairReportDTOBo setId(String id) {
        // The id is stored first so that getId in the queries below returns the new id.
        super.setId(id);
        // Mappers come from the Spring context on each call, since this object has no injected
        // fields.
        JwRepairReportDetailMapper jwRepairReportDetailMapper = SpringUtils.getBean(JwRepairReportDetailMapper.class);
        JwRepairSpareChangeMapper jwRepairSpareChangeMapper = SpringUtils.getBean(JwRepairSpareChangeMapper.class);
        WfCheckinfoMapper wfCheckinfoMapper = SpringUtils.getBean(WfCheckinfoMapper.class);
        WfCheckinfoDetailMapper wfCheckinfoDetailMapper = SpringUtils.getBean(WfCheckinfoDetailMapper.class);
        LambdaQueryWrapper<JwRepairReportDetail> lqwrrd = new LambdaQueryWrapper();
        lqwrrd.eq(JwRepairReportDetail::getRepairReportId, this.getId());
        // A detail row counts as live when delFlag is null or above -1, so a row flagged -1 is
        // dropped.
        lqwrrd.and(wrapper -> wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, -1));
        List<JwRepairReportDetail> jwRepairReportDetailList = jwRepairReportDetailMapper.selectList(lqwrrd);
        this.setJwRepairReportDetailList(jwRepairReportDetailList);
        LambdaQueryWrapper<JwRepairSpareChange> lqw2 = new LambdaQueryWrapper<>();
        // Spare-change rows are linked through repairId, which is compared with this report's id.
        lqw2.eq(JwRepairSpareChange::getRepairId, this.getId());
        lqw2.and(wrapper -> wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1"));
        List<JwRepairSpareChange> jwRepairSpareChangeList = jwRepairSpareChangeMapper.selectList(lqw2);
        this.setJwRepairSpareChangeList(jwRepairSpareChangeList);
        // Check records are sorted newest first by createTime, so index 0 is the latest check;
        // with no match, the check and its details stay unset.
        List<WfCheckinfo> wfCheckList = wfCheckinfoMapper.selectList(new LambdaQueryWrapper<WfCheckinfo>()
                .eq(WfCheckinfo::getProid, id).orderByDesc(WfCheckinfo::getCreateTime));
        if (CollectionUtils.isNotEmpty(wfCheckList)) {
            this.setWfCheckinfo(wfCheckList.get(0));
            List<WfCheckinfoDetail> wfCheckDetailList = wfCheckinfoDetailMapper.selectList(new LambdaQueryWrapper<WfCheckinfoDetail>()
                    .eq(WfCheckinfoDetail::getCheckinfoid, wfCheckList.get(0).getId()));
            this.setWfcheckinfoDetail(wfCheckDetailList);
        }
        return this;
    }
}
