/*
 * Builds a repair application, a JwRepair header plus its JwRepairDetail lines, from one of three
 * sources (a submitted repair form, a maintenance record or a list of faults) and then saves it.
 * Callers get an instance from build(), call one setApplyFrom* method to fill the shared jwRepair
 * and jwRepairDetailList fields, and then call createApply(). That call assigns an apply code,
 * sets workflow and sync defaults, totals the detail prices and inserts the header before the
 * details. Each setApplyFrom* call replaces both fields set by an earlier call. Collaborators are
 * looked up from the Spring context when the instance is constructed. A separate pair of methods
 * downloads procurement attachments from the FTP server's CGFile directory.
 */
package com.dalvivik.project.repair.bo;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.framework.config.DalvivikConfig;
import com.dalvivik.project.core.framework.ftp.FTPClientTemplate;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.upload.service.ICommonFileService;
import com.dalvivik.project.core.framework.upload.service.impl.CommonFileServiceImpl;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.framework.workflow.utils.WorkFlowDefaultFiled;
import com.dalvivik.project.fault.domain.JwFault;
import com.dalvivik.project.fault.mapper.JwFaultMapper;
import com.dalvivik.project.maintenance.domain.JwMaintenance;
import com.dalvivik.project.maintenance.domain.JwMaintenanceDetail;
import com.dalvivik.project.maintenance.mapper.JwMaintenanceDetailMapper;
import com.dalvivik.project.maintenance.mapper.JwMaintenanceMapper;
import com.dalvivik.project.maintenance.vo.JwMaintenanceVo;
import com.dalvivik.project.procurement.domain.Procurement;
import com.dalvivik.project.procurement.domain.ProcurementAttachments;
import com.dalvivik.project.procurement.mapper.ProcurementAttachmentsMapper;
import com.dalvivik.project.repair.domain.JwRepair;
import com.dalvivik.project.repair.domain.JwRepairDetail;
import com.dalvivik.project.repair.mapper.JwRepairDetailMapper;
import com.dalvivik.project.repair.mapper.JwRepairMapper;
import com.dalvivik.project.repair.vo.JwRepairVo;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.util.CollectionUtils;

/**
 * 申请单
 *
 */
public class JwRepairApplyBo {

    /**
     * Header being built; a setApplyFrom* method must set it before createApply() dereferences it.
     */
    private JwRepair jwRepair;

    /**
     * createApply rejects a null or empty list after it has changed header fields but before any
     * insert.
     */
    private List<JwRepairDetail> jwRepairDetailList;

    private final WorkFlowDefaultFiled workFlowDefaultFiled;

    /**
     * These collaborators are resolved through SpringUtils when the instance is created, not
     * injected, so the Spring context must already be running.
     */
    private final JwMaintenanceMapper jwMaintenanceMapper = SpringUtils.getBean(JwMaintenanceMapper.class);

    private final JwMaintenanceDetailMapper jwMaintenanceDetailMapper = SpringUtils.getBean(JwMaintenanceDetailMapper.class);

    private final JwFaultMapper jwFaultMapper = SpringUtils.getBean(JwFaultMapper.class);

    private final JwRepairMapper jwRepairMapper = SpringUtils.getBean(JwRepairMapper.class);

    private final JwRepairDetailMapper jwRepairDetailMapper = SpringUtils.getBean(JwRepairDetailMapper.class);

    private final RedisCache redisCache = SpringUtils.getBean(RedisCache.class);

    private final ICommonFileService iCommonFileService = SpringUtils.getBean(CommonFileServiceImpl.class);

    private final ProcurementAttachmentsMapper procurementAttachmentsMapper = SpringUtils.getBean(ProcurementAttachmentsMapper.class);

    private final FTPClientTemplate ftp = SpringUtils.getBean(FTPClientTemplate.class);

    /**
     * The constructor is private, so each call yields a fresh builder with no header or details
     * yet.
     */
    public static JwRepairApplyBo build() {
        return new JwRepairApplyBo();
    }

    private JwRepairApplyBo(){
        workFlowDefaultFiled = SpringUtils.getBean(WorkFlowDefaultFiled.class);
    }

