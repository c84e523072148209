/*
 * Manages procurement requests through their lifecycle: creating a header with a generated apply
 * code and numbered detail lines, editing with reconciliation of detail rows by id, soft deletion,
 * attachment upload and download over FTP, supplier inquiries, price comparison, order creation,
 * workflow reporting and print data. Progress is tracked mainly by iswfend, where 9001001 marks a
 * record not yet audited, and by the inquiryStyle code: createInquiry sets 9, compeleteInquiry
 * sets 10, and createOrder requires 10 and sets 11. Most methods check these two fields before
 * changing anything. Detail and attachment rows are marked with delFlag "-1" rather than removed,
 * and reads filter them out with IFNULL(del_flag,1) > -1. Most writes stamp the id of the current
 * login user taken from SecurityUtils.
 */
package com.dalvivik.project.procurement.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.ReflectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.apply.domain.JwApply;
import com.dalvivik.project.apply.mapper.JwApplyMapper;
import com.dalvivik.project.core.common.constant.Constants;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.DateUtils;
import com.dalvivik.project.core.common.utils.DeptUtils;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.UserUtils;
import com.dalvivik.project.core.common.utils.UuitUtils;
import com.dalvivik.project.core.common.utils.bean.BeanUtils;
import com.dalvivik.project.core.common.utils.vo.VoUtil;
import com.dalvivik.project.core.framework.config.DalvivikConfig;
import com.dalvivik.project.core.framework.ftp.FTPClientTemplate;
import com.dalvivik.project.core.framework.security.LoginUser;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.workflow.WorkFlowEngine;
import com.dalvivik.project.core.project.system.domain.SysEmailSequence;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.domain.dto.ReportDTO;
import com.dalvivik.project.core.project.system.domain.dto.ReportTableDTO;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.core.project.system.mapper.SysEmailSequenceMapper;
import com.dalvivik.project.core.project.system.mapper.SysUserMapper;
import com.dalvivik.project.core.project.system.service.ISysConfigService;
import com.dalvivik.project.core.project.system.service.ISysUserService;
import com.dalvivik.project.procurement.bo.InquiryBo;
import com.dalvivik.project.procurement.bo.InquiryDetailBo;
import com.dalvivik.project.procurement.domain.CgOrder;
import com.dalvivik.project.procurement.domain.CgOrderInfo;
import com.dalvivik.project.procurement.domain.Inquiry;
import com.dalvivik.project.procurement.domain.InquiryDetail;
import com.dalvivik.project.procurement.domain.Procurement;
import com.dalvivik.project.procurement.domain.ProcurementAttachments;
import com.dalvivik.project.procurement.domain.ProcurementInfo;
import com.dalvivik.project.procurement.dto.ProcurementDTO;
import com.dalvivik.project.procurement.mapper.CgOrderInfoMapper;
import com.dalvivik.project.procurement.mapper.CgOrderMapper;
import com.dalvivik.project.procurement.mapper.InquiryDetailMapper;
import com.dalvivik.project.procurement.mapper.InquiryMapper;
import com.dalvivik.project.procurement.mapper.ProcurementAttachmentsMapper;
import com.dalvivik.project.procurement.mapper.ProcurementInfoMapper;
import com.dalvivik.project.procurement.mapper.ProcurementMapper;
import com.dalvivik.project.procurement.qo.FileUploadParamQo;
import com.dalvivik.project.procurement.service.IProcurementService;
import com.dalvivik.project.procurement.service.utils.InquiryUtils;
import com.dalvivik.project.procurement.service.utils.ProcurementExcelUtil;
import com.dalvivik.project.procurement.vo.ComparePriceDetailVo;
import com.dalvivik.project.procurement.vo.ComparePriceVo;
import com.dalvivik.project.procurement.vo.InquiryForOneProcurementVo;
import com.dalvivik.project.procurement.vo.InquiryVo;
import com.dalvivik.project.procurement.vo.ProcurementVo;
import com.dalvivik.project.pur.domain.PurSupplier;
import com.dalvivik.project.pur.mapper.PurSupplierMapper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 采购单Service业务层处理
 *
 */
@Service
public class ProcurementServiceImpl extends ServiceImpl<ProcurementMapper, Procurement> implements IProcurementService {

