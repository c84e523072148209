/*
 * Turns a submitted purchase requisition into a purchase order. report goes through the given
 * requisition ids and checks that each has live lines, is at status "9001001" and has inquiry
 * style "10" or "0". It then submits each one to the workflow engine with type "cg", and on a
 * "true" reply it calls callBackHandle with the same map. callBackHandle sets the requisition's
 * inquiry style to "12" and copies the requisition and its live lines into a CgOrder row and
 * CgOrderInfo rows that reuse their ids. Problems for each id are collected as text and returned
 * together as one error.
 */
package com.dalvivik.project.workflow.callback;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.apply.mapper.JwApplyMapper;
import com.dalvivik.project.core.common.constant.Constants;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.workflow.WorkFlowEngine;
import com.dalvivik.project.core.framework.workflow.YwContentUtils;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoDetailMapper;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoMapper;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.core.project.system.mapper.SysTodolistMapper;
import com.dalvivik.project.core.project.system.service.ISysUserService;
import com.dalvivik.project.procurement.domain.CgOrder;
import com.dalvivik.project.procurement.domain.CgOrderInfo;
import com.dalvivik.project.procurement.domain.Procurement;
import com.dalvivik.project.procurement.domain.ProcurementInfo;
import com.dalvivik.project.procurement.mapper.CgOrderInfoMapper;
import com.dalvivik.project.procurement.mapper.CgOrderMapper;
import com.dalvivik.project.procurement.mapper.ProcurementInfoMapper;
import com.dalvivik.project.procurement.mapper.ProcurementMapper;
import com.dalvivik.project.stock.mapper.JWStockInoutMapper;
import com.dalvivik.project.stock.mapper.JWStocksInMapper;
import com.dalvivik.project.stock.mapper.JWStocksMapper;
import com.dalvivik.project.stock.mapper.JWStocksOutMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.ibatis.session.SqlSession;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Component("WorkFlowCallback_CG")
public class WorkFlowCallback_CG implements WorkFlowCallbackHandle {


    @Autowired
    SysDictDataMapper sysDictDataMapper;

    @Autowired
    SysTodolistMapper sysTodolistMapper;

    @Autowired
    private WfCheckinfoMapper wfCheckinfoMapper;

    @Autowired
    private WfCheckinfoDetailMapper wfCheckinfoDetailMapper;

    @Autowired
    private JWStocksInMapper jwStocksInMapper;

    @Autowired
    private JWStocksOutMapper cgStocksOutMapper;

    @Autowired
    private JWStockInoutMapper cgStockInoutMapper;

    @Autowired
    private JwApplyMapper jwApplyMapper;

    @Autowired
    private JWStocksMapper cgStocksMapper;

    @Autowired
    private RedisCache redisCache;

    @Autowired
    private ISysUserService userService;

    @Autowired
    private ProcurementInfoMapper procurementInfoMapper;

    @Autowired
    private ProcurementMapper procurementMapper;

    @Autowired
    private CgOrderMapper cgOrderMapper;

    @Autowired
    private CgOrderInfoMapper cgOrderInfoMapper;

    /**
     * Workflow engine that report submits each requisition to; only a reply equal to the string
     * "true" leads to order creation.
     */
    @Autowired
    WorkFlowEngine wf;

    @Autowired
    YwContentUtils ywContentUtils;

    @Autowired
    private SqlSession sqlSession;