    /**
     * 获取新申请单号
     *
     * @return 新申请单号
     */
    private String getNewApplyCode() {
        // The location value from the Redis-cached system config is part of the prefix, so codes
        // are numbered separately per location.
        String location = redisCache.getCacheObject("sys_config:sys:location");
        String prefix = "RP" + location;
        StringBuffer applyCode = new StringBuffer(prefix);
        LambdaQueryWrapper<JwRepair> lqw = new LambdaQueryWrapper();
        lqw.like(JwRepair::getApplyCode, prefix);
        // Sorting codes as strings gives numeric order here because codes sharing the prefix end
        // in a fixed-width, zero-padded number.
        lqw.orderByDesc(JwRepair::getApplyCode);
        List<JwRepair> jwRepairList = jwRepairMapper.selectList(lqw);

        Integer count = 0;
        if (!CollectionUtils.isEmpty(jwRepairList)) {
            int codeLength = jwRepairList.get(0).getApplyCode().length();
            // The last seven characters of the highest matching code are read as its sequence
            // number.
            String codeNum = jwRepairList.get(0).getApplyCode().substring(codeLength - 7, codeLength);
            count = Integer.valueOf(codeNum);
        }
        // Pads the next number to seven digits: with prefix RP plus location L and top code
        // RPL0000041, count is 41 and the result is RPL0000042; with no matching rows it is
        // RPL0000001.
        applyCode.append(String.format("%7d", count + 1).replace(" ", "0"));
        return applyCode.toString();
    }

    /**
     * 根据维修申请vo生成申请
     *
     * @param jwRepairVo 维修申请vo
     * @return 当前申请单
     */
    public JwRepairApplyBo setApplyFromRp(JwRepairVo jwRepairVo) {
        // A form without detail lines throws CustomException before any field is changed.
        if(CollectionUtil.isEmpty(jwRepairVo.getJwRepairDetailList())){
            throw new CustomException("\u672a\u586b\u5199\u7ef4\u4fee\u660e\u7ec6,\u65e0\u6cd5\u53d1\u8d77\u7533\u8bf7\uff01");
        }

        // The VO itself becomes the header, so changes made here and in createApply show up on the
        // caller's object; source type "3" marks this path, as "1" marks maintenance and "2" marks
        // faults.
        jwRepair = jwRepairVo;
        jwRepair.setSourceType("3");
        jwRepair.setReason(jwRepair.getRemark());
        jwRepairDetailList = jwRepairVo.getJwRepairDetailList();
        // Numbers the details 1, 2, 3 and so on in list order; an AtomicInteger is used because
        // the lambda cannot reassign a local int.
        AtomicInteger index = new AtomicInteger(1);
        jwRepairDetailList.forEach(item -> {
            item.setSourceType("3");
            item.setSort(String.valueOf(index));
            index.getAndIncrement();
        });
        return this;
    }


    /**
     * 根据保养条目生成维修申请
     *
     * @param jwMaintenanceVo 保养条目
     * @return 当前申请单
     */
    public JwRepairApplyBo setApplyFromMt(JwMaintenanceVo jwMaintenanceVo) {
        jwRepair = new JwRepair();
        jwRepairDetailList = new ArrayList<>();
        // Copies same-named properties from the maintenance VO, then clears id so the insert
        // creates a new row instead of reusing the maintenance id.
        BeanUtil.copyProperties(jwMaintenanceVo, jwRepair);
        jwRepair.setId(null);
        jwRepair.setSourceType("1");
        jwRepair.setSourceId(jwMaintenanceVo.getId());
        jwRepair.setCode(jwMaintenanceVo.getPackageCode());
        // Requires a non-null detail list; each maintenance detail becomes one repair detail with
        // its id cleared and its source pointing at that maintenance detail.
        jwMaintenanceVo.getJwMaintenanceDetailList().forEach(item -> {
            JwRepairDetail jwRepairDetail = new JwRepairDetail();
            BeanUtil.copyProperties(item, jwRepairDetail);
            jwRepairDetail.setId(null);
            jwRepairDetail.setSourceType("1");
            jwRepairDetail.setSourceId(item.getId());
            jwRepairDetail.setCode(item.getPackageCode());
            jwRepairDetailList.add(jwRepairDetail);
        });
        return this;
    }


