/*
 * Starts the "qx" workflow for fault reports and, once the engine returns "true", posts the
 * stock-out linked to each report. report checks each report's iswfend, builds the user map and
 * calls the engine. callBackHandle then loads the report by the map's id and resolves its
 * stockInoutId first in the JW tables, falling back to the ZC tables. For each out line that is
 * not deleted, it deducts the quantity from the stock row and flags that many unissued detail
 * rows, then stamps the in/out record with "9001003" and the report's status. The report is passed
 * to updateJwFaultHandle in every case, and exceptions propagate to report, which marks the
 * transaction rollback-only.
 */
package com.dalvivik.project.workflow.callback;

import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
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
import com.dalvivik.project.fault.domain.JwFaultReport;
import com.dalvivik.project.fault.mapper.JwFaultMapper;
import com.dalvivik.project.fault.mapper.JwFaultReportMapper;
import com.dalvivik.project.stock.domain.JWStockInout;
import com.dalvivik.project.stock.domain.JWStocks;
import com.dalvivik.project.stock.domain.JWStocksDetail;
import com.dalvivik.project.stock.domain.JWStocksOut;
import com.dalvivik.project.stock.mapper.JWStockInoutMapper;
import com.dalvivik.project.stock.mapper.JWStocksDetailMapper;
import com.dalvivik.project.stock.mapper.JWStocksInMapper;
import com.dalvivik.project.stock.mapper.JWStocksMapper;
import com.dalvivik.project.stock.mapper.JWStocksOutMapper;
import com.dalvivik.project.zc.domain.ZcStockInout;
import com.dalvivik.project.zc.domain.ZcStocks;
import com.dalvivik.project.zc.domain.ZcStocksDetail;
import com.dalvivik.project.zc.domain.ZcStocksOut;
import com.dalvivik.project.zc.mapper.ZcStockInoutMapper;
import com.dalvivik.project.zc.mapper.ZcStocksDetailMapper;
import com.dalvivik.project.zc.mapper.ZcStocksMapper;
import com.dalvivik.project.zc.mapper.ZcStocksOutMapper;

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

/**
 * @Function 工作流事件回调
 */
@Component("WorkFlowCallback_QX")
public class WorkFlowCallback_QX implements WorkFlowCallbackHandle {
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
    private JwFaultReportMapper jwFaultReportMapper;
    @Autowired
    private JWStocksMapper jwStocksMapper;
    @Autowired
    private RedisCache redisCache;
    @Autowired
    private ISysUserService userService;
    @Autowired
    JwFaultMapper jwFaultMapper;
    @Autowired
    WorkFlowEngine wf;
    @Autowired
    YwContentUtils ywContentUtils;
    @Autowired
    private SqlSession sqlSession;
    @Autowired
    private JWStocksDetailMapper jwStocksDetailMapper;

    @Autowired
    private ZcStockInoutMapper zcStockInoutMapper;
    @Autowired
    private ZcStocksOutMapper zcStocksOutMapper;
    @Autowired
    private ZcStocksMapper zcStocksMapper;
    @Autowired
    ZcStocksDetailMapper zcStocksDetailMapper;