    @Override
    public String callBackHandle(Map map) throws Exception {

        String location = (String) redisCache.getCacheObject("sys_config:sys:location");

        String id = MapUtils.getString(map, "id");
        // Rows with del_flag -1 or lower are excluded, while a null del_flag counts as 1 and stays
        // in; if several rows match, the newest by create_time is used.
        List<Procurement> list = procurementMapper.selectList(new QueryWrapper<Procurement>().eq("id", id)
                .gt("IFNULL(del_flag,1)", -1).orderByDesc("create_time"));

        if (CollectionUtils.isEmpty(list)) {
            return null;
        }

        Procurement procurement = list.get(0);

        // Inquiry style "12" is outside the "10"/"0" pair that report accepts, so a requisition
        // that has already produced an order cannot pass the inquiry gate again.
        procurement.setInquiryStyle("12");

        procurementMapper.updateById(procurement);

        //生成订单

        CgOrder cgorder = new CgOrder();

        // Spring BeanUtils copies the properties with matching names, so the order starts from the
        // requisition's fields; the lines below then set what differs.
        BeanUtils.copyProperties(procurement, cgorder);
        cgorder.setProcurementid(procurement.getId());
        // an order for a ship's application is sent to that ship
        if (!Constants.LOCATION_LAND.equals(procurement.getShipId())) {
            // Sync defaults and a sentTarget are set only when the ship id differs from
            // Constants.LOCATION_LAND; land orders get neither.
            HandelSyncDefaultValue.setSyncDefaultValue(cgorder);
            cgorder.setSentTarget(procurement.getShipId());
        }


        // The order reuses the requisition's id, so it can be found by requisition id; each order
        // line below likewise reuses its requisition line's id.
        String oederid = procurement.getId();

        cgorder.setId(oederid);

        cgOrderMapper.insert(cgorder);

        // Lines are selected by the same id with the same del_flag rule; an empty list leaves an
        // order with no lines.
        List<ProcurementInfo> _list = procurementInfoMapper.selectList(new QueryWrapper<ProcurementInfo>()
                .eq("procurementid", id)
                .gt("IFNULL(del_flag,1)", -1)
                .orderByDesc("create_time"));

        for (ProcurementInfo procurementInfo : _list) {
            CgOrderInfo cgorderInfo = new CgOrderInfo();

            BeanUtils.copyProperties(procurementInfo, cgorderInfo);

            cgorderInfo.setProcurementid(procurement.getId());
            cgorderInfo.setOrderid(oederid);

            // The line id and procurementInfoId both hold the source line's id, which keeps a
            // one-to-one link from each order line back to its requisition line.
            cgorderInfo.setId(procurementInfo.getId());
            cgorderInfo.setProcurementInfoId(procurementInfo.getId());


            cgOrderInfoMapper.insert(cgorderInfo);
        }


        // Null is returned on every path, and report ignores the value.
        return null;
    }

    @Override
    public AjaxResult report(List<String> asList) throws Exception {
        try {
            StringBuffer sb = new StringBuffer();
            for (String id : asList) {

                // selectById is not filtered by del_flag, unlike the line query below, which keeps
                // only lines whose del_flag is null or above -1.
                Procurement procurement = procurementMapper.selectById(id);
                List<ProcurementInfo> _List = procurementInfoMapper.selectList(new QueryWrapper<ProcurementInfo>()
                        .eq("procurementid", id).gt("IFNULL(del_flag,1)", -1));
                if(CollectionUtils.isEmpty(_List)){
                    // Problems are collected rather than thrown, so every id is checked. Any
                    // collected text turns the whole result into an error, but ids already handled
                    // in the loop stay reported. A requisition without lines is skipped.
                    sb.append("采购编号："+procurement.getApplyCode()+"没有录入采购明细，禁止上报! ");
                    continue;
                }
                // Each id has three outcomes: a status other than "9001001" gets the
                // duplicate-submission message; status "9001001" with an inquiry style other than
                // "10" or "0" gets the inquiry-unfinished message; anything else is submitted. For
                // example, status "9001001" with style "12" gets the inquiry message and is not
                // submitted.
                if ("9001001".equals(procurement.getIswfend())) {

                    if (!"10".equals(procurement.getInquiryStyle()) &&
                            !"0".equals(procurement.getInquiryStyle())) {
                        sb.append("采购编号："+procurement.getApplyCode()+"询价尚未完成，禁止上报! ");

                    } else {

                        // The map carries the current login user's id and name, empty workflow
                        // comments and the requisition id; the same map is passed to
                        // callBackHandle, which reads only "id".
                        String userId = String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId());
                        Map map = new HashMap();
                        map.put("userId", userId);
                        map.put("UserName", SecurityUtils.getUsername());
                        map.put("wfcomments", "");
                        map.put("id", id);
                        // Type "cg" selects this workflow; any reply other than "true" leaves the
                        // requisition without an order and adds no message.
                        if("true".equals(wf.engine(id, "cg", "0", map))) {

                            callBackHandle(map);
                        }
                    }
                } else {
                    sb.append("采购编号："+procurement.getApplyCode()+"已上报过,禁止重复上报! ");

                }

            }

            if(null != sb && sb.length() > 0){
                return AjaxResult.error(sb.toString());
            }

            return AjaxResult.success();
        } catch (Exception e) {
            e.printStackTrace();

            // Marks the surrounding Spring transaction rollback-only, so writes made for earlier
            // ids in this call are undone as well; the message is returned rather than thrown, and
            // currentTransactionStatus throws if no transaction is active.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return AjaxResult.error(e.getMessage());
        }
    }

    @Override
    public AjaxResult invalid(List<String> asList) throws Exception {
        // Requisitions have no void step here; null is returned.
        return null;
    }

}