    /**
     * 根据维保id生成维修申请
     *
     * @param maintenanceId 维保id
     * @return 当前申请单
     */
    public JwRepairApplyBo setApplyFromMt(String maintenanceId) {
        jwRepair = new JwRepair();
        jwRepairDetailList = new ArrayList<>();
        // Only the id is given, so the header and its details are loaded separately.
        JwMaintenance jwMaintenance = jwMaintenanceMapper.selectById(maintenanceId);
        LambdaQueryWrapper<JwMaintenanceDetail> lqw = new LambdaQueryWrapper();
        lqw.eq(JwMaintenanceDetail::getMaintenanceId, maintenanceId);
        // Keeps details whose delete flag is null or greater than "-1"; the attachment query below
        // applies the same filter with a numeric -1.
        lqw.and(wrapper -> wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1"));
        List<JwMaintenanceDetail> jwMaintenanceDetailList = jwMaintenanceDetailMapper.selectList(lqw);

        BeanUtil.copyProperties(jwMaintenance, jwRepair);
        jwRepair.setId(null);
        jwRepair.setSourceType("1");
        jwRepair.setSourceId(maintenanceId);
        jwRepair.setCode(jwMaintenance.getPackageCode());
        // The details come from the query, so an empty result leaves no detail lines and
        // createApply will later reject the application.
        jwMaintenanceDetailList.forEach(item -> {
            JwRepairDetail jwRepairDetail = new JwRepairDetail();
            BeanUtil.copyProperties(item, jwRepairDetail);
            jwRepairDetail.setId(null);
            jwRepairDetail.setCode(item.getPackageCode());
            jwRepairDetail.setSourceType("1");
            jwRepairDetail.setSourceId(item.getId());
            jwRepairDetailList.add(jwRepairDetail);
        });
        return this;
    }

    /**
     * 根据故障生成维修明细
     *
     * @param ftIdList 故障id列表
     * @return 当前申请单
     */
    public JwRepairApplyBo setApplyFromFt(List<String> ftIdList) {
        // A null or empty id list throws, which also ensures the name built below is non-empty
        // before its trailing separator is cut.
        if(CollectionUtil.isEmpty(ftIdList)){
            throw new CustomException("\u7a7a\u6570\u636e,\u65e0\u6cd5\u53d1\u8d77\u7533\u8bf7\uff01");
        }

        jwRepair = new JwRepair();
        jwRepairDetailList = new ArrayList<>();
        // No fault properties are copied onto the header; only its source type and name are set.
        jwRepair.setSourceType("2");
        StringBuffer repairName = new StringBuffer("");
        ftIdList.forEach(item -> {
            JwRepairDetail jwRepairDetail = new JwRepairDetail();
            JwFault fault = jwFaultMapper.selectById(item);
            BeanUtil.copyProperties(fault, jwRepairDetail);
            jwRepairDetail.setId(null);
            // Instrument id is set explicitly from the fault's getInstrumentid, whose name differs
            // in case from the detail's setter.
            jwRepairDetail.setInstrumentId(fault.getInstrumentid());
            jwRepairDetail.setSourceType("2");
            jwRepairDetail.setSourceId(item);
            // Detail names are joined with ';', so faults named A and B give "A;B;", which is
            // trimmed to "A;B" below.
            repairName.append(jwRepairDetail.getName());
            repairName.append(";");
            jwRepairDetailList.add(jwRepairDetail);
        });
        jwRepair.setName(repairName.substring(0, repairName.length() - 1));
        return this;
    }

    /**
     * 创建申请
     *
     * @return 维修申请
     */
    public JwRepair createApply() {
        //设置申请单号
        jwRepair.setApplyCode(getNewApplyCode());
        //设置状态等流程参数
        jwRepair.setStatus("1000000");
        jwRepair.setIswfend("9001001");
        jwRepair.setIsWfpass("0");
        jwRepair.setIsWg("0");
        jwRepair.setIsCopied("0");

        // Clears audit fields that may have been copied from the maintenance record or supplied on
        // the form VO, so the insert does not carry them over.
        jwRepair.setCreateBy(null);
        jwRepair.setCreateTime(null);
        jwRepair.setUpdateBy(null);
        jwRepair.setUpdateTime(null);

        // Location is read again from the cache and stored as the ship id; it also decides which
        // sync defaults the header and each detail get.
        String location = redisCache.getCacheObject("sys_config:sys:location");
        jwRepair.setShipId(location);
        //location为102时不走同步
        if(!"102".equals(location)){
            HandelSyncDefaultValue.setSyncDefaultValue(jwRepair);
        }else{
            HandelSyncDefaultValue.setNotSyncDefaultValue(jwRepair);
        }


        //来源为保养且业务类别为1时，设置流程通过后的默认值
        if ( "1".equals(jwRepair.getSourceType()) && "1".equals(jwRepair.getBusClass())) {
            // BusClass here can only come from properties copied off a maintenance record, since
            // only the maintenance paths set source type "1".
            workFlowDefaultFiled.setWfFiledWhenPass(jwRepair);
        }

        //计算总金额
        BigDecimal amount = new BigDecimal("0");
        // The amount starts at "0"; if the prices sum to zero or are all null, it is stored as
        // null instead. For example, prices 12.50, null and 7.5 sum to 20.00, which is stored as
        // "20.00".
        jwRepair.setAmount(amount.toString());
        if (CollectionUtil.isNotEmpty(jwRepairDetailList)) {

            for (JwRepairDetail item : jwRepairDetailList) {
                BigDecimal price = item.getPrice() == null ? new BigDecimal("0") : item.getPrice();
                amount = amount.add(price);
            }
            //保存
            jwRepair.setAmount(amount.compareTo(BigDecimal.ZERO) == 0 ? null : amount.toString());
        }else{
            // Throws after header fields have been modified but before any row is inserted.
            throw new CustomException("\u8bf7\u6dfb\u52a0\u7ef4\u4fee\u660e\u7ec6\u518d\u4fdd\u5b58!");
        }

        // The header is inserted first so that its generated id can be written into each detail's
        // repairId.
        jwRepairMapper.insert(jwRepair);

        //详情
        jwRepairDetailList.forEach(jwRepairDetail -> {
            jwRepairDetail.setRepairId(jwRepair.getId());                                    //取申请单的id

            //location为102时不走同步
            if(!"102".equals(location)){
                HandelSyncDefaultValue.setSyncDefaultValue(jwRepairDetail);
            }else{
                HandelSyncDefaultValue.setNotSyncDefaultValue(jwRepairDetail);
            }

            // Details are inserted one at a time in list order, after their sync defaults are
            // applied.
            jwRepairDetailMapper.insert(jwRepairDetail);
        });

        return jwRepair;
    }

    /**
     * 根据采购单下载附件
     * @param procurement 采购计划单
     * @return 已下载的附件属性列表，采购单id为空时返回null
     * @throws IOException 下载失败
     */
    public List<AttachmentProperty> downloadAttachmentsByProcurement(Procurement procurement) throws IOException {
        // A blank procurement id returns null rather than an empty list, so callers can tell a
        // missing id apart from having no attachments.
        if(StringUtils.isNotBlank(procurement.getId())) {
            List<AttachmentProperty> attachmentNameList = new ArrayList<>();
            LambdaQueryWrapper<ProcurementAttachments> lqw = new LambdaQueryWrapper<>();
            lqw.eq(ProcurementAttachments::getProcurementid, procurement.getId());
            lqw.and(wrapper -> wrapper.isNull(ProcurementAttachments::getDelFlag).or().gt(ProcurementAttachments::getDelFlag, -1));
            List<ProcurementAttachments> procurementAttachmentsList = procurementAttachmentsMapper.selectList(lqw);

            if (CollectionUtil.isNotEmpty(procurementAttachmentsList)) {
                for(ProcurementAttachments procurementAttachments : procurementAttachmentsList) {
                    // Attachments are downloaded in turn and a failed download throws, ending the
                    // loop; the blank-alias check runs only after the download attempt has
                    // succeeded.
                    AttachmentProperty attachmentProperty = downloadAttachment(procurementAttachments);
                    if(StringUtils.isNotBlank(attachmentProperty.getFileAlias())) {
                        attachmentNameList.add(attachmentProperty);
                    }
                }
            }
            return attachmentNameList;
        }
        return null;
    }
    /**
     * Fetches one attachment from the CGFile directory by its stored alias, passing the configured
     * download path joined with the alias (alias x.pdf gives downloadPath + "x.pdf"), and throws
     * CustomException when the FTP call reports failure.
     */
    public AttachmentProperty downloadAttachment(ProcurementAttachments procurementAttachments) throws IOException {
        AttachmentProperty   attachmentProperty = new AttachmentProperty();
        attachmentProperty.setFileRealName(procurementAttachments.getFilename());
        attachmentProperty.setFileAlias(procurementAttachments.getFilealias());
        String src = DalvivikConfig.getDownloadPath() + attachmentProperty.getFileAlias();
        List<String> DirectoryList= new ArrayList<String>();
        DirectoryList.add("CGFile");
        boolean downloaded = ftp.downloadJobFile(DirectoryList,attachmentProperty.getFileAlias(), src);
        if (!downloaded) {
            throw new CustomException("\u627e\u4e0d\u5230\u4e0b\u8f7d\u6587\u4ef6\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\uff01");
        }
        return attachmentProperty;
    }
}
