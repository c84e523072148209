/*
 * Handles the repair workflow keyed "wxty". Reporting checks each repair request and submits it to
 * the workflow. The submit callback copies the request into a report record, then builds a
 * procurement with detail lines and a purchase order with order lines from it. Data moves from
 * JwRepair through ProcurementCreateFromRepairBo into a ProcurementVo. The VO is inserted first so
 * its generated id can link the detail rows, and only then is it turned into CgOrder and
 * CgOrderInfo rows. The invalid hook does nothing and returns null.
 */
package com.dalvivik.project.workflow.callback;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.constant.Constants;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.bean.BeanUtils;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.procurement.domain.CgOrder;
import com.dalvivik.project.procurement.domain.CgOrderInfo;
import com.dalvivik.project.procurement.domain.Procurement;
import com.dalvivik.project.procurement.domain.ProcurementInfo;
import com.dalvivik.project.procurement.mapper.CgOrderInfoMapper;
import com.dalvivik.project.procurement.mapper.CgOrderMapper;
import com.dalvivik.project.procurement.mapper.ProcurementInfoMapper;
import com.dalvivik.project.procurement.mapper.ProcurementMapper;
import com.dalvivik.project.procurement.vo.ProcurementVo;
import com.dalvivik.project.repair.bo.ProcurementCreateFromRepairBo;
import com.dalvivik.project.repair.domain.JwRepair;
import com.dalvivik.project.repair.domain.JwRepairDetail;
import com.dalvivik.project.repair.mapper.JwRepairDetailMapper;
import com.dalvivik.project.repair.mapper.JwRepairMapper;
import com.dalvivik.project.repair.mapper.JwRepairReportMapper;
import com.dalvivik.project.workflow.callback.utils.JwRepairCallbackUtil;
import com.dalvivik.project.workflow.callback.wfcwrap.WfWrap;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.AllArgsConstructor;
import org.apache.commons.collections.MapUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 流程提交回调-维修
 *  生成采购单及订单
 */
@Component("WorkFlowCallback_WXTY")
@AllArgsConstructor
public class WorkFlowCallback_WXTY implements WorkFlowCallbackHandle{

    private final WfWrap wfWrap;

    private final JwRepairMapper jwRepairMapper;

    private final JwRepairReportMapper jwRepairReportMapper;

    private final JwRepairDetailMapper jwRepairDetailMapper;

    private final ProcurementMapper procurementMapper;

    private final ProcurementInfoMapper procurementInfoMapper;

    private final CgOrderMapper cgOrderMapper;

    private final CgOrderInfoMapper cgOrderInfoMapper;
    /**
     * Makes the report copy of the repair request at the start of the submit callback.
     */
    private final JwRepairCallbackUtil jwRepairCallbackUtil;

    /**
     * Runs after submission, and the map's "id" entry is the repair request id. The report copy is
     * made before the procurement is created, and the method returns null in every case.
     */
    @Override
    public String callBackHandle(Map map) throws Exception {

        // 获取申请单id
        String businessId = MapUtils.getString(map,"id");

        // 根据id获取申请单
        JwRepair jwRepair = jwRepairMapper.selectById(businessId);

        // 步骤一： 生成申请副本
        jwRepairCallbackUtil.copyToRepairReport(jwRepair);

        // 步骤2： 根据申请单 创建一个采购单
        createAndSaveProcurement(jwRepair);

        return null;
    }

    /**
     * Checks each id in list order and reports it as soon as it passes. A failing check throws
     * CustomException, which stops the loop after earlier ids have already been passed to
     * wfWrap.report.
     */
    @Override
    public AjaxResult report(List<String> ids) {
        ids.forEach(id -> {

            // 根据id获取申请单
            JwRepair oldData = jwRepairMapper.selectById(id);

            if(StringUtils.isBlank(oldData.getType())) {

                throw new CustomException("申请单:"+oldData.getApplyCode()+" 没有填写业务类别,请完善采购信息再上报！");
            }

            if(StringUtils.isBlank(oldData.getName())) {

                throw new CustomException("申请单:"+oldData.getApplyCode()+" 没有填写维修名,请完善采购信息再上报！");
            }

            // 详单
            LambdaQueryWrapper<JwRepairDetail> lqw = new LambdaQueryWrapper();
            // Detail rows are matched by repair id. A row counts as not deleted when its delFlag
            // is null or compares greater than the string "-1".
            lqw.eq(JwRepairDetail::getRepairId, id);
            //获取未删除的详单
            lqw.and(i->i.isNull(JwRepairDetail::getDelFlag).or().gt(JwRepairDetail::getDelFlag,"-1"));
            List<JwRepairDetail> jwRepairDetailList = jwRepairDetailMapper.selectList(lqw);
            // A request with no details passes this check, while a single detail with a null price
            // rejects the whole request.
            if (CollectionUtil.isNotEmpty(jwRepairDetailList)) {
                for (JwRepairDetail jwRepairDetail : jwRepairDetailList) {

                    if (jwRepairDetail.getPrice() == null) {
                        throw new CustomException("申请单:" + oldData.getApplyCode() + " 维修明细项价格不完整,请完善信息再上报！");
                    }
                }
            }
            // Submits the request under the workflow key "wxty", passing the mapper class along
            // with the id.
            wfWrap.report(id,"wxty","", JwRepairMapper.class);
        });

        return AjaxResult.success();
    }

    /**
     * No invalidation is done for this type, and callers get null rather than an AjaxResult.
     */
    @Override
    public AjaxResult invalid(List<String> ids) throws Exception {
        return null;
    }

