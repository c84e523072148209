/*
 * Workflow end callback for maintenance records. When a maintenance record is linked to a stock
 * inout, callBackHandle takes each active out row of that inout and checks and deducts the stock
 * row's itemNumber. For whole-number quantities it marks that many unconsumed detail rows of the
 * same item as used and links them to the inout. Finally it sets the inout to "9001003" with the
 * maintenance status. Ship "102" goes through the Zc mappers and every other ship through the JW
 * mappers, all inside one transaction. report always succeeds and invalid returns null.
 */
package com.dalvivik.project.workflow.callback;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.apply.mapper.JwApplyMapper;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.framework.workflow.WorkFlowEngine;
import com.dalvivik.project.core.framework.workflow.YwContentUtils;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoDetailMapper;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoMapper;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.core.project.system.mapper.SysTodolistMapper;
import com.dalvivik.project.core.project.system.service.ISysUserService;
import com.dalvivik.project.maintenance.domain.JwMaintenance;
import com.dalvivik.project.maintenance.mapper.JwMaintenanceMapper;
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
import com.dalvivik.project.zc.domain.ZcStockInout;
import com.dalvivik.project.zc.domain.ZcStocks;
import com.dalvivik.project.zc.domain.ZcStocksDetail;
import com.dalvivik.project.zc.domain.ZcStocksOut;
import com.dalvivik.project.zc.mapper.ZcStockInoutMapper;
import com.dalvivik.project.zc.mapper.ZcStocksDetailMapper;
import com.dalvivik.project.zc.mapper.ZcStocksMapper;
import com.dalvivik.project.zc.mapper.ZcStocksOutMapper;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.collections.MapUtils;
import org.apache.ibatis.session.SqlSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 保养单工作流完结回调
 *
 */
@Component("WorkFlowCallback_BY")
public class WorkFlowCallback_BY implements WorkFlowCallbackHandle {

    @Autowired
    JwMaintenanceMapper jwMaintenanceMapper;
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
	@Autowired
    private JWStocksDetailMapper jwStocksDetailMapper;

    @Autowired
    private ZcStocksOutMapper zcStocksOutMapper;

    @Autowired
    ZcStocksMapper zcStocksMapper;

    @Autowired
    ZcStockInoutMapper zcStockInoutMapper;

    @Autowired
    ZcStocksDetailMapper zcStocksDetailMapper;

    /**
     * Matches unsigned whole numbers only. "3" matches, while "2.5" or "-1" do not, yet those
     * still reduce stock above.
     */
    private  static  final Pattern PATTERN = Pattern.compile("^\\d+$");

	/**
	 * Any exception, including the shortage CustomException, rolls back every stock and detail
	 * update made earlier in this call.
	 */
	@Override
    @Transactional(rollbackFor =Exception.class )
	public  String callBackHandle(Map map) throws  Exception{
		String location = (String) redisCache.getCacheObject("sys_config:sys:location");
		String id=MapUtils.getString(map, "id");
		// The maintenance record must exist; a null here throws and rolls back, and nothing has
		// been written yet.
		JwMaintenance jwMaintenance= jwMaintenanceMapper.selectById(id);
		//关联了出库单时处理出库明细
		if(StringUtils.isNotBlank(jwMaintenance.getStockInoutId())) {
		    // Ship "102" uses the Zc tables and every other ship uses the JW tables. The two
		    // branches do the same steps.
		    if("102".equals(jwMaintenance.getShipId())){
                setZcStockOutDetail(jwMaintenance);
            }else {
                setStockOutDetail(jwMaintenance);
            }

        }
		// Always returns null, whether or not any stock was touched.
		return  null;
	}

