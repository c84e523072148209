/*
 * Carries out a stock-out document after its workflow submission succeeds. report checks that each
 * stock in/out document is at status "9001001", submits it to the workflow engine with type "ck"
 * and calls callBackHandle on a "true" reply. callBackHandle subtracts each live stock-out line's
 * quantity from its stock row. It then marks that many unit detail rows as out (isCk "1") and
 * links them to the document, taking first the rows named on the line and then free rows of the
 * same item. Finally it sets the document's status to "9001003". invalid applies the same status
 * gate but sends the document to the engine's void check instead.
 */
package com.dalvivik.project.workflow.callback;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.apply.mapper.JwApplyMapper;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.workflow.WorkFlowEngine;
import com.dalvivik.project.core.framework.workflow.YwContentUtils;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoDetailMapper;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoMapper;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.core.project.system.mapper.SysTodolistMapper;
import com.dalvivik.project.core.project.system.service.ISysUserService;
import com.dalvivik.project.procurement.mapper.CgOrderInfoMapper;
import com.dalvivik.project.procurement.mapper.CgOrderMapper;
import com.dalvivik.project.procurement.mapper.ProcurementInfoMapper;
import com.dalvivik.project.procurement.mapper.ProcurementMapper;
import com.dalvivik.project.stock.domain.JWStockInout;
import com.dalvivik.project.stock.domain.JWStocks;
import com.dalvivik.project.stock.domain.JWStocksDetail;
import com.dalvivik.project.stock.domain.JWStocksOut;
import com.dalvivik.project.stock.mapper.JWStockInoutMapper;
import com.dalvivik.project.stock.mapper.JWStocksDetailMapper;
import com.dalvivik.project.stock.mapper.JWStocksInMapper;
import com.dalvivik.project.stock.mapper.JWStocksMapper;
import com.dalvivik.project.stock.mapper.JWStocksOutMapper;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.collections.MapUtils;
import org.apache.ibatis.session.SqlSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Component("WorkFlowCallback_CK")
public class WorkFlowCallback_CK implements WorkFlowCallbackHandle {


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
    private JWStocksOutMapper jwStocksOutMapper;

    @Autowired
    private JWStockInoutMapper jwStockInoutMapper;

    @Autowired
    private JwApplyMapper jwApplyMapper;

    @Autowired
    private JWStocksMapper jwStocksMapper;

    @Autowired
    private JWStocksDetailMapper jwStocksDetailMapper;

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

        // The document is read by the map's id and must exist, because its id drives the line
        // query.
        JWStockInout inout = jwStockInoutMapper.selectById(id);

        LambdaQueryWrapper<JWStocksOut> lqw = new LambdaQueryWrapper<>();
        // Only lines of this document with delFlag null or greater than "-1" are processed.
        lqw.eq(JWStocksOut::getStockInoutId, inout.getId());
        lqw.and(wrapper->{
            wrapper.isNull(JWStocksOut::getDelFlag).or().gt(JWStocksOut::getDelFlag,"-1");
        });
        List<JWStocksOut> zcStocksOutList = jwStocksOutMapper.selectList(lqw);