    /**
     * Without the UNICODE_CHARACTER_CLASS flag, \d means 0-9. So "3" matches, while "3.5", "-1"
     * and "" do not, and only matching quantities flag detail rows.
     */
    private static final Pattern PATTERN = Pattern.compile("^\\d+$");
    /**
     * @Function callBackHandle:事件回调
     */
    @Override
    public String callBackHandle(Map m) throws Exception {
        String location= (String) redisCache.getCacheObject("sys_config:sys:location");

        // The id comes from the map that report builds; MapUtils.getString yields null if the key
        // is absent.
        String id= MapUtils.getString(m,"id");
        JwFaultReport jwFaultReport = jwFaultReportMapper.selectById(id);

        // A report with a blank stockInoutId skips all stock work and goes straight to
        // updateJwFaultHandle.
        if (StringUtils.isNotBlank(jwFaultReport.getStockInoutId())){
            JWStockInout jWinout = this.jwStockInoutMapper.selectById(jwFaultReport.getStockInoutId());
            // A null result here sends the same id to the ZC tables in the else branch below.
            if (null != jWinout) {
                LambdaQueryWrapper<JWStocksOut> lqw = new LambdaQueryWrapper();
                lqw.eq(JWStocksOut::getStockInoutId, jWinout.getId());

                // The and-group wraps the condition as (del_flag IS NULL OR del_flag > '-1').
                // Without it the OR would escape, giving stock_inout_id = ? AND del_flag IS NULL
                // OR del_flag > '-1', which also matches other records' lines.
                lqw.and(wrapper -> {
                    LambdaQueryWrapper<JWStocksOut> lqw3 =  wrapper.isNull(JWStocksOut::getDelFlag).or().gt(JWStocksOut::getDelFlag,"-1");
                });

                List<JWStocksOut> jwStocksOutList = this.jwStocksOutMapper.selectList(lqw);
                // With no live out lines, neither the stock rows nor the in/out record are
                // updated, so its iswfend stays unchanged.
                if (!CollectionUtils.isEmpty(jwStocksOutList)) {
                    for (JWStocksOut jwStocksout : jwStocksOutList) {
                        // The stock row to deduct from is found through the out line's
                        // businessDetailId.
                        JWStocks jwStocks = this.jwStocksMapper.selectById(jwStocksout.getBusinessDetailId());
                        // Each line is checked just before its own update, for example 10 on hand
                        // minus 3 out leaves 7, while 2 minus 3 gives -1 and throws. Lines saved
                        // before the throw are undone with the caller's transaction: report marks
                        // it for rollback and returns the error, and an approval fails whole.
                        if (StringUtils.numberReduce(jwStocks.getItemNumber(), jwStocksout.getStocksOutNumber()).compareTo(BigDecimal.ZERO) < 0) {
                            throw new CustomException("\u5e93\u5b58\u6570\u91cf\u4e0d\u8db3\uff0c\u65e0\u6cd5\u51fa\u5e93\uff01");
                        }

                        // Quantities are stored as strings and subtracted as BigDecimal, keeping
                        // scale: "10" minus "3" gives "7", and "10.5" minus "0.5" gives "10.0".
                        jwStocks.setItemNumber(String.valueOf(new BigDecimal(jwStocks.getItemNumber()).subtract(new BigDecimal(jwStocksout.getStocksOutNumber()))));
                        // An empty freeze amount is written back as "0"; any other value is
                        // rewritten unchanged in BigDecimal form, so the frozen quantity is not
                        // reduced here.
                        BigDecimal fzNumber = new BigDecimal(StringUtils.isEmpty(jwStocks.getItemNumberFreeze())?"0":jwStocks.getItemNumberFreeze());
                        jwStocks.setItemNumberFreeze(String.valueOf(fzNumber));
                        this.jwStocksMapper.updateById(jwStocks);

                        // Whole-number quantities also flag detail rows: "3" flags up to three
                        // rows, while "2.5" deducts 2.5 from stock but flags none.
                        if (StringUtils.isNotEmpty(jwStocksout.getStocksOutNumber()) && PATTERN.matcher(jwStocksout.getStocksOutNumber()).matches()) {
                            // A digit string beyond int range, such as "99999999999", makes
                            // parseInt throw NumberFormatException, which reaches report like any
                            // other exception.
                            int count = Integer.parseInt(jwStocksout.getStocksOutNumber());
                            if (count > 0) {
                                LambdaQueryWrapper<JWStocksDetail> lqw2 = new LambdaQueryWrapper<>();
                                lqw2.eq(JWStocksDetail::getItemId, jwStocksout.getItemId());
                                lqw2.eq(JWStocksDetail::getIsCk, "0");
                                // Free rows (isCk "0") of the same item are taken in ascending
                                // isQrcode order, so rows with the lowest isQrcode values are
                                // issued first.
                                lqw2.orderByAsc(JWStocksDetail::getIsQrcode);
                                List<JWStocksDetail> list = jwStocksDetailMapper.selectList(lqw2);
                                // Stops at the smaller of count and the free rows found. For
                                // example, count 5 with three free rows flags three and raises no
                                // error.
                                for (int i = 0; i < count && i < list.size(); i++) {
                                    JWStocksDetail jwStocksDetail = list.get(i);
                                    // Setting isCk to "1" removes the row from the free-row query
                                    // on later runs and ties it to this in/out record.
                                    jwStocksDetail.setIsCk("1");
                                    jwStocksDetail.setStockInoutId(jWinout.getId());
                                    jwStocksDetailMapper.updateById(jwStocksDetail);
                                }
                            }
                        }
                    }

                    // The in/out record is stamped only after every out line has been deducted, so
                    // a throw above leaves it unstamped in the same transaction.
                    jWinout.setIswfend("9001003");
                    jWinout.setStatus(jwFaultReport.getStatus());
                    jwStockInoutMapper.updateById(jWinout);
                }
            }else{
                // 不是JW出入库单时按ZC出入库单出库
                ZcStockInout inout = this.zcStockInoutMapper.selectById(jwFaultReport.getStockInoutId());
                // For an object, ObjectUtil.isNotEmpty is a null check. This branch repeats the JW
                // steps against the ZC tables and mappers.
                if (ObjectUtil.isNotEmpty(inout)) {
                    LambdaQueryWrapper<ZcStocksOut> lqw = new LambdaQueryWrapper();
                    lqw.eq(ZcStocksOut::getStockInoutId, inout.getId());
                    lqw.and(wrapper -> {
                        LambdaQueryWrapper<ZcStocksOut> lqw3 =  wrapper.isNull(ZcStocksOut::getDelFlag).or().gt(ZcStocksOut::getDelFlag,"-1");
                    });

                    List<ZcStocksOut> zcStocksOutList = this.zcStocksOutMapper.selectList(lqw);
                    if (!CollectionUtils.isEmpty(zcStocksOutList)) {
                        for (ZcStocksOut zcStocksout : zcStocksOutList) {
                            ZcStocks zcStocks = this.zcStocksMapper.selectById(zcStocksout.getBusinessDetailId());
                            // Same per-line shortage check as the JW branch: a negative result
                            // from numberReduce aborts the whole callback.
                            if (StringUtils.numberReduce(zcStocks.getItemNumber(), zcStocksout.getStocksOutNumber()).compareTo(BigDecimal.ZERO) < 0) {
                                throw new CustomException("\u5e93\u5b58\u6570\u91cf\u4e0d\u8db3\uff0c\u65e0\u6cd5\u51fa\u5e93\uff01");
                            }

                            // Same BigDecimal string subtraction as the JW branch, for example
                            // "10" minus "3" gives "7".
                            zcStocks.setItemNumber(String.valueOf(new BigDecimal(zcStocks.getItemNumber()).subtract(new BigDecimal(zcStocksout.getStocksOutNumber()))));
                            BigDecimal fzNumber = new BigDecimal(StringUtils.isEmpty(zcStocks.getItemNumberFreeze())?"0":zcStocks.getItemNumberFreeze());
                            zcStocks.setItemNumberFreeze(String.valueOf(fzNumber));
                            this.zcStocksMapper.updateById(zcStocks);

                            if (StringUtils.isNotEmpty(zcStocksout.getStocksOutNumber()) && PATTERN.matcher(zcStocksout.getStocksOutNumber()).matches()) {
                                int count = Integer.parseInt(zcStocksout.getStocksOutNumber());
                                if (count > 0) {
                                    LambdaQueryWrapper<ZcStocksDetail> lqw2 = new LambdaQueryWrapper<>();
                                    lqw2.eq(ZcStocksDetail::getItemId, zcStocksout.getItemId());
                                    lqw2.eq(ZcStocksDetail::getIsCk, "0");
                                    lqw2.orderByAsc(ZcStocksDetail::getIsQrcode);
                                    List<ZcStocksDetail> list = zcStocksDetailMapper.selectList(lqw2);
                                    // As in the JW branch, at most count free rows are flagged,
                                    // taken in ascending isQrcode order.
                                    for (int i = 0; i < count && i < list.size(); i++) {
                                        ZcStocksDetail zcStocksDetail = list.get(i);
                                        zcStocksDetail.setIsCk("1");
                                        zcStocksDetail.setStockInoutId(inout.getId());
                                        zcStocksDetailMapper.updateById(zcStocksDetail);
                                    }
                                }
                            }
                        }

                        // Marks the ZC in/out record the same way as the JW one, with "9001003"
                        // and the fault report's status.
                        inout.setIswfend("9001003");
                        inout.setStatus(jwFaultReport.getStatus());
                        zcStockInoutMapper.updateById(inout);
                    }
                }
            }
        }

        // Reached for every report, including those with no stockInoutId or whose id matched no
        // record in either table.
        this.jwFaultReportMapper.updateJwFaultHandle(jwFaultReport);
        // report ignores this return value.
        return null;
    }