	/**
	 * If the inout record is missing or has no active out rows, nothing changes, including the
	 * inout status.
	 */
	private void setStockOutDetail(JwMaintenance jwMaintenance) {
	    // The inout id is read from the maintenance record, so the inout row is looked up by that
	    // stored reference.
	    JWStockInout  jwStockInout=jwStockInoutMapper.selectById(jwMaintenance.getStockInoutId());
	    if(null!=jwStockInout){
	        LambdaQueryWrapper<JWStocksOut>  lqw=new LambdaQueryWrapper<>();
            lqw.eq(JWStocksOut::getStockInoutId,jwStockInout.getId());
            // A row counts as active when delFlag is null or greater than -1.
            lqw.and(wrapper -> wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag,"-1"));
            // The out rows are the ones linked to this inout; delFlag is compared as the string
            // "-1".
            List<JWStocksOut> jwStocksOutList = jwStocksOutMapper.selectList(lqw);
            if(!CollectionUtils.isEmpty(jwStocksOutList)){
                for(JWStocksOut jwStocksout : jwStocksOutList) {
                    // The out row's businessDetailId is used as the stock row id, and that row
                    // must exist. numberReduce gives itemNumber minus the out quantity. For
                    // example, stock "5" with out "3" gives 2 and passes, while out "7" gives -2
                    // and throws, which undoes the rows already processed.
                    JWStocks jwStocks = jwStocksMapper.selectById(jwStocksout.getBusinessDetailId());
                    //判断库存数量是否充足
                    if (StringUtils.numberReduce(jwStocks.getItemNumber(), jwStocksout.getStocksOutNumber()).compareTo(BigDecimal.ZERO) < 0) {
                        throw new CustomException("库存数量不足，无法出库！");
                    }
                    //扣减总库存
                    jwStocks.setItemNumber(String.valueOf(new BigDecimal(jwStocks.getItemNumber()).subtract(new BigDecimal(jwStocksout.getStocksOutNumber()))));
                    // The freeze value is only normalised: empty becomes "0", and any other value
                    // is written back unchanged.
                    BigDecimal fzNumber = new BigDecimal(StringUtils.isEmpty(jwStocks.getItemNumberFreeze()) ? "0" : jwStocks.getItemNumberFreeze());
                    // The freeze field is written as the BigDecimal's string form. For example, an
                    // empty value is saved as "0", and a non-numeric value throws and rolls back.
                    jwStocks.setItemNumberFreeze(String.valueOf(fzNumber));
                    // updateById saves both the reduced itemNumber and the normalised freeze value
                    // in one write.
                    jwStocksMapper.updateById(jwStocks);
                    // Detail rows are marked only for plain whole-number quantities. A digit
                    // string beyond int range makes parseInt throw and roll back.
                    if (StringUtils.isNotEmpty(jwStocksout.getStocksOutNumber()) && PATTERN.matcher(jwStocksout.getStocksOutNumber()).matches()) {
                        //出库数量是否大于0
                        int count = Integer.parseInt(jwStocksout.getStocksOutNumber());
                        // "0" matches PATTERN but reaches this check, so no detail rows are marked
                        // for it.
                        if (count > 0) {
                            //修改核销细节
                            LambdaQueryWrapper<JWStocksDetail> lqw2 = new LambdaQueryWrapper<>();
                            lqw2.eq(JWStocksDetail::getItemId, jwStocksout.getItemId());
                            // Only details of the same item that are still unmarked ("0") are
                            // candidates, so rows consumed earlier are never picked twice.
                            lqw2.eq(JWStocksDetail::getIsCk, "0");
                            // Details with the lowest isQrcode values are consumed first.
                            lqw2.orderByAsc(JWStocksDetail::getIsQrcode);
                            List<JWStocksDetail> list = jwStocksDetailMapper.selectList(lqw2);
                            //按出库数变更状态和id
                            for (int i = 0; i < count && i < list.size(); i++) {
                                // The loop stops at count or at the list size, whichever is
                                // smaller. For example, count 3 with only 2 unmarked details marks
                                // 2 and raises no error.
                                JWStocksDetail jwStocksDetail=list.get(i);
                                jwStocksDetail.setIsCk("1");
                                // Each consumed detail is tied to this inout, so the detail can be
                                // traced back to the outbound record that used it.
                                jwStocksDetail.setStockInoutId(jwStockInout.getId());
                                jwStocksDetailMapper.updateById(jwStocksDetail);
                            }
                        }
                    }
                }
                // The inout is marked "9001003" and copies the maintenance status only after all
                // out rows succeed.
                jwStockInout.setIswfend("9001003");
                // The inout status is overwritten with the maintenance record's status as it was
                // read at the start of callBackHandle.
                jwStockInout.setStatus(jwMaintenance.getStatus());
                jwStockInoutMapper.updateById(jwStockInout);
            }

        }

    }

    /**
     * Same steps as setStockOutDetail but on the Zc tables, including the check order, rollback
     * and detail-count rules.
     */
    private void setZcStockOutDetail(JwMaintenance jwMaintenance) {
        ZcStockInout  zcStockInout=zcStockInoutMapper.selectById(jwMaintenance.getStockInoutId());
        if(null!=zcStockInout){
            LambdaQueryWrapper<ZcStocksOut>  lqw=new LambdaQueryWrapper<>();
            lqw.eq(ZcStocksOut::getStockInoutId,zcStockInout.getId());
            lqw.and(wrapper -> wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag,"-1"));
            List<ZcStocksOut> zcStocksOutList = zcStocksOutMapper.selectList(lqw);
            if(!CollectionUtils.isEmpty(zcStocksOutList)){
                for(ZcStocksOut zcStocksout : zcStocksOutList) {
                    // As in the JW branch, the stock row must exist, and a negative remainder
                    // throws before this row is written.
                    ZcStocks zcStocks = zcStocksMapper.selectById(zcStocksout.getBusinessDetailId());
                    //判断库存数量是否充足
                    if (StringUtils.numberReduce(zcStocks.getItemNumber(), zcStocksout.getStocksOutNumber()).compareTo(BigDecimal.ZERO) < 0) {
                        throw new CustomException("库存数量不足，无法出库！");
                    }
                    //扣减总库存
                    zcStocks.setItemNumber(String.valueOf(new BigDecimal(zcStocks.getItemNumber()).subtract(new BigDecimal(zcStocksout.getStocksOutNumber()))));
                    // An empty freeze value becomes "0"; any other value must parse as a number or
                    // the call rolls back.
                    BigDecimal fzNumber = new BigDecimal(StringUtils.isEmpty(zcStocks.getItemNumberFreeze()) ? "0" : zcStocks.getItemNumberFreeze());
                    zcStocks.setItemNumberFreeze(String.valueOf(fzNumber));
                    zcStocksMapper.updateById(zcStocks);
                    if (StringUtils.isNotEmpty(zcStocksout.getStocksOutNumber()) && PATTERN.matcher(zcStocksout.getStocksOutNumber()).matches()) {
                        //出库数量是否大于0
                        int count = Integer.parseInt(zcStocksout.getStocksOutNumber());
                        if (count > 0) {
                            //修改核销细节
                            LambdaQueryWrapper<ZcStocksDetail> lqw2 = new LambdaQueryWrapper<>();
                            lqw2.eq(ZcStocksDetail::getItemId, zcStocksout.getItemId());
                            lqw2.eq(ZcStocksDetail::getIsCk, "0");
                            // Details with the lowest isQrcode values are consumed first, matching
                            // the JW branch.
                            lqw2.orderByAsc(ZcStocksDetail::getIsQrcode);
                            List<ZcStocksDetail> list = zcStocksDetailMapper.selectList(lqw2);
                            //按出库数变更状态和id
                            for (int i = 0; i < count && i < list.size(); i++) {
                                // At most count details are marked, limited by how many unmarked
                                // rows exist for the item.
                                ZcStocksDetail zcStocksDetail=list.get(i);
                                zcStocksDetail.setIsCk("1");
                                zcStocksDetail.setStockInoutId(zcStockInout.getId());
                                zcStocksDetailMapper.updateById(zcStocksDetail);
                            }
                        }
                    }
                }
                // Reached only after every Zc out row succeeds, so the inout never shows "9001003"
                // with partly applied stock.
                zcStockInout.setIswfend("9001003");
                zcStockInout.setStatus(jwMaintenance.getStatus());
                zcStockInoutMapper.updateById(zcStockInout);
            }

        }

    }

	/**
	 * Performs no work and always reports success.
	 */
	@Override
	public AjaxResult report(List<String> asList) throws Exception {
		return AjaxResult.success();
	}

	/**
	 * Returns null, so callers get no AjaxResult for invalidation.
	 */
	@Override
	public AjaxResult invalid(List<String> asList) throws Exception {
		return null;
	}
	
}
