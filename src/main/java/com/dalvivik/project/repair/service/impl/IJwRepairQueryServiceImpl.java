/*
 * Turns one or more repair orders, passed as a comma-separated id string in businessId, into a
 * saved procurement order. createProcurementByRepair only delegates to
 * ProcurementCreateFromRepairBo to build an unsaved draft. saveProcurement takes such a draft
 * through a fixed order: reject repairs already copied, fill default fields, insert the header,
 * then its detail rows, flag the repairs, update their to-do entries, and finally generate and
 * upload a detail Excel attachment. The class is transactional with rollback for any Exception, so
 * a failure at any step, including the final upload, undoes the inserts and flag updates made
 * before it.
 */
package com.dalvivik.project.repair.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.dalvivik.project.core.common.constant.Constants;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.file.FileHandleUtils;
import com.dalvivik.project.core.framework.config.DalvivikConfig;
import com.dalvivik.project.core.project.system.mapper.SysTodolistMapper;
import com.dalvivik.project.procurement.domain.Procurement;
import com.dalvivik.project.procurement.domain.ProcurementInfo;
import com.dalvivik.project.procurement.mapper.ProcurementInfoMapper;
import com.dalvivik.project.procurement.mapper.ProcurementMapper;
import com.dalvivik.project.procurement.qo.FileUploadParamQo;
import com.dalvivik.project.procurement.service.IProcurementService;
import com.dalvivik.project.procurement.vo.ProcurementVo;
import com.dalvivik.project.repair.bo.ProcurementCreateFromRepairBo;
import com.dalvivik.project.repair.domain.JwRepair;
import com.dalvivik.project.repair.domain.JwRepairDetail;
import com.dalvivik.project.repair.mapper.JwRepairMapper;
import com.dalvivik.project.repair.service.IJwRepairQueryService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Every public method runs in one transaction; saveProcurement's later helpers join it rather than
 * committing separately.
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class IJwRepairQueryServiceImpl implements IJwRepairQueryService {
    private static final Logger log = LoggerFactory.getLogger(IJwRepairQueryServiceImpl.class);
    private final JwRepairMapper jwRepairMapper;
    private final ProcurementMapper procurementMapper;
    private final ProcurementInfoMapper procurementInfoMapper;
    private final SysTodolistMapper sysTodolistMapper;
    /**
     * Used only to upload the generated Excel attachment and record it against the new
     * procurement.
     */
    private final IProcurementService iprocurementServiceImpl;

    /**
     * 根据 维修单生成 采购单 普通方法，返回生成的procurementVo
     */
    @Override
    public ProcurementVo createProcurementByRepair(String[] ids) {
        // Nothing is persisted here; the returned draft is meant to be passed to saveProcurement.
        return ProcurementCreateFromRepairBo.build()
                .setRepairIds(ids)
                .createProcurementVo();
    }

    /**
     * 实现保存
     * 在 ProcurementCreateFromRepairBo().createProcurementVo()基础上 实现保存功能
     *
     */
    @Override
    public ProcurementVo saveProcurement(ProcurementVo procurementVo) throws IOException {
        //1.根据 ProcurementVo 设置字段值
        if (StringUtils.isBlank(procurementVo.getBatchcontent())) throw new CustomException("申请编号为空，请联系管理员！");
        // Runs before any write, so a second save of repairs that markJwRepairToIsCopied already
        // set to "-1" fails without touching the database.
        checkRepeated(procurementVo.getBusinessId());
        //1.1 采购单状态 提报状态
        procurementVo.setStatus("1000000");
        //1.2 手动提交标识 否
        procurementVo.setIswfend("9001001");
        //1.3
            //1.3.1申请编号 - applyCode
            procurementVo.setApplyCode(procurementVo.getBatchcontent());
            //1.3.2 申请批次 - batchcontent
                //查询 procuremet 判断是否已存在 当前申请编号
                LambdaQueryWrapper<Procurement> prLqw = new LambdaQueryWrapper<>();
                // Counts only rows whose delFlag is null or compares greater than the string "-1",
                // which leaves out rows marked with "-1".
                prLqw.and(wrapper -> wrapper.isNull(Procurement::getDelFlag).or().gt(Procurement::getDelFlag, "-1"));
                prLqw.eq(Procurement::getApplyCode, procurementVo.getBatchcontent());
                int count = procurementMapper.selectCount(prLqw);
                if (count > 0) {
                    // applyCode keeps the original value while batchcontent gets the count as a
                    // suffix; for example, code "R001" with 2 existing rows gives batchcontent
                    // "R001-2".
                    procurementVo.setBatchcontent(procurementVo.getApplyCode()+"-"+count);
                }
            //1.3.3 是否入库 - isrk 默认2901001 未入库
            procurementVo.setIsrk("2901001");
        //1.4 基础字段 - createBy
        procurementVo.setCreateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
        // shipId must be present, since equals is called on it: "102" gives datasource "3" and any
        // other value gives "2".
        procurementVo.setCreateTime(new Date());
        //1.5 数据来源 - datasource
        if (procurementVo.getShipId().equals("102")) {
            procurementVo.setDatasource("3");
        } else {
            procurementVo.setDatasource("2");
        }
        //1.6其他字段
        procurementVo.setInquiryStyle("2");
        procurementVo.setIsSent(String.valueOf(Constants.SYNC_ISSENT_NOTNEEDSENT));
        procurementVo.setSentStatus(String.valueOf(Constants.SYNC_SENTSTATUS_NOSENTYET));
        procurementVo.setSentTarget("102");
        //2.保存
        //2.1保存 采购 Procurement 默认未入库 默认 status = 1000000 是否入库 isrk=2901001 未入库
        procurementMapper.insert(procurementVo);
        //2.2保存 采购明细 ProcurementInfo
        if (procurementVo != null && !CollectionUtils.isEmpty(procurementVo.getDetails())) {
            // Each detail is linked through the id the insert above is expected to have set on
            // procurementVo, so the header insert must come first.
            for (ProcurementInfo procurementInfo : procurementVo.getDetails()) {
                procurementInfo.setProcurementid(procurementVo.getId());
                procurementInfo.setCreateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
                procurementInfo.setCreateTime(new Date());
                procurementInfo.setIsrk("2901001");
                // New details start as not stored, with a stored quantity of "0".
                procurementInfo.setRknumber("0");
                procurementInfoMapper.insert(procurementInfo);
            }
        }
        //3.修改 维修单 isCopy 状态 是否已转采购 标志位置变为 是 ()
        markJwRepairToIsCopied(procurementVo.getBusinessId());
        //4. 修改待办事项表条目 SysTodolist isPublish 标志位置 为 是
        deleteSysToDoList(procurementVo.getBusinessId());
        //5.上传附件 Excel
        uploadRepairsDetailExcel(procurementVo);
        // Returns the same object, now carrying its id and any suffixed batchcontent.
        return procurementVo;
    }

    /**
     * Rebuilds the repair detail list from the comma-separated businessId, writes an Excel file
     * named after the procurement content, then reads that file back and uploads it as an
     * attachment of the procurement.
     */
    private void uploadRepairsDetailExcel(Procurement procurement) {
        //获取服务明细
        List<JwRepairDetail> jwRepairDetailList = ProcurementCreateFromRepairBo.build().getRepairDetailList(procurement.getBusinessId().split(","));
        // The name comes from user-supplied content, so it is checked against the download
        // directory before any file is read.
        String fileName = procurement.getContent() + "(服务明细详情).xlsx";
        File file = resolveDownloadFile(fileName);
        //生成Excel
        ProcurementCreateFromRepairBo.build().downloadRepairsDetailExcel(jwRepairDetailList, procurement.getContent());
        //上传文件
        try (FileInputStream fis = new FileInputStream(file)) {
            FileUploadParamQo fileUploadParamQo = new FileUploadParamQo();
            String fileSize = FileHandleUtils.convertFileSize(file.length());
            fileUploadParamQo.setFileSize(fileSize);
            fileUploadParamQo.setUserId(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
            fileUploadParamQo.setId(procurement.getId());
            fileUploadParamQo.setFileName(fileName);
            fileUploadParamQo.setStatus("xj");
            //上传文件并新增附件到数据库
            iprocurementServiceImpl.FileUpload(fileUploadParamQo, fis);
        } catch (Exception e) {
            // Any failure, including a missing file or an error from FileUpload, is logged and
            // rethrown as one generic error, which rolls back the whole save.
            log.error(e.getMessage());
            throw new CustomException("上传附件失败");
        }
    }

    /**
     * 在下载目录中定位文件，文件必须位于下载目录之内
     */
    private static File resolveDownloadFile(String fileName) {
        // The name is appended without a separator, so the configured download path must already
        // end with one.
        File file = new File(DalvivikConfig.getDownloadPath() + fileName);
        try {
            // Both paths are made canonical so that ".." segments and links are resolved before
            // comparing; for example, content "../x" resolves outside the base and is rejected.
            File base = new File(DalvivikConfig.getDownloadPath()).getCanonicalFile();
            File target = file.getCanonicalFile();
            // Path.startsWith compares whole name elements, so a sibling such as "/dl2/a" is not
            // treated as inside "/dl"; a name that resolves to the directory itself is also
            // rejected.
            if (!target.toPath().startsWith(base.toPath()) || target.equals(base)) {
                throw new CustomException("文件名称非法");
            }
        } catch (IOException e) {
            // An error while resolving the canonical path gets the same rejection as a path
            // outside the directory.
            throw new CustomException("文件名称非法");
        }
        return file;
    }

    /**
     * 检查 维修单是否已确认转入 采购单
     *
     * @param businessIds 维修单IDs
     */
    private void checkRepeated(String businessIds) {
        // A blank id string skips the check; markJwRepairToIsCopied later throws on blank input
        // anyway.
        if (StringUtils.isNotBlank(businessIds)) {
            String[] businessIdList = businessIds.split(",");
            for (String id: businessIdList) {
                JwRepair jwRepair = jwRepairMapper.selectById(id);
                if (StringUtils.isNotBlank(jwRepair.getIsCopied()) && jwRepair.getIsCopied().equals("-1")) throw new CustomException("含有已确认的维修单,请勿重复确认!");
            }
        }
    }

    /**
     * 采购单转入状态修改 将维修单中 是否已转采购 属性标记 isCopied 置为 是
     * @param jwRepairIds 维修单ID(可能是 , 分割的多个Id)
     */
    @Override
    public void markJwRepairToIsCopied(String jwRepairIds) {
        if (StringUtils.isBlank(jwRepairIds)) throw new CustomException("采购单状态异常!找不到业务数据");
        // Ids are split on commas without trimming, so "a, b" looks up " b".
        String [] jwRepairIdList = jwRepairIds.split(",");
        // Each repair is loaded and updated on its own, so n ids cost 2n statements.
        for (String jwRepairId : jwRepairIdList) {
            JwRepair jwRepair = jwRepairMapper.selectById(jwRepairId);
            jwRepair.setIsCopied("-1");
            jwRepairMapper.updateById(jwRepair);
        }
    }

    /**
     * 删除 待办事项表中的 所选 维修单 条目
     * @param jwRepairIds 维修单 IDs
     */
    @Override
    public void deleteSysToDoList(String jwRepairIds) {
        if (StringUtils.isBlank(jwRepairIds)) throw new CustomException("采购单状态异常!找不到业务数据");
        // Unlike markJwRepairToIsCopied, the whole comma-separated string is passed to the mapper
        // unsplit.
        sysTodolistMapper.updateIsPublishByBusinessId(jwRepairIds);
    }

    /**
     * Constructor injection; all five collaborators are final and set once.
     */
    public IJwRepairQueryServiceImpl(JwRepairMapper jwRepairMapper, ProcurementMapper procurementMapper,
            ProcurementInfoMapper procurementInfoMapper, SysTodolistMapper sysTodolistMapper,
            IProcurementService iprocurementServiceImpl) {
        this.jwRepairMapper = jwRepairMapper;
        this.procurementMapper = procurementMapper;
        this.procurementInfoMapper = procurementInfoMapper;
        this.sysTodolistMapper = sysTodolistMapper;
        this.iprocurementServiceImpl = iprocurementServiceImpl;
    }
}