    /**
     * Used only by createInquiry, to send each supplier its inquiry email.
     */
    @Autowired
    private InquiryUtils inquiryUtils;
    @Autowired
    ProcurementMapper procurementMapper;
    @Autowired
    ProcurementInfoMapper procurementInfoMapper;
    @Autowired
    ProcurementAttachmentsMapper procurementAttachmentsMapper;
    /**
     * This field has the same name as its type, so every InquiryMapper.xxx call in this class goes
     * through this injected instance, because a variable name takes precedence over a type name.
     */
    @Autowired
    InquiryMapper InquiryMapper;
    @Autowired
    InquiryDetailMapper InquiryDetailMapper;
    @Autowired
    PurSupplierMapper purSupplierMapper;
    /**
     * Workflow engine: report submits to flow "cg", gmReport to flow "gmcg", and
     * editProcurUpdateById records a message on "cg".
     */
    @Autowired
    WorkFlowEngine wf;
    @Autowired
    ISysConfigService sysConfigService;
    @Autowired
    private CgOrderMapper cgOrderMapper;
    @Autowired
    private CgOrderInfoMapper cgOrderInfoMapper;
    /**
     * File server client; every attachment is stored and fetched under the single directory
     * "CGFile".
     */
    @Autowired
    private FTPClientTemplate ftp;
    @Autowired
    private VoUtil voUtil;
    @Autowired
    private SysDictDataMapper sysDictDataMapper;
    @Autowired
    private ISysUserService userService;
    @Autowired
    JwApplyMapper jwApplyMapper;
    @Autowired
    private SysEmailSequenceMapper sysEmailSequenceMapper;
    @Autowired
    SysUserMapper sysUserMapper;
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * 采购单审核
     *
     * @param asList
     * @return
     */
    @Override
    public AjaxResult report(List<String> asList) {
        // Errors are collected per id in sb instead of thrown, so valid ids in the same batch are
        // still submitted. For example, with ids A (unaudited, inquiryStyle 10) and B (already
        // audited), A goes to the workflow and the call returns an error carrying only B's
        // message. Any exception, including a NullPointerException when an id has no row, is
        // caught and turned into an error result.
        try {
            StringBuffer sb = new StringBuffer();
            for (String id : asList) {
                Procurement procurement = procurementMapper.selectById(id);
                // Only unaudited records may be submitted, and only when inquiryStyle is 10
                // (inquiry completed) or 0 (the initial style set by save).
                if ("9001001".equals(procurement.getIswfend())) {
                    if ("10".equals(procurement.getInquiryStyle()) || "0".equals(procurement.getInquiryStyle())) {
                        String userId = String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId());
                        Map map = new HashMap();
                        map.put("userId", userId);
                        map.put("UserName", SecurityUtils.getUsername());
                        map.put("wfcomments", "");
                        // The "id" key carries the literal text "id"; the record id itself goes to
                        // the engine as the first argument.
                        map.put("id", "id");
                        if ("true".equals(wf.engine(id, "cg", "0", map))) {
                        }
                    } else {
                        sb.append("采购编号：" + procurement.getApplyCode() + "询价尚未完成，禁止上报! ");
                    }
                } else {
                    sb.append("采购编号：" + procurement.getApplyCode() + "已上报过,禁止重复上报! ");
                }
            }
            // When at least one id was rejected the whole call reports an error, even though the
            // accepted ids were already submitted above.
            if (sb != null && sb.length() > 0) {

                return AjaxResult.error(sb.toString());
            }
            return AjaxResult.success();
        } catch (Exception e) {
            e.printStackTrace();
            return AjaxResult.error(e.getMessage());
        }

    }

    /**
     * 新增采购单主表
     * 需要新增{计划明细}字表
     *
     */
    @Override
    public boolean save(ProcurementVo entity) {
        // Creates the header first and then its details, because each detail needs the header id
        // that the insert fills in.
        boolean flag = false;
        QueryWrapper<Procurement> lqw = new QueryWrapper<>();
        // The count uses an empty wrapper, so soft-deleted rows are counted too. With 41 rows
        // already stored and config sys:location set to "XX", the serial part is "42" and the code
        // is today's date without hyphens, then "XX", then "42".
        int count = procurementMapper.selectCount(lqw).intValue() + 1;  //流水号取现有记录数加一
        // batchcontent and applyCode receive the same computed value; print and createInquiry
        // later show batchcontent as the request number.
        entity.setBatchcontent(DateUtils.getDate().replaceAll("-", "") + sysConfigService.selectConfigByKey("sys:location") + count);//日期 + 地点简称 + 流水号
        entity.setApplyTarget("cg");
        entity.setApplyCode(DateUtils.getDate().replaceAll("-", "") + sysConfigService.selectConfigByKey("sys:location") + count);//日期 + 地点简称 + 流水号
        entity.setStatus("1000000");
        entity.setIswfend("9001001");//设置未审核
        // shipId here and sentTarget below are both fixed to "102".
        entity.setShipId("102");
        entity.setIsrk("2901001");
        entity.setCreateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
        entity.setCreateTime(new Date());
        entity.setInquiryStyle("0"); //初始询价类型
        entity.setDatasource("1");
        entity.setApplyUserId(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
        // isSent and sentStatus mark the new record as waiting to be transmitted and not yet
        // transmitted.
        entity.setIsSent(String.valueOf(Constants.SYNC_ISSENT_NEEDSENT));//待传输
        entity.setSentStatus(String.valueOf(Constants.SYNC_SENTSTATUS_NOSENTYET));//未传输
        entity.setSentTarget(String.valueOf("102"));
        // The returned flag reflects only this header insert; detail insert results are not
        // checked.
        flag = retBool(baseMapper.insert(entity));
        // A null or empty details list leaves only the header saved.
        if (entity != null && !CollectionUtils.isEmpty(entity.getDetails())) {
            //设置排序号一个采购编号里的某一项
            long c = 0;
            for (ProcurementInfo procurementInfo : entity.getDetails()) {
                procurementInfo.setProcurementid(entity.getId());
                procurementInfo.setCreateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
                procurementInfo.setCreateTime(new Date());
                procurementInfo.setIsrk("2901001");//默认为未入库
                procurementInfo.setRknumber("0");
                // sort is a zero-based string index in list order: three details get "0", "1" and
                // "2". createInquiry later parses it as a long.
                procurementInfo.setSort(String.valueOf(c++));
                procurementInfoMapper.insert(procurementInfo);
            }
        }
        return flag;
    }

    /**
     * 修改采购单主表
     * 同时更新采购明细子表
     */
    @Override
    public boolean updateById(ProcurementVo entity) {
        // Root users skip every state check below and keep whatever inquiryStyle they send; all
        // other users are checked against the stored row.
        SysUser sysuser = SecurityUtils.getLoginUser().getUser();
        // 管理员可以直接修改
        if (!UserUtils.isRootUser(sysuser)) {
            Procurement stored = procurementMapper.selectById(entity.getId());
            // Falls back to the incoming entity when no stored row exists, so the checks still run
            // against the submitted values.
            Procurement current = stored != null ? stored : entity;
            // Once a record has left the unaudited state (9001001), non-root users can no longer
            // edit it.
            if (!"9001001".equals(current.getIswfend())) {
                throw new CustomException("采购编号：" + current.getApplyCode() + "已上报，禁止修改!");
            }

            //询价开始后禁止修改
            if ("9".equals(current.getInquiryStyle()) || "10".equals(current.getInquiryStyle())
                    || "11".equals(current.getInquiryStyle()) || "12".equals(current.getInquiryStyle())) {
                throw new CustomException("采购编号：" + current.getApplyCode() + "询价已经开始，禁止修改!");
            }

            // 数据来源为3时，只有指定部门可以修改
            if ("3".equals(current.getDatasource()) && !DeptUtils.IsGMDept(sysuser)) {
                throw new CustomException("采购编号：" + current.getApplyCode() + "已经交给外部代理处理，禁止修改!");
            }

            //数据来源是询价或者直购  可以设计子类型：5:三级经理需要决策
            if ("2".equals(entity.getDatasource()) || "3".equals(entity.getDatasource()) || "4".equals(entity.getDatasource())) {
                //如果子类型选择三级经理 那么改为0 走决策流程
                if ("5".equals(entity.getType())) {
                    entity.setInquiryStyle("0");
                } else {
                    //如果选其他就是走询价
                    entity.setInquiryStyle("2");
                }
            }
        }
        // A status of 1000999 is reset to 1000000 and the record goes back to unaudited, so it can
        // be reported again.
        if ("1000999".equals(entity.getStatus())) {
            entity.setStatus("1000000");
            entity.setIswfend("9001001");//设置未审核
        }
        if ("1000999".equals(entity.getStatus())) {
            entity.setStatus("1000000");
            entity.setIswfend("9001001");//设置未审核
        }
        // Audit fields are set on the entity here but are written to the database only by the
        // header update at the end of the method.
        entity.setUpdateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
        entity.setUpdateTime(new Date());

        //更新字表过程处理
        List<ProcurementInfo> _oldList = procurementInfoMapper.selectList(new QueryWrapper<ProcurementInfo>().eq("procurementid", entity.getId()).gt("IFNULL(del_flag,1)", -1));
        List<String> ids = new ArrayList<>();
        for (ProcurementInfo procurementInfo : _oldList) {
            ids.add(procurementInfo.getId());
        }
        long c = 0;
        List<String> newids = new ArrayList<>();
        // A null details list throws a NullPointerException here, so callers must send at least an
        // empty list.
        for (ProcurementInfo procurementInfo : entity.getDetails()) {
            if (StringUtils.isEmpty(procurementInfo.getId())) {
                // New lines are copied into a fresh object p before the insert, so the id
                // generated for p is not written back to the caller's procurementInfo.
                ProcurementInfo p = new ProcurementInfo();
                procurementInfo.setProcurementid(entity.getId());
                procurementInfo.setCreateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
                procurementInfo.setCreateTime(new Date());
                // New and existing lines share one counter, so sort follows the incoming order
                // whatever mix of inserts and updates it contains.
                procurementInfo.setSort(String.valueOf(c++));
                BeanUtils.copyProperties(procurementInfo, p);
                procurementInfoMapper.insert(p);
            } else {
                newids.add(procurementInfo.getId());
                procurementInfo.setUpdateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
                procurementInfo.setUpdateTime(new Date());
                //设置排序号一个采购编号里的某一项
                procurementInfo.setSort(String.valueOf(c++));
                procurementInfoMapper.updateById(procurementInfo);
            }
        }

        // After removing the ids sent back, only stored lines the caller left out remain in ids.
        ids.removeAll(newids);
        for (String id : ids) {
            // Each line is read again before it is marked with delFlag "-1"; the other columns are
            // written back unchanged.
            ProcurementInfo procurementInfo = procurementInfoMapper.selectById(id);
            procurementInfo.setDelFlag("-1");
            procurementInfoMapper.updateById(procurementInfo);
        }


        // The header is written last; the return value reflects only this update.
        return retBool(baseMapper.updateById(entity));
    }

    /**
     *  后台修改采购单，同时同步对应的采购订单
     *
     * @param entity
     * @return
     */
    @Override
    public boolean editProcurUpdateById(ProcurementVo entity) {
        // Admin-side edit with none of the state checks in updateById. It also keeps the purchase
        // order tables in step with the edited header and details.
        entity.setUpdateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
        entity.setUpdateTime(new Date());
        //同步更新对应的采购订单
        LambdaQueryWrapper<CgOrder> queryWrapper = new LambdaQueryWrapper<>();
        // Finds the purchase order that points at this procurement; selectOne fails if more than
        // one order matches.
        queryWrapper.eq(CgOrder::getProcurementid, entity.getId());
        CgOrder cgorder = cgOrderMapper.selectOne(queryWrapper);
        // Order rows and order lines are keyed by the procurement id and the detail ids below, so
        // these ids link the two sets of tables.
        String oederid = entity.getId();
        // Without an order only the procurement header is updated. When an order exists, it
        // receives the entity's values and keeps the procurement id as its own id. In both cases
        // the header is updated again at the end.
        if (ObjectUtil.isEmpty(cgorder)) {
            procurementMapper.updateById(entity);
        } else {
            org.springframework.beans.BeanUtils.copyProperties(entity, cgorder);
            cgorder.setProcurementid(entity.getId());
            cgorder.setId(oederid);
            cgOrderMapper.updateById(cgorder);
        }
        //更新字表过程处理
        List<ProcurementInfo> _oldList = procurementInfoMapper.selectList(new QueryWrapper<ProcurementInfo>().eq("procurementid", entity.getId()).gt("IFNULL(del_flag,1)", -1));
        List<String> ids = new ArrayList<>();
        for (ProcurementInfo procurementInfo : _oldList) {
            ids.add(procurementInfo.getId());
        }
        List<String> newids = new ArrayList<>();
        long c = 0;
        for (ProcurementInfo procurementInfo : entity.getDetails()) {
            if (StringUtils.isEmpty(procurementInfo.getId())) {
                ProcurementInfo p = new ProcurementInfo();
                procurementInfo.setProcurementid(entity.getId());
                procurementInfo.setCreateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
                procurementInfo.setCreateTime(new Date());
                procurementInfo.setSort(String.valueOf(c++));
                BeanUtils.copyProperties(procurementInfo, p);
                // New lines get an explicit UUID so that the matching order line created just
                // below can reference it.
                String procurementInfoId = UuitUtils.getUUID();
                p.setId(procurementInfoId);
                procurementInfoMapper.insert(p);
                //订单明细表信息
                CgOrderInfo cgorderInfo = new CgOrderInfo();
                cgorderInfo.getId();
                // The order line id is set twice; the second value, the detail id, wins, so an
                // order line always shares its id with its procurement detail. The line is
                // inserted for every new detail, whether or not an order exists.
                org.springframework.beans.BeanUtils.copyProperties(p, cgorderInfo);
                cgorderInfo.setId(UuitUtils.getUUID());
                cgorderInfo.setProcurementInfoId(procurementInfoId);
                cgorderInfo.setProcurementid(entity.getId());
                cgorderInfo.setOrderid(oederid);
                cgorderInfo.setId(procurementInfoId);
                cgOrderInfoMapper.insert(cgorderInfo);

            } else {
                newids.add(procurementInfo.getId());
                procurementInfo.setUpdateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
                procurementInfo.setUpdateTime(new Date());
                //设置排序号一个采购编号里的某一项
                procurementInfo.setSort(String.valueOf(c++));
                procurementInfoMapper.updateById(procurementInfo);
                //更新对应表中得条目（cg_order_info）,如果没下单那么cg order Info 肯定为空  直结跳过 如果已经下单修改该条目
                LambdaQueryWrapper<CgOrderInfo> qw = new LambdaQueryWrapper<CgOrderInfo>();
                qw.eq(CgOrderInfo::getProcurementInfoId, procurementInfo.getId());
                CgOrderInfo cgorderInfo = cgOrderInfoMapper.selectOne(qw);
                if (ObjectUtil.isNotEmpty(cgorderInfo)) {
                    org.springframework.beans.BeanUtils.copyProperties(procurementInfo, cgorderInfo);
                    cgorderInfo.setProcurementid(entity.getId());
                    cgorderInfo.setOrderid(oederid);
                    cgorderInfo.setId(procurementInfo.getId());
                    cgorderInfo.setProcurementInfoId(procurementInfo.getId());
                    cgOrderInfoMapper.updateById(cgorderInfo);
                }
            }
        }

        ids.removeAll(newids);
        // Removed lines are handled differently in the two tables: the order line is deleted
        // outright, while the procurement detail only gets delFlag "-1".
        for (String id : ids) {
            ProcurementInfo procurementInfo = procurementInfoMapper.selectById(id);
            procurementInfo.setDelFlag("-1");
            LambdaQueryWrapper<CgOrderInfo> qw = new LambdaQueryWrapper<CgOrderInfo>();
            qw.eq(CgOrderInfo::getProcurementInfoId, procurementInfo.getId());
            CgOrderInfo cgorderInfo = cgOrderInfoMapper.selectOne(qw);
            if (ObjectUtil.isNotEmpty(cgorderInfo)) {
                cgOrderInfoMapper.deleteById(cgorderInfo);
            }
            procurementInfoMapper.updateById(procurementInfo);
        }
        //记录流程信息
        Map map = new HashMap();
        String userId = String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId());
        map.put("userId", userId);
        map.put("wfcomments", "资产管理员修改数据!");
        map.put("id", "id");
        try {
            if ("true".equals(wf.insertWorkFlowMsg(entity.getId(), "cg", "0", map))) {
            }

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // The final header update runs even when the order branch above did not update the
        // procurement row.
        return retBool(baseMapper.updateById(entity));
    }

    /**
     * 采购单批量删除以及单个删除
     *
     * @param ids
     * @return
     */
    @Override
    public boolean removeByIds(String[] ids) {
        // Only unaudited records whose datasource is not 3 get delFlag "-1"; every other id is
        // skipped without notice, and the method always returns true. An id with no row throws a
        // NullPointerException.
        for (String id : ids) {
            Procurement procurement = procurementMapper.selectById(id);
            if (!"9001001".equals(procurement.getIswfend())) {

            } else {
                if (!"3".equals(procurement.getDatasource())) {//如果数据来源为3  不能更新为删除 该数据
                    procurement.setDelFlag("-1");
                    baseMapper.updateById(procurement);
                }
            }
        }
        return true;
    }

    /**
     * 采购单批量删除以及单个删除（不限数据来源）
     *
     * @param ids
     * @return
     */
    @Override
    public boolean removeByIdsOnlyGM(String[] ids) {
        // Same as removeByIds but without the datasource restriction, so records handed over with
        // datasource 3 can also be soft-deleted here.
        for (String id : ids) {
            Procurement procurement = procurementMapper.selectById(id);
            if ("9001001".equals(procurement.getIswfend())) {
                procurement.setDelFlag("-1");
                baseMapper.updateById(procurement);
            }
        }
        return true;
    }

    /**
     * Uploads the stream to the file server under a random name and records an attachment row
     * linked to the procurement and, optionally, to an inquiry; status is the attachment category
     * code that getInfo groups on. It always returns null and reports failure by throwing.
     */
    @Override
    public String FileUpload(FileUploadParamQo fileUploadParamQo, InputStream input) {

        //获取文件名称
        String id = fileUploadParamQo.getId();
        String SourceName = fileUploadParamQo.getFileName();
        //获取用户id
        String UserId = fileUploadParamQo.getUserId();
        fileUploadParamQo.getUserName();
        String fileSize = fileUploadParamQo.getFileSize();
        //文件描述，根据业务可填可不填
        String fileDescription = fileUploadParamQo.getFileDescription();
        String inquiryId = fileUploadParamQo.getInquiryId();
        Procurement tb_procurement = procurementMapper.selectById(id);
        // Attachments can only be added to a saved procurement; the row's id becomes the
        // attachment's procurementid.
        if (tb_procurement == null) {
            throw new CustomException("请先保存采购单，在上传附件！");
        }
        //获取文件名后缀
        String fileType = SourceName.lastIndexOf(".") >= 0 ? SourceName.substring(SourceName.lastIndexOf(".")) : "";
        //产生新的文件名
        String fileName = UUID.randomUUID().toString().replaceAll("-", "") + fileType;
        // The extension is the text from the last dot onward: "report.v2.pdf" gives ".pdf", and a
        // name without a dot gives "". The stored alias is the UUID's 32 hex digits plus that
        // extension; viewPathAttach and downLoadAttach fetch by this alias, while filename keeps
        // the original name.
        ProcurementAttachments tb_procurement_attachments = new ProcurementAttachments();
        tb_procurement_attachments.setCreateBy(UserId);
        tb_procurement_attachments.setCreateTime(new Date());
        tb_procurement_attachments.setFilealias(fileName);
        tb_procurement_attachments.setFiledescription(fileDescription);
        tb_procurement_attachments.setFilename(SourceName);
        tb_procurement_attachments.setFilelength(fileSize);
        tb_procurement_attachments.setFileuploadtime(new Date());
        tb_procurement_attachments.setFileuploaduser(UserId);
        tb_procurement_attachments.setProcurementid(tb_procurement.getId());
        tb_procurement_attachments.setInquiryId(inquiryId);
        tb_procurement_attachments.setStatus(fileUploadParamQo.getStatus());
        tb_procurement_attachments.setDataType(fileUploadParamQo.getDataType());

        List<String> DirectoryList = new ArrayList<>();
        DirectoryList.add("CGFile");
        //调用上传文件的方法 将文件上传到文件服务器中
        boolean b = ftp.JobfileUpload(DirectoryList, fileName, input);
        // The attachment row is inserted only after the upload succeeds, so a failed upload leaves
        // no row that points at a missing file.
        if (b == false) {
            throw new CustomException("传文件失败！");
        }
        procurementAttachmentsMapper.insert(tb_procurement_attachments);
        return null;
    }

    @Override
    public boolean removeProFile(String[] ids) {
        // Marks each attachment with delFlag "-1" and leaves the file on the server; an unknown id
        // throws a NullPointerException. Always returns true.
        for (String id : ids) {
            ProcurementAttachments procurementAttachments = procurementAttachmentsMapper.selectById(id);
            procurementAttachments.setDelFlag("-1");
            procurementAttachmentsMapper.updateById(procurementAttachments);
        }
        return true;
    }

    @Override
    public boolean editProcurementAttachmentsUpdateById(ProcurementAttachments procurementAttachments) {

        // Plain update by id with no state checks; returns true whatever the update count is.
        procurementAttachmentsMapper.updateById(procurementAttachments);
        return true;
    }

    @Override
    public List<Procurement> queryProcurementList(QueryWrapper<Procurement> lqw, ProcurementDTO procurement) {

        // Asset-type filtering works in two steps. The type code 4004003 or 4004005 is expanded to
        // its fixed list of five codes, and any other code is used as given. Then the ids returned
        // by listId for matching live detail lines restrict the header query's Id column.
        if (StringUtils.isNotBlank(procurement.getInfoAssetsType())) {
            ArrayList<String> list = new ArrayList();
            if ("4004003".equals(procurement.getInfoAssetsType())) {
                list.add("4004012");
                list.add("4004013");
                list.add("4004014");
                list.add("4004015");
                list.add("4004016");
            } else if ("4004005".equals(procurement.getInfoAssetsType())) {
                list.add("4004006");
                list.add("4004007");
                list.add("4004008");
                list.add("4004009");
                list.add("4004011");
            } else {
                list.add(procurement.getInfoAssetsType());
            }

            QueryWrapper<ProcurementInfo> lqw_info = new QueryWrapper<>();
            lqw_info.in("assetsType", list);
            if (StringUtils.isNotEmpty(procurement.getUserid())) {
                // Optionally limits the matching detail lines to those created by the given user.
                lqw_info.eq("create_by", procurement.getUserid());
            }
            lqw_info.gt("IFNULL(del_flag,1)", "-1");
            // "sort+0" makes the database sort the string sort column numerically, so "10" comes
            // after "9".
            lqw_info.orderByAsc("sort+0");
            List<String> idsList = procurementInfoMapper.listId(lqw_info);
            // When no detail line matches, an empty list is returned at once without querying
            // headers.
            if (CollectionUtils.isEmpty(idsList)) {
                return new ArrayList<>();
            } else {
                lqw.in("Id", idsList);
            }
        }
        // Root users and the roles listed below get no extra filter. Department heads are limited
        // to records created by users of their own department. Any other user also gets no filter
        // from this method, so only the caller's wrapper applies.
        SysUser user = UserUtils.getUser();
        //用户不是管理员角色  根据不同角色看对应的采购单
        if (!UserUtils.isRootUser(user)) {
            if (UserUtils.IsCentreDirectorID(user) || UserUtils.isInstrumentManager(user) || UserUtils.IsShipOfficeID(user)
                    || UserUtils.isJWRole(user) || UserUtils.IsAdministrativeHeadID(user)) {
                //这些角色不做额外限制
            } else if (UserUtils.IsDepartMentHeadID(user)) {
                // 部门负责人查看本部门所有人的采购
                List<SysUser> _userList = sysUserMapper.selectDeptUser(user.getDeptId().longValue());
                ArrayList<String> _user = new ArrayList<>();
                for (SysUser sysUser : _userList) {
                    _user.add(String.valueOf(sysUser.getUserId()));
                }
                lqw.in("create_by", _user);
            }
        }

        // Newest records first, after whatever conditions the caller and the filters above added.
        lqw.orderByDesc("create_time");
        return procurementMapper.selectList(lqw);
    }

    @Override
    public String viewPathAttach(String[] ids) throws IOException {
        String filename = null;

        // Downloads every listed attachment from "CGFile" into the local download path and throws
        // if a row is missing or a download fails. The returned URL names only the last
        // attachment, and an empty ids array yields "/CGFile/null".
        for (String id : ids) {
            ProcurementAttachments procurementAttachments = procurementAttachmentsMapper.selectById(id);
            if (procurementAttachments == null) {
                throw new CustomException("找不到相关文件，请联系管理员！");
            }
            filename = procurementAttachments.getFilealias();
            //查找这个文件，并且下载到本地服务器
            //本地保存路径
            String src = DalvivikConfig.getDownloadPath() + filename;
            //文件服务器中的目录
            List<String> DirectoryList = new ArrayList<>();
            DirectoryList.add("CGFile");
            boolean b = ftp.downloadJobFile(DirectoryList, filename, src);
            if (b == false) {
                throw new CustomException("找不到下载文件，请联系管理员！");
            }
        }
        String url = "/CGFile/" + filename;

        return url;
    }

    @Override
    public List<ProcurementAttachments> selectAttchList(QueryWrapper<ProcurementAttachments> lqw) {
        // The caller's wrapper is used unchanged, so any del_flag filtering must be in it.
        List<ProcurementAttachments> _list = procurementAttachmentsMapper.selectList(lqw);
        return _list;
    }

    @Override
    public String downLoadAttach(String[] ids) throws IOException {
        String filename = null;

        // Same downloads as viewPathAttach, but it returns the bare alias of the last attachment,
        // or null when ids is empty.
        for (String id : ids) {
            ProcurementAttachments procurementAttachments = procurementAttachmentsMapper.selectById(id);
            if (procurementAttachments == null) {
                throw new CustomException("找不到相关文件，请联系管理员！");
            }
            filename = procurementAttachments.getFilealias();
            //查找这个文件，并且下载到本地服务器
            //本地保存路径
            String src = DalvivikConfig.getDownloadPath() + filename;
            //文件服务器中的目录
            List<String> DirectoryList = new ArrayList<>();
            DirectoryList.add("CGFile");
            boolean b = ftp.downloadJobFile(DirectoryList, filename, src);
            if (b == false) {
                throw new CustomException("找不到下载文件，请联系管理员！");
            }
        }

        return filename;
    }

    /**
     * Like save, but marks the record as added by the shipping office (datasource 4) and picks
     * inquiryStyle from type: 5 gives 0, the style that can be reported without inquiries, and
     * anything else gives 2.
     */
    @Override
    public boolean saveGM(ProcurementVo entity) {
        boolean flag = false;
        QueryWrapper<Procurement> lqw = new QueryWrapper<>();
        // Same serial number rule as save: total row count plus one, soft-deleted rows included.
        int count = procurementMapper.selectCount(lqw).intValue() + 1;  //流水号取现有记录数加一
        entity.setBatchcontent(DateUtils.getDate().replaceAll("-", "") + sysConfigService.selectConfigByKey("sys:location") + count);//日期 + 地点简称 + 流水号
        entity.setApplyTarget("cg");
        entity.setApplyCode(DateUtils.getDate().replaceAll("-", "") + sysConfigService.selectConfigByKey("sys:location") + count);//日期 + 地点简称 + 流水号
        entity.setStatus("1000000");
        entity.setIswfend("9001001");//设置未审核
        entity.setShipId("102");
        //如果客户选择三级经理 那么直接走采购流程
        if ("5".equals(entity.getType())) {
            entity.setInquiryStyle("0");
        } else {
            //如果选其他就是走询价
            entity.setInquiryStyle("2");
        }
        entity.setIsrk("2901001");
        entity.setCreateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
        entity.setCreateTime(new Date());
        entity.setDatasource("4");//船务添加
        entity.setApplyUserId(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
        entity.setIsSent(String.valueOf(Constants.SYNC_ISSENT_NEEDSENT));//待传输
        entity.setSentStatus(String.valueOf(Constants.SYNC_SENTSTATUS_NOSENTYET));//未传输
        entity.setSentTarget(String.valueOf("102"));
        flag = retBool(baseMapper.insert(entity));
        if (entity != null && !CollectionUtils.isEmpty(entity.getDetails())) {
            //设置排序号一个采购编号里的某一项
            long c = 0;
            for (ProcurementInfo procurementInfo : entity.getDetails()) {
                procurementInfo.setProcurementid(entity.getId());
                procurementInfo.setCreateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
                procurementInfo.setCreateTime(new Date());
                procurementInfo.setIsrk("2901001");//默认为未入库
                procurementInfo.setRknumber("0");
                // Zero-based sort in list order, as in save.
                procurementInfo.setSort(String.valueOf(c++));
                procurementInfoMapper.insert(procurementInfo);
            }
        }
        return flag;
    }

    @Override
    public AjaxResult compeleteInquiry(List<String> asList) {
        // Sets inquiryStyle to 10 on each record, which is the state report and createOrder
        // require. The first record already at 10 stops the call with an exception. A null or
        // empty list returns success with no change.
        if (CollectionUtil.isNotEmpty(asList)) {
            for (String id : asList) {
                Procurement procurement = procurementMapper.selectById(id);
                if ("10".equals(procurement.getInquiryStyle())) {
                    throw new CustomException("已完成询价,请勿重复提交!");
                }
                procurement.setInquiryStyle("10");
                procurementMapper.updateById(procurement);
            }
        }
        return AjaxResult.success("完成询价成功！");
    }

    @Override
    public ProcurementVo getInfo(String id) {
        ProcurementVo entity = new ProcurementVo();
        Procurement procurement = procurementMapper.selectById(id);
        BeanUtils.copyProperties(procurement, entity);
        // entity.getId() is available here only because the header was copied into entity just
        // above.
        List<ProcurementInfo> _list = procurementInfoMapper.selectList(new QueryWrapper<ProcurementInfo>().eq("procurementid", entity.getId()).gt("IFNULL(del_flag,1)", -1));
        entity.setDetails(_list);
        // The full live attachment list goes to attacDetails, and the same attachments are also
        // split by status code (xj, lz, sg, zb, ht, dh, ys, rk) into separate lists; other codes
        // appear only in the full list.
        List<ProcurementAttachments> __list = procurementAttachmentsMapper.selectList(new QueryWrapper<ProcurementAttachments>().eq("procurementid", entity.getId()).gt("IFNULL(del_flag,1)", -1));
        List<ProcurementAttachments> _xjlist = procurementAttachmentsMapper.selectList(new QueryWrapper<ProcurementAttachments>().eq("procurementid", entity.getId()).eq("status", "xj").gt("IFNULL(del_flag,1)", -1));
        entity.setXjattacDetails(_xjlist);

        List<ProcurementAttachments> _lzlist = procurementAttachmentsMapper.selectList(new QueryWrapper<ProcurementAttachments>().eq("procurementid", entity.getId()).eq("status", "lz").gt("IFNULL(del_flag,1)", -1));
        entity.setLzattacDetails(_lzlist);
        //手工申请单
        List<ProcurementAttachments> _sglist = procurementAttachmentsMapper.selectList(new QueryWrapper<ProcurementAttachments>().eq("procurementid", entity.getId()).eq("status", "sg").gt("IFNULL(del_flag,1)", -1));
        entity.setSgattacDetails(_sglist);
        //招标附件
        List<ProcurementAttachments> _zblist = procurementAttachmentsMapper.selectList(new QueryWrapper<ProcurementAttachments>().eq("procurementid", entity.getId()).eq("status", "zb").gt("IFNULL(del_flag,1)", -1));
        entity.setZbattacDetails(_zblist);

        //合同附件
        List<ProcurementAttachments> _htlist = procurementAttachmentsMapper.selectList(new QueryWrapper<ProcurementAttachments>().eq("procurementid", entity.getId()).eq("status", "ht").gt("IFNULL(del_flag,1)", -1));
        entity.setHtattacDetails(_htlist);

        //到货附件
        List<ProcurementAttachments> _dhlist = procurementAttachmentsMapper.selectList(new QueryWrapper<ProcurementAttachments>().eq("procurementid", entity.getId()).eq("status", "dh").gt("IFNULL(del_flag,1)", -1));
        entity.setDhattacDetails(_dhlist);
        //验收报告
        List<ProcurementAttachments> _yslist = procurementAttachmentsMapper.selectList(new QueryWrapper<ProcurementAttachments>().eq("procurementid", entity.getId()).eq("status", "ys").gt("IFNULL(del_flag,1)", -1));
        entity.setYsattacDetails(_yslist);
        //入库
        List<ProcurementAttachments> _rklist = procurementAttachmentsMapper.selectList(new QueryWrapper<ProcurementAttachments>().eq("procurementid", entity.getId()).eq("status", "rk").gt("IFNULL(del_flag,1)", -1));
        entity.setRkattacDetails(_rklist);
        entity.setAttacDetails(__list);
        return entity;
    }

    @Override
    public ComparePriceVo getcomparePrice(String id) {
        ComparePriceVo comparePriceVo = new ComparePriceVo();
        Procurement procurement = procurementMapper.selectById(id);
        // Returns null when the procurement does not exist.
        if (BeanUtil.isEmpty(procurement)) {
            return null;
        }
        BeanUtils.copyProperties(procurement, comparePriceVo);

        // Each inquiry gets the total of price × orderNum over its live lines, rounded half-up to
        // 2 decimals. Prices "12.345" and "2.50" with quantities 3 and 4 give 37.035 + 10.00 =
        // 47.035, shown as "47.04". Lines missing either value are skipped, and an inquiry with no
        // lines shows "0.00".
        List<InquiryVo> inquiryList = InquiryMapper.selectVoList(id);
        if (!CollectionUtils.isEmpty(inquiryList)) {
            for (int i = 0; i < inquiryList.size(); i++) {
                LambdaQueryWrapper<InquiryDetail> lqw = new LambdaQueryWrapper<>();
                // A line is live when delFlag is null or greater than "-1".
                lqw.and(wrapper -> wrapper.isNull(InquiryDetail::getDelFlag).or().gt(InquiryDetail::getDelFlag, "-1"));
                lqw.eq(InquiryDetail::getInquiryId, inquiryList.get(i).getId());
                List<InquiryDetail> inquiryDetails = InquiryDetailMapper.selectList(lqw);
                BigDecimal sum = new BigDecimal(0);
                if (!CollectionUtils.isEmpty(inquiryDetails)) {
                    for (InquiryDetail inquiryDetail : inquiryDetails) {
                        if (!StringUtils.isEmpty(inquiryDetail.getPrice()) && !StringUtils.isEmpty(inquiryDetail.getOrderNum())) {
                            BigDecimal tmp = new BigDecimal(inquiryDetail.getPrice()).multiply(new BigDecimal(inquiryDetail.getOrderNum()));
                            sum = sum.add(tmp);
                        }
                    }
                }
                inquiryList.get(i).setSum(sum.setScale(2, RoundingMode.HALF_UP).toString());
            }
        }

        comparePriceVo.setSupplierList(inquiryList);

        // Builds one row per live detail line, holding every supplier's quote for that line,
        // matched by procurement_detail_id.
        QueryWrapper<ProcurementInfo> qw = new QueryWrapper<>();
        qw.eq("procurementid", id).gt("IFNULL(del_flag,1)", "-1");
        List<ProcurementInfo> procurementInfoList = procurementInfoMapper.selectList(qw);
        for (ProcurementInfo procurementInfo : procurementInfoList) {
            ComparePriceDetailVo comparePriceDetailVo = new ComparePriceDetailVo();
            BeanUtils.copyProperties(procurementInfo, comparePriceDetailVo);
            //供应商给出的报价数据列表
            QueryWrapper<InquiryDetail> qw_rid = new QueryWrapper<>();
            qw_rid.eq("procurement_detail_id", procurementInfo.getId()).gt("IFNULL(del_flag,1)", "-1");
            List<InquiryDetail> quoteDataFromSupplierList = InquiryDetailMapper.selectList(qw_rid);

            //待转换bo
            voUtil.copyList(quoteDataFromSupplierList, InquiryDetailBo.class);
            // For display only, prices are rounded to 2 decimals, and orderNum becomes the
            // quantity, a space and the unit label.
            quoteDataFromSupplierList.stream().forEach(item -> {
                if (StringUtils.isNotBlank(item.getPrice())) {
                    item.setPrice(new BigDecimal(item.getPrice()).setScale(2, RoundingMode.HALF_UP).toString());

                }
                item.setOrderNum(item.getOrderNum() + " " + ((InquiryDetailBo) (Object) item).getUnitNameLabel());
            });

            comparePriceDetailVo.setQuoteDataFromSupplierList(quoteDataFromSupplierList);
            comparePriceVo.getComparePriceDetailVoList().add(comparePriceDetailVo);
        }
        // The confirmed supplier name is empty until an order with a supplier exists; see
        // getSupplyName.
        comparePriceVo.setConfirmSupplier(getSupplyName(id));
        return comparePriceVo;
    }

    @Override
    public String createOrder(String inquiryId) {
        //根据询价单生成采购订单
        Inquiry Inquiry1 = InquiryMapper.selectById(inquiryId);
        // The inquiry, the supplier and the quote lines are loaded before any state check, so a
        // missing inquiry fails here with a NullPointerException rather than with one of the
        // messages below.
        PurSupplier purSupplier = purSupplierMapper.selectById(Inquiry1.getSupplierId());

        QueryWrapper<InquiryDetail> qw_rid = new QueryWrapper<>();
        qw_rid.eq("inquiry_id", inquiryId).gt("IFNULL(del_flag,1)", "-1");
        List<InquiryDetail> preOrderDetailList = InquiryDetailMapper.selectList(qw_rid);
        Procurement procurement = procurementMapper.selectById(Inquiry1.getProcurementId());
        // An order needs an approved workflow (isWfpass "1") and inquiryStyle exactly 10; styles
        // 11 and 12 are rejected as already ordered.
        if (!"1".equals(procurement.getIsWfpass())) {
            throw new CustomException("创建订单失败，审核还未通过！");
        }
        if ("11".equals(procurement.getInquiryStyle())) {
            throw new CustomException("订单已经生成，请勿重复下单！");
        }
        if ("12".equals(procurement.getInquiryStyle())) {
            throw new CustomException("订单已经生成，请勿重复下单！");
        }
        if (!"10".equals(procurement.getInquiryStyle())) {
            throw new CustomException("创建订单失败，询价未完成！");
        }
        // The amount is the sum of price × quantity over the chosen supplier's quote lines, using
        // the same skip rule as getcomparePrice. Each quoted detail line also receives that
        // supplier's unit price and a "name/contact/email" supplier text.
        BigDecimal sum = new BigDecimal(0);
        if (!CollectionUtils.isEmpty(preOrderDetailList)) {
            for (InquiryDetail preOrderDetail : preOrderDetailList) {
                if (!StringUtils.isEmpty(preOrderDetail.getPrice()) && !StringUtils.isEmpty(preOrderDetail.getOrderNum())) {
                    BigDecimal price = new BigDecimal(preOrderDetail.getPrice());
                    BigDecimal orderNum = new BigDecimal(preOrderDetail.getOrderNum());
                    sum = sum.add(price.multiply(orderNum));
                }
                ProcurementInfo procurementInfo = procurementInfoMapper.selectById(preOrderDetail.getProcurementDetailId());
                procurementInfo.setUnitprice(preOrderDetail.getPrice());
                procurementInfo.setSupplierId(Inquiry1.getSupplierId());
                procurementInfo.setSupplier(purSupplier.getCnName() + "/" + Inquiry1.getQuoteContacts()
                        + "/" + Inquiry1.getQuoteContactsEmail());

                procurementInfoMapper.updateById(procurementInfo);
            }
        }
        // Stored with 2 decimals half-up. Setting inquiryStyle to 11 below makes any repeat call
        // fail the checks above.
        procurement.setAmount(sum.setScale(2, RoundingMode.HALF_UP).toString());
        procurement.setSupplierId(Inquiry1.getSupplierId());
        procurement.setSupplier(purSupplier.getCnName() + "/" + Inquiry1.getQuoteContacts()
                + "/" + Inquiry1.getQuoteContactsEmail());
        procurement.setInquiryStyle("11");
        procurementMapper.updateById(procurement);

        //采购转订单，可能订单存在也可能订单不存在，通过ID先查订单，没有直接插入，有了直接更新
        CgOrder cgOrder = new CgOrder();
        BeanUtils.copyProperties(procurement, cgOrder);
        cgOrder.setProcurementid(procurement.getId());
        if (cgOrderMapper.selectById(cgOrder.getId()) == null) {
            cgOrderMapper.insert(cgOrder);
        } else {
            cgOrderMapper.updateById(cgOrder);
        }
        //同上，追加明细
        LambdaQueryWrapper<ProcurementInfo> lqw = new LambdaQueryWrapper<>();
        lqw.eq(ProcurementInfo::getProcurementid, procurement.getId());
        lqw.and(wrapper -> wrapper.isNull(ProcurementInfo::getDelFlag).or().gt(ProcurementInfo::getDelFlag, "-1"));

        List<ProcurementInfo> procurementInfoList = procurementInfoMapper.selectList(lqw);
        if (CollectionUtil.isNotEmpty(procurementInfoList)) {
            for (ProcurementInfo procurementInfo : procurementInfoList) {
                CgOrderInfo cgOrderInfo = new CgOrderInfo();
                // Hutool copies same-named properties, so each order line takes the detail's id;
                // that is the key editProcurUpdateById uses. The second setProcurementInfoId call
                // wins, linking the order line to the detail id.
                BeanUtil.copyProperties(procurementInfo, cgOrderInfo);
                cgOrderInfo.setProcurementInfoId(procurementInfo.getProcurementid());
                cgOrderInfo.setProcurementInfoId(procurementInfo.getId());
                cgOrderInfo.setOrderid(cgOrder.getId());

                if (cgOrderInfoMapper.selectById(cgOrderInfo.getId()) == null) {
                    cgOrderInfoMapper.insert(cgOrderInfo);
                } else {
                    cgOrderInfoMapper.updateById(cgOrderInfo);
                }

            }
        }
        // Success is reported with a fixed message; failures are thrown as CustomException.
        return "下单成功！";
    }

    @Override
    public boolean createInquiry(InquiryForOneProcurementVo inquiryForOneProcurementVo) {
        // A null argument or an empty supplier list returns true with no change.
        if (inquiryForOneProcurementVo != null) {
            Procurement procurement = procurementMapper.selectById(inquiryForOneProcurementVo.getProcurementId());

            if (!CollectionUtils.isEmpty(inquiryForOneProcurementVo.getSupplierList())) {
                //选择不同供应商进行询价
                for (PurSupplier purSupplierVo : inquiryForOneProcurementVo.getSupplierList()) {
                    //添加供应商信息到询价表
                    Inquiry inquiry = new Inquiry();
                    // Supplier fields are copied after the form fields, so same-named properties
                    // end up with the supplier's values. Status "1" marks the inquiry as waiting
                    // for the supplier's quote.
                    BeanUtils.copyProperties(inquiryForOneProcurementVo, inquiry);
                    BeanUtils.copyProperties(purSupplierVo, inquiry);
                    inquiry.setProcurementCode(procurement.getBatchcontent());
                    inquiry.setStatus("1");//待供应商报价
                    inquiry.setCreateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
                    inquiry.setCreateTime(DateUtils.getNowTime());
                    InquiryMapper.insert(inquiry);   //往询价单中插入数据

                    QueryWrapper<ProcurementInfo> qw = new QueryWrapper<>();
                    // Every supplier gets one inquiry line per live detail line, and the detail
                    // lines are queried again for each supplier.
                    qw.eq("procurementid", inquiryForOneProcurementVo.getProcurementId()).gt("IFNULL(del_flag,1)", -1);
                    List<ProcurementInfo> procurementInfoList = procurementInfoMapper.selectList(qw);

                    if (!CollectionUtils.isEmpty(procurementInfoList)) {
                        //从预定单明细 插入数据到询价单明细中
                        for (ProcurementInfo procurementInfo : procurementInfoList) {
                            InquiryDetail InquiryDetail1 = new InquiryDetail();
                            InquiryDetail1.setInquiryId(inquiry.getId());
                            InquiryDetail1.setProcurementId(procurementInfo.getProcurementid());
                            InquiryDetail1.setProcurementDetailId(procurementInfo.getId());
                            InquiryDetail1.setOrderNum(procurementInfo.getNumber());
                            InquiryDetail1.setUnitName(procurementInfo.getUnit());
                            InquiryDetail1.setItemType(procurement.getApplyTarget());  //业务类别
                            InquiryDetail1.setItemId(procurementInfo.getItemId());
                            InquiryDetail1.setItemName(procurementInfo.getContent());
                            InquiryDetail1.setItemCode(procurementInfo.getItemCode());
                            InquiryDetail1.setShipId(procurement.getShipId());
                            if (StringUtils.isNotEmpty(procurementInfo.getSort())) {

                                // sort must be numeric; a non-numeric value throws
                                // NumberFormatException. An empty sort leaves sortId unset.
                                InquiryDetail1.setSortId(Long.parseLong(procurementInfo.getSort()));
                            }
                            InquiryDetail1.setCreateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
                            InquiryDetail1.setCreateTime(DateUtils.getNowTime());

                            InquiryDetailMapper.insert(InquiryDetail1);
                        }

                    }

                    InquiryBo inquiryBo = new InquiryBo();
                    BeanUtils.copyProperties(inquiry, inquiryBo);
                    // The email goes out per supplier right after its inquiry and lines are
                    // stored, so suppliers earlier in the loop are already contacted if a later
                    // one fails.
                    inquiryUtils.sendEmail(inquiryBo);

                }
                // inquiryStyle 9 marks inquiries as sent; compareZf accepts it, and updateById
                // then blocks non-root edits.
                procurement.setInquiryStyle("9");
                procurementMapper.updateById(procurement);
            }
        }
        return true;
    }

    /**
     * 转交船务领用
     *
     * @param asList
     * @return
     */
    @Override
    public boolean commTranGM(List<String> asList) {
        // Hands unaudited records over: datasource 3 and inquiryStyle 2. From then on removeByIds
        // skips them and updateById allows edits only by the department accepted by IsGMDept.
        // Audited records are skipped, and the method always returns true.
        for (String id : asList) {
            Procurement procurement = procurementMapper.selectById(id);
            // 只能修改未审核单
            if ("9001001".equals(procurement.getIswfend())) {
                procurement.setDatasource("3");//设置成领用单
                procurement.setInquiryStyle("2");

                procurementMapper.updateById(procurement);
            }

        }

        return true;
    }


    @Override
    public boolean commTranxj(List<String> asList) {
        // Moves unaudited records to datasource 4 with the offline inquiry style 1; audited
        // records are skipped, and the method always returns true.
        for (String id : asList) {
            Procurement procurement = procurementMapper.selectById(id);
            // 只能修改未审核单
            if ("9001001".equals(procurement.getIswfend())) {
                procurement.setDatasource("4");
                procurement.setInquiryStyle("1"); //线下询价

                procurementMapper.updateById(procurement);
            }
        }

        return true;
    }

    /**
     * 船务上报
     *
     * @param asList
     * @return
     */
    @Override
    public AjaxResult gmReport(List<String> asList) {
        // Type decides the rule. Type 4 needs inquiryStyle 10 or 0, type 5 needs a non-empty
        // amount, and any other type is rejected. For example, a type 5 record with an empty
        // amount gets a message and is skipped by continue, while the rest of the batch still goes
        // to the "gmcg" flow.
        try {
            StringBuffer sb = new StringBuffer();
            for (String id : asList) {
                Procurement procurement = procurementMapper.selectById(id);
                if ("9001001".equals(procurement.getIswfend())) {
                    if ("4".equals(procurement.getType())) {
                        if ("10".equals(procurement.getInquiryStyle()) || "0".equals(procurement.getInquiryStyle())) {

                        } else {
                            sb.append("采购编号：" + procurement.getApplyCode() + "询价尚未完成，禁止上报! ");
                            continue;
                        }
                    } else if ("5".equals(procurement.getType())) {
                        //三级经理必须填完总金额才能上报
                        if (StringUtils.isEmpty(procurement.getAmount())) {
                            sb.append("采购编号：" + procurement.getApplyCode() + "总金额为空，禁止上报! ");
                            continue;

                        }

                    } else {
                        sb.append("采购编号：" + procurement.getApplyCode() + ",请选择采购类型! ");
                        continue;

                    }
                    String userId = String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId());
                    Map map = new HashMap();
                    map.put("userId", userId);
                    map.put("UserName", SecurityUtils.getUsername());
                    map.put("wfcomments", "");
                    // The engine's return value is not checked; only exceptions become an error
                    // result, through the catch below.
                    wf.engine(id, "gmcg", "0", map);

                } else {
                    sb.append("采购编号：" + procurement.getApplyCode() + "已上报过,禁止重复上报! ");
                }
            }
            // As in report, any collected message makes the whole call an error even though the
            // accepted ids were submitted.
            if (sb != null && sb.length() > 0) {

                return AjaxResult.error(sb.toString());
            }
            return AjaxResult.success();
        } catch (Exception e) {
            e.printStackTrace();
            return AjaxResult.error(e.getMessage());
        }

    }

    @Override
    public ReportDTO print(String id) {
        // Builds the print form: a header with business type, department, applicant, date and
        // request number, then one table row per live detail line.
        Procurement procurement = procurementMapper.selectById(id);
        procurement.getApplyCode();
        String UserId = procurement.getApplyUserId();// 申请人id
        // 业务类别
        String ApplyTarget = ReflectUtil.invoke(sysDictDataMapper, "selectDictLabel", "wf_YwStyle", procurement.getApplyTarget());
        // applyUserId must hold a numeric user id; Long.valueOf throws on null or non-numeric
        // text.
        SysUser commitUser = userService.selectUserById(Long.valueOf(UserId));
        String DepName = commitUser.getDept().getDeptName();
        // 申请人
        String ApplyUserName = commitUser.getNickName();


        List<ProcurementInfo> _list = procurementInfoMapper.selectList(new QueryWrapper<ProcurementInfo>().eq("procurementid", procurement.getId()).gt("IFNULL(del_flag,1)", -1));
        // 打印设置定制
        LambdaQueryWrapper<JwApply> lqw = new LambdaQueryWrapper<JwApply>();
        lqw.and(wrapper -> wrapper.isNull(JwApply::getDelFlag).or().gt(JwApply::getDelFlag, "-1"));
        lqw.eq(JwApply::getApplyCode, procurement.getApplyCode());
        // When a matching application record exists, its date and code are printed; otherwise the
        // current time and the procurement's batchcontent are used.
        JwApply jwApply = jwApplyMapper.selectOne(lqw);
        ReportDTO dto = new ReportDTO();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (null == jwApply) {
            dto.setTextField4("申请时间：" + formatter.format(new Date()));
            dto.setTextField5("申请单号：" + procurement.getBatchcontent());
        } else {
            dto.setTextField4("申请时间：" + formatter.format(jwApply.getApplyDate()));
            dto.setTextField5("申请单号：" + jwApply.getApplyCode());
        }
        // Every "申请" in the dictionary label is replaced by "采购" before printing.
        dto.setTextField1("业务类别：" + ApplyTarget.replaceAll("申请", "采购"));
        dto.setTextField2("申请部门：" + DepName + "/示范船");
        dto.setTextField3("申请人：" + ApplyUserName);

        // Row numbers start at 1; empty item code, content or instrument info are printed as a
        // single space.
        int count = 1;
        List<ReportTableDTO> ReportTablelist = new ArrayList<>();
        for (ProcurementInfo procurementInfo : _list) {
            ReportTableDTO reportTableDTO = new ReportTableDTO();
            reportTableDTO.setCol1(String.valueOf(count));
            count++;
            reportTableDTO.setCol2(StringUtils.isNotEmpty(procurementInfo.getItemCode()) ? procurementInfo.getItemCode() : " ");
            reportTableDTO.setCol3(StringUtils.isNotEmpty(procurementInfo.getContent()) ? procurementInfo.getContent() : " ");
            reportTableDTO.setCol4(StringUtils.isNotEmpty(procurementInfo.getInstrumentInfo()) ? procurementInfo.getInstrumentInfo() : " ");

            // Quantity is printed with the unit's sys_unit label, or with the raw unit code when
            // the dictionary has no label; when the unit is empty, col5 stays unset.
            if (StringUtils.isNotEmpty(procurementInfo.getUnit())) {
                if (StringUtils.isNotEmpty((String) ReflectUtil.invoke(sysDictDataMapper, "selectDictLabel", "sys_unit", procurementInfo.getUnit()))) {
                    reportTableDTO.setCol5(procurementInfo.getNumber() + " " + ReflectUtil.invoke(sysDictDataMapper, "selectDictLabel", "sys_unit", procurementInfo.getUnit()));
                } else {
                    reportTableDTO.setCol5(procurementInfo.getNumber() + " " + procurementInfo.getUnit());
                }
            }

            ReportTablelist.add(reportTableDTO);
        }
        dto.setList(ReportTablelist);

        return dto;
    }

    @Override
    public String downloadApplyConfirm(String id) {
        // Reuses the comparison view from getcomparePrice and returns the name of the Excel file
        // that ProcurementExcelUtil creates from it.
        ComparePriceVo comparePriceVo = getcomparePrice(id);

        ProcurementExcelUtil util = new ProcurementExcelUtil(Procurement.class);
        String fileName = util.createApplyConfirmExcel(comparePriceVo);
        return fileName;
    }

    @Override
    public boolean compareZf(String id) {
        // Voids the inquiries of a procurement. An existing order (style 11) is checked first,
        // then the record must be unaudited and at style 9 or 10. On success the style goes back
        // to 2 and every inquiry from selectVoList gets delFlag "-1".
        Procurement procurement = procurementMapper.selectById(id);
        if ("11".equals(procurement.getInquiryStyle())) {
            throw new CustomException("已经生成订单，无法作废询价单！");
        }

        if ("9001001".equals(procurement.getIswfend())) {
            if ("10".equals(procurement.getInquiryStyle()) || "9".equals(procurement.getInquiryStyle())) {
                procurement.setInquiryStyle("2");
                procurementMapper.updateById(procurement);
                List<InquiryVo> inquiryList = InquiryMapper.selectVoList(id);
                for (InquiryVo inquiryVo : inquiryList) {
                    inquiryVo.setDelFlag("-1");//作废
                    InquiryMapper.updateById(inquiryVo);
                }
            } else {
                // Styles other than 9, 10 and 11, for example 2 or 12, end here with the message
                // that no inquiry information exists.
                throw new CustomException("查询不到询价信息，无法作废询价单！");
            }
        } else {
            throw new CustomException("比价单已经上报，无法作废询价单!");
        }

        return true;
    }

    @Override
    public String sendEmailAfterCreateOrder(String inquiryId) {
        // Does not send mail; it queues a row in the email sequence table with isSend "0" and type
        // "1". The sender is the current user, the recipient is the inquiry's quote contact, and
        // the body is HTML with the quoted total and a fixed signature. Always returns null.
        Inquiry inquiry = InquiryMapper.selectById(inquiryId);
        InquiryBo inquiryBo = new InquiryBo();
        BeanUtil.copyProperties(inquiry, inquiryBo);
        SysEmailSequence sysEmailSequence = new SysEmailSequence();
        LoginUser loginUser = SecurityUtils.getLoginUser();
        SysUser sysUser = loginUser.getUser();
        sysEmailSequence.setInquirerId(String.valueOf(sysUser.getUserId()));
        sysEmailSequence.setInquirerAddr(sysUser.getEmail());
        sysEmailSequence.setAddrTo(inquiryBo.getQuoteContactsEmail());
        sysEmailSequence.setAddrToName(inquiryBo.getQuoteContacts());
        sysEmailSequence.setProcurementId(inquiryBo.getProcurementId());
        sysEmailSequence.setSupplierId(inquiryBo.getSupplierId());
        // Subject is "确认采购:" followed by the procurement code, a hyphen and the supplier name.
        sysEmailSequence.setSubject("确认采购:"+inquiryBo.getProcurementCode()+"-"+inquiryBo.getSupplierName());

        String msg = "";
        msg += "<div>TO " + inquiryBo.getSupplierName() + "</div>";
        msg += "<div style='margin:0 0 25px 25px'>确认贵公司报价" + inquiryBo.getOrderPriceSum() + "元，请尽快安排供船。</div>";
        msg += "----------------------------------\n";
        msg += "<div>" + sysUser.getNickName() + "</div>";
        msg += "<div>某某物流集团</div>";
        msg += "<div>示范省示范市滨江大道100弄B座。</div>";
        msg += "<div>电话：0000-00000000</div>";
        msg += "<div>传真：0000-00000001</div>";

        sysEmailSequence.setTextMsg(msg);
        sysEmailSequence.setIsSend("0");
        sysEmailSequence.setType("1");
        sysEmailSequenceMapper.insert(sysEmailSequence);
        return null;
    }

    @Override
    public Inquiry getInquiryByProcurement(String procurementId) {
        // Returns the first live inquiry for the procurement, or null when there is none. No order
        // is specified, so with several inquiries the one returned depends on the database.
        LambdaQueryWrapper<Inquiry> lqw = new LambdaQueryWrapper<>();
        lqw.eq(Inquiry::getProcurementId, procurementId);
        lqw.and(wrapper -> wrapper.isNull(Inquiry::getDelFlag).or().gt(Inquiry::getDelFlag, "-1"));
        List<Inquiry> list = InquiryMapper.selectList(lqw);
        if (CollectionUtil.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public boolean updateByIdSet(ProcurementVo procurement) {
        // Direct header update without the state checks or detail reconciliation of updateById;
        // always returns true.
        procurementMapper.updateById(procurement);
        return true;
    }

    /**
     * Looks up the order using the procurement id as the order's own id, matching how orders are
     * keyed. It returns the supplier's Chinese name, or "" when there is no order, no supplier id,
     * no supplier row or an empty name.
     */
    String getSupplyName(String procurementId) {
        CgOrder cgOrder = cgOrderMapper.selectById(procurementId);
        if (null != cgOrder && StringUtils.isNotBlank(cgOrder.getSupplierId())) {
            PurSupplier purSupplier = purSupplierMapper.selectById(cgOrder.getSupplierId());
            if (null != purSupplier && StringUtils.isNotBlank(purSupplier.getCnName())) {
                return purSupplier.getCnName();
            }
        }
        return "";
    }
}