        // With no live lines nothing is written, not even the status change at the end.
        if(!CollectionUtils.isEmpty(zcStocksOutList)){
            for (JWStocksOut zcStocksout:zcStocksOutList){

                //更新库存数量
                JWStocks zcStocks = jwStocksMapper.selectById(zcStocksout.getBusinessDetailId());
                // The shortage check runs on the stock row named by businessDetailId, before
                // anything is written for this line, and throws when StringUtils.numberReduce of
                // stock and out quantity is below zero. For example, stock "3" with out "5" gives
                // -2, which stops the whole callback, including the status change.
                if (StringUtils.numberReduce(zcStocks.getItemNumber(),zcStocksout.getStocksOutNumber()).compareTo(BigDecimal.ZERO) < 0) {
                    throw new CustomException("库存数量不足，无法出库！");
                }
                // Quantities are stored as strings and subtracted as BigDecimal, so stock "10"
                // with out "5" becomes "5", and out "2.5" leaves "7.5".
                zcStocks.setItemNumber(String.valueOf(new BigDecimal(zcStocks.getItemNumber()).subtract(new BigDecimal(zcStocksout.getStocksOutNumber()))));

                // The freeze value is only normalized: empty or null becomes "0", and any other
                // value is written back as parsed, unaffected by the out quantity.
                BigDecimal fzNumber = new BigDecimal(StringUtils.isEmpty(zcStocks.getItemNumberFreeze()) ? "0" : zcStocks.getItemNumberFreeze());
                zcStocks.setItemNumberFreeze(String.valueOf(fzNumber));
                jwStocksMapper.updateById(zcStocks);

                // Detail rows are marked only for whole-number quantities with an optional sign; a
                // quantity such as "2.5" still reduces the stock above but marks no detail rows.
                if(Pattern.compile("^[-\\+]?[\\d]*$").matcher(zcStocksout.getStocksOutNumber()).matches()){

                    //更新所有备注绑定的数据，是否出库，入库单号
                    int count = 0;


                    // First pass: of the comma-separated detail ids named on the line, only rows
                    // with isCk "0" are marked and counted; rows already out are skipped and not
                    // counted.
                    if (StringUtils.isNotBlank(zcStocksout.getStocksDetailIds())) {

                        String[] stockDetails = zcStocksout.getStocksDetailIds().split(",");
                        for (String stockDetail : stockDetails) {

                            JWStocksDetail zcStocksDetail = jwStocksDetailMapper.selectById(stockDetail);

                            //必须是可出库并且未出库的数据
                            if ("0".equals(zcStocksDetail.getIsCk())) {
                                count++;
                                zcStocksDetail.setIsCk("1");
                                zcStocksDetail.setStockInoutId(inout.getId());

                                jwStocksDetailMapper.updateById(zcStocksDetail);
                            }
                        }
                    }

                    // The remainder comes from free rows of the same item. For example, out "5"
                    // with named ids a, b and c, where c is already out, gives count 2 and _count
                    // 3, so three more free rows are marked; a remainder of zero or less skips
                    // this step.
                    int _count = Integer.valueOf(zcStocksout.getStocksOutNumber()) - count;
                    if (_count > 0) {

                        LambdaQueryWrapper<JWStocksDetail> lqw2 = new LambdaQueryWrapper<>();
                        lqw2.eq(JWStocksDetail::getItemId,zcStocksout.getItemId());
                        lqw2.eq(JWStocksDetail::getIsCk,"0");
                        // Rows are taken in ascending isQrcode order with no further tie-break, so
                        // the database decides which of several rows with equal isQrcode are
                        // picked.
                        lqw2.orderByAsc(JWStocksDetail::getIsQrcode);

                        //根据库存编号以及数量 查询出具体哪几条数据  优先处理非二维码管理的物料
                        List<JWStocksDetail> _list = jwStocksDetailMapper.selectList(lqw2);
                        // With fewer than _count free units, only those there are marked.
                        for (int i = 0; i < _count && i < _list.size(); i++) {

                            JWStocksDetail _jwStocksDetail = _list.get(i);
                            _jwStocksDetail.setIsCk("1");
                            _jwStocksDetail.setStockInoutId(inout.getId());

                            jwStocksDetailMapper.updateById(_jwStocksDetail);

                        }
                    }
                }
            }

            // Status "9001003" is written once, after all lines, and only when there was at least
            // one line.
            inout.setIswfend("9001003");
            jwStockInoutMapper.updateById(inout);

        }
        // Null is returned on every path, and report ignores it.
        return null;
    }

    @Override
    public AjaxResult report(List<String> asList) throws Exception {
        try {

            // Unlike the purchase callback, the first bad id stops the loop by throwing, and the
            // outer catch turns it into a single error.
            for (String id : asList) {

                JWStockInout inout = jwStockInoutMapper.selectById(id);

                // Only documents at status "9001001" are submitted; any other status throws the
                // duplicate-submission message.
                if("9001001".equals(inout.getIswfend())){

                    String userId = String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId());
                    Map map = new HashMap();
                    map.put("userId", userId);
                    map.put("UserName", SecurityUtils.getUsername());
                    map.put("wfcomments", "");
                    map.put("id", id);
                    try{
                        // Type "ck" selects this workflow; callBackHandle runs only on a "true"
                        // reply, and any exception from the engine or the callback, including the
                        // stock-shortage one, is replaced by the generic workflow error.
                        if("true".equals(wf.engine(id, "ck", "0", map))) {

                            callBackHandle(map);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        throw new CustomException("上报工作流错误，请联系管理员!");
                    }
                } else {
                    throw new CustomException( "已上报过,禁止重复上报!");

                }
            }

           return AjaxResult.success();
        } catch (Exception e) {
            e.printStackTrace();
            // Marks the surrounding Spring transaction rollback-only, so stock, detail and status
            // changes made for earlier ids in this call are undone as well;
            // currentTransactionStatus throws if no transaction is active.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return AjaxResult.error(e.getMessage());

        }
    }

    @Override
    public AjaxResult invalid(List<String> asList) throws Exception {

        try {

            for (String id : asList) {

                JWStockInout inout = jwStockInoutMapper.selectById(id);

                // Same status gate and messages as report, but it goes through wf.invalidCheck.
                if("9001001".equals(inout.getIswfend())){


                    String userId = String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId());
                    Map map = new HashMap();
                    map.put("userId", userId);
                    map.put("UserName", SecurityUtils.getUsername());
                    map.put("wfcomments", "");
                    map.put("id", id);
                    try {
                        // Voiding only marks the document void; the stock is left as it is.
                        wf.invalidCheck(id, "ck", "0", map);
                    }catch (Exception e){
                        e.printStackTrace();
                        throw new CustomException("上报工作流错误，请联系管理员!");
                    }
                } else {
                    throw new CustomException( "已上报过,禁止重复上报!");

                }
            }
            return AjaxResult.success();
        } catch (Exception e) {
            // Unlike report, this catch only returns the message and does not mark the transaction
            // rollback-only.
            e.printStackTrace();
            return AjaxResult.error(e.getMessage());

        }
    }

}