    /**
     * 根据申请单生成采购单
     * @param jwRepair
     */
    public void createAndSaveProcurement(JwRepair jwRepair){

        // 根据申请单生成采购对象
        ProcurementVo procurement = ProcurementCreateFromRepairBo.build().setRepairIds(new String[]{jwRepair.getId()}).createProcurementVo();
        // A blank batchcontent from the builder aborts here, before any row is written.
        if (StringUtils.isBlank(procurement.getBatchcontent())) {
            throw new CustomException("申请编号为空，请联系管理员！");
        }
        // Runs before applyCode is overwritten with batchcontent on the next lines, so any
        // numbered suffix chosen there ends up in the saved apply code.
        createBatchcontent(procurement);
        procurement.setStatus("1004001");
        procurement.setIswfend("9001003");
        procurement.setApplyCode(procurement.getBatchcontent());
        procurement.setIsrk("2901001");
        // requireNonNull throws NullPointerException when there is no logged-in user, before
        // anything is inserted.
        procurement.setCreateBy(String.valueOf(Objects.requireNonNull(SecurityUtils.getLoginUser()).getUser().getUserId()));
        procurement.setCreateTime(new Date());
        procurement.setDatasource("1");
        procurement.setInquiryStyle("10");
        procurement.setType("2");
        procurement.setApplyTarget("wxty");

        //同步字段赋值
        procurement.setIsSent(String.valueOf(Constants.SYNC_ISSENT_NOTNEEDSENT));
        procurement.setSentStatus(String.valueOf(Constants.SYNC_SENTSTATUS_NOSENTYET));
        procurement.setSentTarget("102");
        // The detail and order steps below read procurement.getId(), so they depend on this insert
        // filling in the generated id.
        procurementMapper.insert(procurement);

        // 保存采购单明细
        if (!CollectionUtils.isEmpty(procurement.getDetails())) {
            // Each detail is linked to the new procurement and starts with rknumber "0", isrk
            // "2901001" and source type "wxty".
            for (ProcurementInfo procurementInfo : procurement.getDetails()) {
                procurementInfo.setProcurementid(procurement.getId());
                procurementInfo.setCreateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
                procurementInfo.setCreateTime(new Date());
                procurementInfo.setIsrk("2901001");
                procurementInfo.setRknumber("0");
                procurementInfo.setSourceType("wxty");
                procurementInfoMapper.insert(procurementInfo);
            }
        }
        // 创建订单
        createAndSaveOrder(procurement);
    }
    /**
     * Counts non-deleted procurements whose applyCode equals the current batchcontent. When the
     * count is above zero, batchcontent becomes the VO's applyCode plus a dash and the count: with
     * two matches and applyCode X it becomes X-2. With no match, batchcontent is left unchanged.
     */
    private void createBatchcontent(ProcurementVo procurement) {


        //统计同编号的采购单数量
        LambdaQueryWrapper<Procurement> prLqw = new LambdaQueryWrapper<>();
        //筛选未删除
        prLqw.and(i->i.isNull(Procurement::getDelFlag).or().gt(Procurement::getDelFlag,"-1"));
        prLqw.eq(Procurement::getApplyCode, procurement.getBatchcontent());
        int count = procurementMapper.selectCount(prLqw);
        if(count>0){
            procurement.setBatchcontent(procurement.getApplyCode()+"-"+count);
        }
    }

    /**
     * Builds one order from the saved procurement, then one order line for each non-deleted
     * procurement detail. Both steps update the row when one already exists with the object's id,
     * and insert otherwise, so a rerun with the same ids rewrites rows instead of adding new ones.
     */
    private void createAndSaveOrder(ProcurementVo procurement) {

        CgOrder cgOrder = new CgOrder();
        // The existence check below uses whatever id this property copy leaves on cgOrder.
        BeanUtils.copyProperties(procurement, cgOrder);
        cgOrder.setProcurementid(procurement.getId());
        if (cgOrderMapper.selectById(cgOrder.getId()) == null) {
            cgOrderMapper.insert(cgOrder);
        } else {
            cgOrderMapper.updateById(cgOrder);
        }
        // 根据采购单id获取采购单详细记录，并生成采购详细订单对象
        LambdaQueryWrapper<ProcurementInfo> lqw = new LambdaQueryWrapper();
        lqw.eq(ProcurementInfo::getProcurementid, procurement.getId());
        lqw.and(i->i.isNull(ProcurementInfo::getDelFlag).or().gt(ProcurementInfo::getDelFlag,"-1"));//获取未删除的项
        // Details are read back from the database rather than taken from the VO, so only saved,
        // non-deleted rows become order lines.
        List<ProcurementInfo> procurementInfoList = procurementInfoMapper.selectList(lqw);
        if (CollectionUtil.isNotEmpty(procurementInfoList)) {
            for (ProcurementInfo procurementInfo : procurementInfoList) {
                CgOrderInfo cgOrderInfo = new CgOrderInfo();
                BeanUtil.copyProperties(procurementInfo, cgOrderInfo);
                cgOrderInfo.setProcurementInfoId(procurementInfo.getProcurementid());
                cgOrderInfo.setProcurementInfoId(procurementInfo.getId());
                // Every line points at the order saved above.
                cgOrderInfo.setOrderid(cgOrder.getId());
                if (cgOrderInfoMapper.selectById(cgOrderInfo.getId()) == null) {
                    cgOrderInfoMapper.insert(cgOrderInfo);
                } else {
                    cgOrderInfoMapper.updateById(cgOrderInfo);
                }
            }
        }
    }
}