    /**
     * @Function report:上报
     */
    @Override
    public AjaxResult report(List<String> array) throws Exception  {
        try {
            //点击上报
            for(String bussid : array){
                JwFaultReport jwFaultReport = jwFaultReportMapper.selectById(bussid);
                // Only reports whose iswfend is "9001001" go to the engine.
                if ("9001001".equals(jwFaultReport.getIswfend())) {
                    // 当前登录用户ID
                    String userId = String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId());
                    Map map = new HashMap();
                    map.put("userId",userId);
                    map.put("UserName",SecurityUtils.getUsername());
                    map.put("wfcomments","");
                    map.put("id",bussid);
                    // Stock is posted only when the engine returns exactly "true" for flow key
                    // "qx".
                    if ("true".equals(wf.engine(bussid,"qx","0",map))){
                        callBackHandle(map);
                    }
                }else{
                    // Returns on the first report that fails the check, so later ids are never
                    // processed. Earlier ids keep their changes because this path does not mark
                    // the transaction for rollback.
                    return  AjaxResult.error("\u5df2\u4e0a\u62a5\u8fc7,\u7981\u6b62\u91cd\u590d\u4e0a\u62a5!");
                }
            }
            return AjaxResult.success();
        } catch (Exception e) {
            e.printStackTrace();
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            // The exception's message, such as the CustomException thrown on a shortage, becomes
            // the error text returned to the caller.
            return AjaxResult.error(e.getMessage());
        }
    }
    /**
     * @Function invalid:作废
     */
    @Override
    public AjaxResult invalid(List<String> array) throws Exception  {
        return null;
    }

}
