/*
 * Builds a repair-request transfer object whose related records are loaded as a side effect of
 * setting its id. setId stores the id, then loads the source record chosen by sourceType: either a
 * maintenance order with its details, or the faults handled by this repair. It also loads the
 * photo descriptions and attachments keyed by the id, and the newest workflow check with its
 * details. sourceType and sourceId must already be set when setId is called, because the branch
 * choice and the maintenance lookup read them.
 */
package com.dalvivik.project.Trans.bo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.Trans.dto.TransRepairDTO;
import com.dalvivik.project.common.domain.JwAttachments;
import com.dalvivik.project.common.domain.JwPhotoDesc;
import com.dalvivik.project.common.mapper.JwAttachmentsMapper;
import com.dalvivik.project.common.mapper.JwPhotoDescMapper;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.framework.upload.domain.Attachments;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfo;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfoDetail;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoDetailMapper;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoMapper;
import com.dalvivik.project.fault.domain.JwFault;
import com.dalvivik.project.fault.mapper.JwFaultMapper;
import com.dalvivik.project.maintenance.domain.JwMaintenance;
import com.dalvivik.project.maintenance.domain.JwMaintenanceDetail;
import com.dalvivik.project.maintenance.mapper.JwMaintenanceDetailMapper;
import com.dalvivik.project.maintenance.mapper.JwMaintenanceMapper;
import com.dalvivik.project.repair.mapper.JwRepairSpareChangeMapper;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * @ClassName TransRepairDTOBo
 * @Description 维修申请单——设置来源、照片、附件及审核信息——业务实体
 **/
public class TransRepairDTOBo extends TransRepairDTO {
    @Override
    public TransRepairDTOBo setId(String id) {
        // The id is stored first so that the getId calls in the queries below see the new value.
        super.setId(id);
        // This class has no injected fields, so each mapper is fetched from the Spring context on
        // every call.
        JwRepairSpareChangeMapper jwRepairSpareChangeMapper = SpringUtils.getBean(JwRepairSpareChangeMapper.class);
        JwMaintenanceMapper jwMaintenanceMapper = SpringUtils.getBean(JwMaintenanceMapper.class);
        JwMaintenanceDetailMapper jwMaintenanceDetailMapper = SpringUtils.getBean(JwMaintenanceDetailMapper.class);
        JwFaultMapper jwFaultMapper = SpringUtils.getBean(JwFaultMapper.class);
        JwAttachmentsMapper jwAttachmentsMapper = SpringUtils.getBean(JwAttachmentsMapper.class);
        JwPhotoDescMapper jwPhotoDescMapper = SpringUtils.getBean(JwPhotoDescMapper.class);
        WfCheckinfoMapper wfCheckinfoMapper = SpringUtils.getBean(WfCheckinfoMapper.class);
        WfCheckinfoDetailMapper wfCheckinfoDetailMapper = SpringUtils.getBean(WfCheckinfoDetailMapper.class);
        // 来源类型1为保养，带出保养单及明细；2为故障，带出关联故障
        if ("1".equals(this.getSourceType())) {
            // The maintenance order is found by sourceId, and its detail rows by a maintenanceId
            // equal to that same sourceId.
            JwMaintenance jwMaintenance = jwMaintenanceMapper.selectById(this.getSourceId());
            this.setJwMaintenance(jwMaintenance);
            List<JwMaintenanceDetail> jwMaintenanceDetailList = jwMaintenanceDetailMapper
                    .selectList(new LambdaQueryWrapper<JwMaintenanceDetail>().eq(JwMaintenanceDetail::getMaintenanceId, this.getSourceId()));
            this.setJwMaintenanceDetail(jwMaintenanceDetailList);
        }
        if ("2".equals(this.getSourceType())) {
            // Faults are matched by handleSourceId against this repair's own id, not against
            // sourceId; any other sourceType value loads neither maintenance nor fault data.
            List<JwFault> jwFault = jwFaultMapper.selectList(new LambdaQueryWrapper<JwFault>().eq(JwFault::getHandleSourceId, this.getId()));
            this.setJwFaultList(jwFault);
        }
        List<JwPhotoDesc> jwPhotoDescList = jwPhotoDescMapper.selectList(new LambdaQueryWrapper<JwPhotoDesc>().eq(JwPhotoDesc::getSourceId, this.getId()));
        this.setJwPhotoDescList(jwPhotoDescList);
        List<JwAttachments> jwAttachmentsList = jwAttachmentsMapper.selectList(new LambdaQueryWrapper<JwAttachments>().eq(Attachments::getSourceId, this.getId()));
        this.setJwAttachmentsList(jwAttachmentsList);
        // Check records are sorted newest first by createTime, so the first entry is the latest;
        // an empty result leaves the check and detail fields unset.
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
