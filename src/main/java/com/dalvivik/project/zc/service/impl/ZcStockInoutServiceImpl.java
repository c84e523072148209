/*
 * Keeps stock documents: entry ("rk") and exit ("ck") headers, each with child rows linked through
 * the header id. saveVo picks the path by type, gives the header a code and an unreported state,
 * inserts it, and then inserts its rows. updateVoById replaces the child rows as a whole.
 * reportByIds marks documents as reported. For an entry, it hands consume-managed rows to
 * PmsRkHandle. For an exit, it deducts stock and flags unit detail rows as out. The QR-code
 * helpers prefill rows from a scanned id, and addStockInByScanQrCode adds each scan to the newest
 * open entry document of the order. Editing, deleting and reporting are all allowed only while
 * iswfend is "9001001".
 */
package com.dalvivik.project.zc.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.DateUtils;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.UserUtils;
import com.dalvivik.project.core.common.utils.bean.BeanUtils;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.common.utils.vo.VoUtil;
import com.dalvivik.project.core.framework.workflow.WorkFlowEngine;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.domain.TmpQrcode;
import com.dalvivik.project.core.project.system.mapper.TmpQrcodeMapper;
import com.dalvivik.project.core.project.system.service.ISysConfigService;
import com.dalvivik.project.procurement.domain.CgOrder;
import com.dalvivik.project.procurement.domain.CgOrderInfo;
import com.dalvivik.project.procurement.mapper.CgOrderInfoMapper;
import com.dalvivik.project.procurement.mapper.CgOrderMapper;
import com.dalvivik.project.procurement.mapper.ProcurementInfoMapper;
import com.dalvivik.project.procurement.mapper.ProcurementMapper;
import com.dalvivik.project.zc.domain.ZcStockInout;
import com.dalvivik.project.zc.domain.ZcStocks;
import com.dalvivik.project.zc.domain.ZcStocksDetail;
import com.dalvivik.project.zc.domain.ZcStocksIn;
import com.dalvivik.project.zc.domain.ZcStocksOut;
import com.dalvivik.project.zc.mapper.ZcInstrumentMapper;
import com.dalvivik.project.zc.mapper.ZcStockInoutMapper;
import com.dalvivik.project.zc.mapper.ZcStocksDetailMapper;
import com.dalvivik.project.zc.mapper.ZcStocksInMapper;
import com.dalvivik.project.zc.mapper.ZcStocksMapper;
import com.dalvivik.project.zc.mapper.ZcStocksOutMapper;
import com.dalvivik.project.zc.service.IZcStockInoutService;
import com.dalvivik.project.zc.service.impl.handle.PmsRkHandle;
import com.dalvivik.project.zc.service.impl.util.RkCheckUtil;
import com.dalvivik.project.zc.vo.ZcStockInoutVo;
import com.dalvivik.project.zc.vo.ZcStocksInVo;
import com.dalvivik.project.zc.vo.ZcStocksOutVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 出入库单据主表Service业务层处理
 */
@Service
public class ZcStockInoutServiceImpl extends ServiceImpl<ZcStockInoutMapper, ZcStockInout> implements IZcStockInoutService
{

    @Autowired
    ZcStockInoutMapper dalvivikStockInoutMapper;
    @Autowired
    ZcStocksInMapper zcStocksInMapper;
    @Autowired
    ZcStocksOutMapper zcStocksOutMapper;
    @Autowired
    ProcurementMapper procurementMapper;
    @Autowired
    ProcurementInfoMapper procurementInfoMapper;
    @Autowired
    private CgOrderInfoMapper cgOrderInfoMapper;
    @Autowired
    private CgOrderMapper cgOrderMapper;

    @Autowired
    ZcInstrumentMapper instrumentMapper;
    /**
     * Every save and update reads the "sys:location" setting from here, and that value is both
     * appended to document codes and stamped as the ship id on headers and rows.
     */
    @Autowired
    ISysConfigService sysConfigService;
    @Autowired
    WorkFlowEngine wf;

    @Autowired
    private VoUtil voUtil;

    @Autowired
    private TmpQrcodeMapper tmpQrcodeMapper;
    @Autowired
    private ZcStocksDetailMapper zcStocksDetailMapper;
    @Autowired
    private ZcStocksMapper zcStocksMapper;
    /**
     * 保存出入库Vo数据
     *
     * @param zcDalvivikStockInoutvo
     * @return
     */
    @Override
    public boolean saveVo(ZcStockInoutVo zcDalvivikStockInoutvo){
        // The sync defaults are applied to the header before the type is checked. A type other
        // than "rk" or "ck", null included, returns false and writes nothing.
        HandelSyncDefaultValue.setSyncDefaultValue(zcDalvivikStockInoutvo);

        if ("rk".equals(zcDalvivikStockInoutvo.getStockInoutType()))
            return saveVoIn(zcDalvivikStockInoutvo);
        if ("ck".equals(zcDalvivikStockInoutvo.getStockInoutType()))
            return saveVoOut(zcDalvivikStockInoutvo);
        return false;
    }

    /**
     * 保存出库数据
     *
     * @param zcDalvivikStockInoutvo
     * @return
     */
    private boolean saveVoOut(ZcStockInoutVo zcDalvivikStockInoutvo) {
        // The running number counts every non-deleted CK row, with a null del_flag counted as
        // present. It is not reset per day. For example, with location "A" and 41 rows, a date
        // "YYYY-MM-DD" gives "CK" + "YYYYMMDD" + "A" + "42". If a document, deleted or not, still
        // holds that code, the number is raised until the code is free.
        int count = dalvivikStockInoutMapper.selectCount(new QueryWrapper<ZcStockInout>().gt("IFNULL(del_flag,1)",-1).eq("stock_inout_type","CK"))+1;

        // The date with its dashes removed comes first, then the location, so one document code
        // mixes both.
        String prefix = "CK" + DateUtils.getDate().replaceAll("-","") +
                sysConfigService.selectConfigByKey("sys:location");
        while (dalvivikStockInoutMapper.selectCount(new QueryWrapper<ZcStockInout>().eq("stock_inout_code", prefix + count)) > 0) { count++; }
        zcDalvivikStockInoutvo.setStockInoutCode(prefix + count);
        zcDalvivikStockInoutvo.setApplyCode(zcDalvivikStockInoutvo.getStockInoutCode());
        // New documents start as status "1000000" and iswfend "9001001". updateVoById, reportByIds
        // and removeInlogicByIds treat this pair as the unreported, editable state.
        zcDalvivikStockInoutvo.setStatus("1000000");
        zcDalvivikStockInoutvo.setIswfend("9001001");
        zcDalvivikStockInoutvo.setShipId(sysConfigService.selectConfigByKey("sys:location"));
        zcDalvivikStockInoutvo.setItemType("ck");
        zcDalvivikStockInoutvo.setSource("0");

        // The header is inserted first because each child row needs the id that MyBatis-Plus fills
        // in on insert.
        dalvivikStockInoutMapper.insert(zcDalvivikStockInoutvo);

        if (zcDalvivikStockInoutvo != null && !CollectionUtils.isEmpty(zcDalvivikStockInoutvo.getStockOutList())) {
            for (ZcStocksOut out : zcDalvivikStockInoutvo.getStockOutList()) {
                out.setStockInoutId(zcDalvivikStockInoutvo.getId());
                out.setShipId(sysConfigService.selectConfigByKey("sys:location"));
                HandelSyncDefaultValue.setNotSyncDefaultValue(out);
                // Each exit row passes ckNumberCheck just before its own insert. Rows inserted
                // earlier in the loop, and the header, have already been written at that point.
                RkCheckUtil.ckNumberCheck(out);
                zcStocksOutMapper.insert(out);
            }
        }
        return true;
    }

    /**
     * 保存入库数据
     *
     * @param zcDalvivikStockInoutvo
     * @return
     */
    private boolean saveVoIn(ZcStockInoutVo zcDalvivikStockInoutvo) {

        // Category "001" marks an entry made against a purchase order whose id is businessId. Only
        // these entries flip the order flags and run rkNumberCheck on each row.
        boolean isOrderRk = false;
        if ("001".equals(zcDalvivikStockInoutvo.getStockInoutCategory())){
            CgOrder cgOrder = cgOrderMapper.selectById(zcDalvivikStockInoutvo.getBusinessId());
            // The order and its lines are set to isrk "2901002" as soon as the document is saved,
            // before the header insert.
            cgOrder.setIsrk("2901002");
            cgOrderMapper.updateById(cgOrder);
            // The update entity carries only isrk, so MyBatis-Plus sets that single column on
            // every non-deleted line of the order.
            LambdaUpdateWrapper<CgOrderInfo> luw = new LambdaUpdateWrapper<>();
            luw.eq(CgOrderInfo::getOrderid,cgOrder.getId());
            // Wrapping the null-or-greater test in and(...) keeps the OR inside parentheses.
            // Without it the OR would escape the orderid condition and match lines of other
            // orders.
            luw.and(wrapper ->{
                wrapper.isNull(CgOrderInfo::getDelFlag)
                        .or()
                        .gt(CgOrderInfo::getDelFlag,"-1");
            });
            CgOrderInfo cgOrderInfo = new CgOrderInfo();
            cgOrderInfo.setIsrk("2901002");
            cgOrderInfoMapper.update(cgOrderInfo,luw);
            isOrderRk = true;
        }

        int count = dalvivikStockInoutMapper.selectCount(new QueryWrapper<ZcStockInout>().gt("IFNULL(del_flag,1)",-1).eq("stock_inout_type","RK"))+1;

        String prefix = "RK" + DateUtils.getDate().replaceAll("-","") +
                sysConfigService.selectConfigByKey("sys:location");
        while (dalvivikStockInoutMapper.selectCount(new QueryWrapper<ZcStockInout>().eq("stock_inout_code", prefix + count)) > 0) { count++; }
        zcDalvivikStockInoutvo.setStockInoutCode(prefix + count);
        zcDalvivikStockInoutvo.setApplyCode(zcDalvivikStockInoutvo.getStockInoutCode());
        zcDalvivikStockInoutvo.setStatus("1000000");
        zcDalvivikStockInoutvo.setIswfend("9001001");
        zcDalvivikStockInoutvo.setItemType("rk");
        zcDalvivikStockInoutvo.setShipId(sysConfigService.selectConfigByKey("sys:location"));
        // Entry headers record the login user as creator with a timestamp. The exit path does not
        // set these two fields.
        zcDalvivikStockInoutvo.setCreateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
        zcDalvivikStockInoutvo.setCreateTime(DateUtils.getNowTime());
        // This runs after the setSyncDefaultValue call made in saveVo, so for any field both calls
        // set, the value set here is the one kept.
        HandelSyncDefaultValue.setNotSyncDefaultValue(zcDalvivikStockInoutvo);

        dalvivikStockInoutMapper.insert(zcDalvivikStockInoutvo);

        if (zcDalvivikStockInoutvo != null && !CollectionUtils.isEmpty(zcDalvivikStockInoutvo.getZcStocksInVoList())) {
            for (ZcStocksIn zcStocksIn : zcDalvivikStockInoutvo.getZcStocksInVoList()) {
                zcStocksIn.setStockInoutId(zcDalvivikStockInoutvo.getId());
                // Rows of an entry not tied to an order are inserted without a quantity check.
                if (isOrderRk)
                    RkCheckUtil.rkNumberCheck(zcStocksIn);
                zcStocksIn.setShipId(sysConfigService.selectConfigByKey("sys:location"));
                HandelSyncDefaultValue.setSyncDefaultValue(zcStocksIn);
                zcStocksInMapper.insert(zcStocksIn);
            }
        }
        return true;
    }

    /*
     *
     * 修改出入库Vo
     * @param  [zcDalvivikStockInoutvo]
     * @return boolean
     * 	  1.非超级用户只能修改未上报的单据
     * 	  2.删除出入库子表数据后按提交内容重新写入
     * 	  3.更新出入库主表
     */
    @Override
    @Transactional
    public boolean updateVoById(ZcStockInoutVo zcDalvivikStockInoutvo){
        SysUser sysuser = SecurityUtils.getLoginUser().getUser();
        // Permissions are judged on the stored record rather than on the submitted values. When no
        // id is sent, the submitted values are used instead.
        ZcStockInout stored = zcDalvivikStockInoutvo.getId() != null ? dalvivikStockInoutMapper.selectById(zcDalvivikStockInoutvo.getId()) : null;
        String storedIswfend = stored != null ? stored.getIswfend() : zcDalvivikStockInoutvo.getIswfend();
        String storedStatus = stored != null ? stored.getStatus() : zcDalvivikStockInoutvo.getStatus();
        // Users who are not root may edit only documents still at iswfend "9001001". Once a
        // document is reported, they are refused.
        if(!UserUtils.isRootUser(sysuser) && !"9001001".equals(storedIswfend)){
            throw new CustomException("申请编号：" + zcDalvivikStockInoutvo.getApplyCode() + "已上报，禁止修改!");
        }
        // Users who are not root cannot change the workflow fields, so their submitted status and
        // iswfend are overwritten with the stored ones. Root users keep what they submitted.
        if(!UserUtils.isRootUser(sysuser)){
            zcDalvivikStockInoutvo.setStatus(storedStatus);
            zcDalvivikStockInoutvo.setIswfend(storedIswfend);
        }
        // A stored status of "1000999" returns the document to the new, unreported state, for root
        // users as well.
        if("1000999".equals(storedStatus)){
            zcDalvivikStockInoutvo.setStatus("1000000");
            zcDalvivikStockInoutvo.setIswfend("9001001");
        }
        if("1000999".equals(storedStatus)){
            zcDalvivikStockInoutvo.setStatus("1000000");
            zcDalvivikStockInoutvo.setIswfend("9001001");
        }
        zcDalvivikStockInoutvo.setUpdateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
        zcDalvivikStockInoutvo.setUpdateTime(DateUtils.getNowTime());
        // Child rows are replaced as a whole rather than merged. Every existing row of the
        // document is removed, and then the submitted list is inserted again.
        if("rk".equals(zcDalvivikStockInoutvo.getStockInoutType())) {
            //删除入库
            LambdaQueryWrapper<ZcStocksIn> qw = new LambdaQueryWrapper<>();
            qw.eq(ZcStocksIn::getStockInoutId, zcDalvivikStockInoutvo.getId());
            zcStocksInMapper.delete(qw);

            if (zcDalvivikStockInoutvo != null && !CollectionUtils.isEmpty(zcDalvivikStockInoutvo.getZcStocksInVoList())) {
                boolean isOrderRk = false;
                // The order check is driven by the submitted category, not the stored one.
                if ("001".equals(zcDalvivikStockInoutvo.getStockInoutCategory())){
                    isOrderRk = true;
                }
                for (ZcStocksIn zcStocksIn : zcDalvivikStockInoutvo.getZcStocksInVoList()) {
                    zcStocksIn.setStockInoutId(zcDalvivikStockInoutvo.getId());
                    if (isOrderRk)
                        RkCheckUtil.rkNumberCheck(zcStocksIn);
                    zcStocksIn.setShipId(sysConfigService.selectConfigByKey("sys:location"));
                    HandelSyncDefaultValue.setSyncDefaultValue(zcStocksIn);
                    // The id is cleared so the insert creates a new row instead of reusing the id
                    // of a row just deleted.
                    zcStocksIn.setId(null);
                    zcStocksInMapper.insert(zcStocksIn);
                }
            }
        }else if("ck".equals(zcDalvivikStockInoutvo.getStockInoutType())) {
            //删除出库
            LambdaQueryWrapper<ZcStocksOut> qwout = new LambdaQueryWrapper<>();
            qwout.eq(ZcStocksOut::getStockInoutId, zcDalvivikStockInoutvo.getId());
            zcStocksOutMapper.delete(qwout);

            if(zcDalvivikStockInoutvo != null && !CollectionUtils.isEmpty(zcDalvivikStockInoutvo.getStockOutList())){

                for(ZcStocksOut out : zcDalvivikStockInoutvo.getStockOutList()){
                    // As on the entry side, the id is cleared so each exit row is inserted as a
                    // new record.
                    out.setId(null);
                    out.setStockInoutId(zcDalvivikStockInoutvo.getId());
                    out.setShipId(sysConfigService.selectConfigByKey("sys:location"));
                    HandelSyncDefaultValue.setNotSyncDefaultValue(out);
                    RkCheckUtil.ckNumberCheck(out);
                    zcStocksOutMapper.insert(out);
                }
            }
        }
        // The header is written last. Because the method is @Transactional, a runtime exception
        // thrown by a row check rolls back the deletes and inserts made before it.
        dalvivikStockInoutMapper.updateById(zcDalvivikStockInoutvo);
        return true;
    }
    /**
     * Updates the submitted entry rows in place by their own ids, checking each quantity first.
     * Unlike updateVoById, it deletes nothing.
     */
    private void updateIn(ZcStockInoutVo zcDalvivikStockInoutvo){
        if(zcDalvivikStockInoutvo != null && !CollectionUtils.isEmpty(zcDalvivikStockInoutvo.getZcStocksInVoList())){
            for (ZcStocksIn zcStocksIn : zcDalvivikStockInoutvo.getZcStocksInVoList()) {
                zcStocksIn.setStockInoutId(zcDalvivikStockInoutvo.getId());
                RkCheckUtil.rkNumberCheck(zcStocksIn);
                zcStocksInMapper.updateById(zcStocksIn);
            }
        }

    }
    private void updateOut(ZcStockInoutVo zcDalvivikStockInoutvo){
        zcStocksOutMapper.actualDelete(zcDalvivikStockInoutvo.getId());

    }

    /*
     *
     * 按出入库Id查询出入库对象
     * @param  [id]
     * @return com.dalvivik.project.zc.vo.ZcStockInoutVo
     */
    @Override
    public ZcStockInoutVo getVoById(String id){

        ZcStockInout inout = dalvivikStockInoutMapper.selectById(id);

        ZcStockInoutVo inoutVo = new ZcStockInoutVo();
        // The header is copied into a Vo, and the child list matching its type is filled in. Any
        // other type returns null.
        BeanUtils.copyProperties(inout,inoutVo);

        if("rk".equals(inout.getStockInoutType()))
            return getVoIn(inoutVo);

        if("ck".equals(inout.getStockInoutType()))
            return getVoOut(inoutVo);

        return null;
    }

    private ZcStockInoutVo getVoOut(ZcStockInoutVo inoutVo) {
        // Only rows whose del_flag is null or greater than "-1" are returned. The and(...) keeps
        // that OR scoped away from the stockInoutId match.
        LambdaQueryWrapper<ZcStocksOut> luw = new LambdaQueryWrapper<>();
        luw.and(wrapper -> {
            wrapper.isNull(ZcStocksOut:: getDelFlag)
                    .or()
                    .gt(ZcStocksOut::getDelFlag,"-1");
        })
                .eq(ZcStocksOut::getStockInoutId,inoutVo.getId());
        List<ZcStocksOut> outList = zcStocksOutMapper.selectList(luw);
        if (!CollectionUtils.isEmpty(outList)) {
            for(ZcStocksOut out : outList){
                ZcStocksOutVo stocksOutVo = BeanUtils.getVo(out, ZcStocksOutVo.class);
                // This assumes the Vo's getStockOutList returns an existing list that can be added
                // to.
                inoutVo.getStockOutList().add(stocksOutVo);
            }
        }
        return inoutVo;
    }

    private ZcStockInoutVo getVoIn(ZcStockInoutVo inoutVo) {
        LambdaQueryWrapper<ZcStocksIn> luw = new LambdaQueryWrapper<>();
        luw.and(wrapper -> {
            wrapper.isNull(ZcStocksIn:: getDelFlag)
                    .or()
                    .gt(ZcStocksIn::getDelFlag,"-1");
        })
                .eq(ZcStocksIn::getStockInoutId,inoutVo.getId());
        List<ZcStocksIn> inList = zcStocksInMapper.selectList(luw);
        if (!CollectionUtils.isEmpty(inList)){
            for(ZcStocksIn in : inList){
                ZcStocksInVo stocksInVo = BeanUtils.getVo(in,ZcStocksInVo.class);
                // Each entry row is converted to its Vo and appended, so the list follows the
                // order of selectList.
                inoutVo.getZcStocksInVoList().add(stocksInVo);
            }
        }

        return inoutVo;
    }

    @Override
    @Transactional
    public boolean reportByIds(List<String> asList) {

       // Ids are handled in order, and the first one already reported throws. Work done for ids
       // before it is rolled back with the rest.
       for(String id: asList){
            ZcStockInout inout = dalvivikStockInoutMapper.selectById(id);
            // Only documents at "9001001" are reported. A document of a type other than "rk" or
            // "ck" passes this test but is left unchanged.
            if("9001001".equals(inout.getIswfend())){
                String userId =String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId());
                if ("rk".equals(inout.getStockInoutType()) )
                    handleInReport(inout);
                else if ("ck".equals(inout.getStockInoutType()) )
                    handleOutReport(inout);
            }else {
                throw new CustomException("已上报过,禁止重复上报!");
            }
       }
        return true;
    }

    private void handleInReport(ZcStockInout inout) {
        LambdaQueryWrapper<ZcStocksIn> lqw = new LambdaQueryWrapper<>();
        lqw.eq(ZcStocksIn::getStockInoutId,inout.getId());
        lqw.and(wrapper ->{
            wrapper.isNull(ZcStocksIn::getDelFlag)
                    .or()
                    .gt(ZcStocksIn::getDelFlag,"-1");
        });
        // The entry rows are loaded with the same non-deleted filter used when reading the
        // document.
        List<ZcStocksIn> zcStocksInList = zcStocksInMapper.selectList(lqw);
        if(!CollectionUtils.isEmpty(zcStocksInList)){
            for (ZcStocksIn zcStocksIn : zcStocksInList){

                if ("001".equals(inout.getStockInoutCategory())){
                    //to-nothing;
                }
                // Rows flagged isConsumeManage "1" are passed to PmsRkHandle.rk and must carry an
                // item id. A blank item id throws, which rolls back the whole reportByIds call.
                if ("1".equals(zcStocksIn.getIsConsumeManage())){
                    if (StringUtils.isNotBlank(zcStocksIn.getItemId())) {
                        PmsRkHandle.rk(zcStocksIn);
                    }else {
                        throw new CustomException("纳入消耗管理的物品未设置物品Code!");
                    }
                }
            }
            // Setting isWfpass to "1" takes the document out of the candidates in
            // addStockInByScanQrCode, so later scans start a new document. A document with no rows
            // skips this block, keeps "9001001" and can be reported again.
            inout.setStatus("1000028");
            inout.setIswfend("9001003");
            inout.setIsWfpass("1");
            dalvivikStockInoutMapper.updateById(inout);
        }

    }
    private void handleOutReport(ZcStockInout inout) {
        LambdaQueryWrapper<ZcStocksOut> lqw = new LambdaQueryWrapper<>();
        lqw.eq(ZcStocksOut::getStockInoutId,inout.getId());
        lqw.and(wrapper ->{
            wrapper.isNull(ZcStocksOut::getDelFlag)
                    .or()
                    .gt(ZcStocksOut::getDelFlag,"-1");
        });
        // For each exit row, businessDetailId holds the id of the ZcStocks record to deduct from,
        // as createStocksOutVoByQrCode fills it.
        List<ZcStocksOut> zcStocksOutList = zcStocksOutMapper.selectList(lqw);
        if(!CollectionUtils.isEmpty(zcStocksOutList)){
            for (ZcStocksOut zcStocksout : zcStocksOutList) {

                //扣库存
                ZcStocks zcStocks = zcStocksMapper.selectById(zcStocksout.getBusinessDetailId());
                //1.先验证物品库存数量是否大于出库
                if(StringUtils.numberReduce(zcStocks.getItemNumber(),zcStocksout.getStocksOutNumber()).compareTo(BigDecimal.ZERO) < 0){
                    throw new CustomException("库存数量不足，无法出库！");
                }
                //从库存中扣除
                zcStocks.setItemNumber(String.valueOf(new BigDecimal(zcStocks.getItemNumber()).subtract(new BigDecimal(zcStocksout.getStocksOutNumber()))));
                zcStocksMapper.updateById(zcStocks);

                //二维码标识为已出库
                if (Pattern.compile("^[-\\+]?[\\d]*$").matcher(zcStocksout.getStocksOutNumber()).matches()) {
                    int count = 0;
                    //1、精确出库
                    if (StringUtils.isNotBlank(zcStocksout.getStocksDetailIds())) {
                        // Explicitly chosen unit ids are marked first. Only rows still at isCk "0"
                        // are marked and counted, so a unit already out is skipped without an
                        // error.
                        String[] stockDetails = zcStocksout.getStocksDetailIds().split(",");
                        for (String stockDetail : stockDetails) {
                            ZcStocksDetail zcStocksDetail = zcStocksDetailMapper.selectById(stockDetail);

                            if ("0".equals(zcStocksDetail.getIsCk())) {
                                count++;
                                //更新出库标识
                                zcStocksDetail.setIsCk("1");
                                zcStocksDetail.setStockInoutId(inout.getId());
                                zcStocksDetailMapper.updateById(zcStocksDetail);
                            }
                        }
                    }

                    //剩余待出库数量
                    int _count = Integer.valueOf(zcStocksout.getStocksOutNumber()) - count;
                    //2、默认出库计算
                    if (_count > 0) {
                        //批量设置为已出库
                        LambdaQueryWrapper<ZcStocksDetail> lqw2 = new LambdaQueryWrapper<>();
                        // Default allocation matches units by item id only, not by the stock
                        // record that was deducted. It takes units that are not yet out, ordered
                        // by isQrcode ascending.
                        lqw2.eq(ZcStocksDetail::getItemId, zcStocksout.getItemId());
                        lqw2.eq(ZcStocksDetail::getIsCk, "0");
                        lqw2.orderByAsc(ZcStocksDetail::getIsQrcode);
                        List<ZcStocksDetail> _list = zcStocksDetailMapper.selectList(lqw2);
                        // The loop stops at the remainder or at the end of the list. When too few
                        // units remain, the shortfall is left as it is, with no error.
                        for (int i = 0; i < _count && i < _list.size(); i++) {
                            ZcStocksDetail _ZcStocksDetail = _list.get(i);

                            _ZcStocksDetail.setIsCk("1");
                            _ZcStocksDetail.setStockInoutId(inout.getId());
                            zcStocksDetailMapper.updateById(_ZcStocksDetail);
                        }
                    }
                }
            }

            // Exit documents move to "1000029" and "9001003". Unlike entries, they do not set
            // isWfpass. A document with no rows keeps "9001001".
            inout.setStatus("1000029");
            inout.setIswfend("9001003");
            dalvivikStockInoutMapper.updateById(inout);
        }
    }


    @Override
    public List<ZcStockInoutVo> listVo(LambdaQueryWrapper<ZcStockInout> luw) {
        // The caller's wrapper is passed unchanged to the mapper's custom selectVoList.
        return dalvivikStockInoutMapper.selectVoList(luw);
    }

    @Override
    public boolean removeInlogicByIds(List<String> ids) {
        LambdaQueryWrapper<ZcStockInout> lqw2 = new LambdaQueryWrapper<>();
        // In SQL, ne does not match a null iswfend. So a document whose iswfend is null is neither
        // rejected here nor deleted below.
        lqw2.ne(ZcStockInout::getIswfend, "9001001");
        lqw2.in(ZcStockInout::getId, ids);
        List<ZcStockInout> list = dalvivikStockInoutMapper.selectList(lqw2);
        if (CollectionUtil.isNotEmpty(list)){
            // If any listed document is already reported, the call throws before anything is
            // deleted, and the message names the first such document returned.
            throw new CustomException("入库编号:"+list.get(0).getStockInoutCode()+",已上报不能删除！");
        }
        LambdaQueryWrapper<ZcStockInout> lqw = new LambdaQueryWrapper<>();
        lqw.eq(ZcStockInout::getIswfend, "9001001");
        lqw.in(ZcStockInout::getId, ids);
        // The delete again keeps only documents at "9001001", so it removes exactly the unreported
        // ones among the ids.
        dalvivikStockInoutMapper.delete(lqw);
        return true;
    }

    @Override
    public List<ZcStocksInVo> createStocksInvoListByOrderinfo(String orderId) {
        LambdaQueryWrapper<CgOrderInfo> lqw = new LambdaQueryWrapper<>();
        lqw.eq(CgOrderInfo::getOrderid,orderId);
        lqw.and(wrapper ->{
            wrapper.isNull(CgOrderInfo::getDelFlag)
                    .or()
                    .gt(CgOrderInfo::getDelFlag,"-1");
        });

        List<CgOrderInfo> cgOrderInfoList =  cgOrderInfoMapper.selectList(lqw);
        List<ZcStocksInVo> zcStocksInVoList = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(cgOrderInfoList)){

            for (CgOrderInfo cgOrderInfo : cgOrderInfoList){

               // Lines marked "2901003" are skipped, the same value that createStocksInVoByQrCode
               // rejects as fully entered.
               if ("2901003".equals(cgOrderInfo.getIsrk())){
                   continue;
               }
                ZcStocksInVo zcStocksInVo = new ZcStocksInVo();
                zcStocksInVo.setInstrumentId(cgOrderInfo.getInstrumentId());
                zcStocksInVo.setBusinessDetailId(cgOrderInfo.getId());
                zcStocksInVo.setRkNumber(cgOrderInfo.getRknumber());
                zcStocksInVo.setItemId(cgOrderInfo.getItemId());//物品id
                zcStocksInVo.setItemPrice(cgOrderInfo.getUnitprice());//单价
                zcStocksInVo.setItemUnit(cgOrderInfo.getUnit()); //单位
                zcStocksInVo.setItemType(cgOrderInfo.getAssetstype());//物品类型
                // Each row starts with an entry quantity of "0" and keeps the ordered rkNumber, so
                // the user fills in what arrived. An order with no lines gives an empty list.
                zcStocksInVo.setStocksInNumber("0");  //入库数量
                zcStocksInVoList.add(zcStocksInVo);
            }
        }
        return zcStocksInVoList;
    }

    @Override
    public ZcStocksInVo createStocksInVoByQrCode(String id) {

        TmpQrcode tmpQrcode = tmpQrcodeMapper.selectById(id);
        // A missing QR code and a QR code whose order line is missing both end in the same error.
        CgOrderInfo cgOrderInfo = tmpQrcode == null ? null : cgOrderInfoMapper.selectById(tmpQrcode.getOrderinfoId());
        if (ObjectUtil.isEmpty(cgOrderInfo)){
            throw new CustomException("找不到归属订单，无效二维码!");
        }
        if ("2901003".equals(cgOrderInfo.getIsrk())) {
            throw new CustomException("该订单项已全部入库,不能再入库！");
        }
        ZcStocksInVo zcStocksInVo = new ZcStocksInVo();
        zcStocksInVo.setInstrumentId(cgOrderInfo.getInstrumentId());
        zcStocksInVo.setBusinessDetailId(cgOrderInfo.getId());
        zcStocksInVo.setItemId(cgOrderInfo.getItemId());//物品id
        zcStocksInVo.setItemPrice(cgOrderInfo.getUnitprice());//单价
        zcStocksInVo.setItemUnit(cgOrderInfo.getUnit()); //单位
        zcStocksInVo.setItemType(cgOrderInfo.getAssetstype());//物品类型
        zcStocksInVo.setStocksDetailIds(tmpQrcode.getId());  //二维码id
        // A QR code stands for one unit, so the row is fixed at quantity "1" with the code id in
        // stocksDetailIds. Unlike the list builder, rkNumber is left unset.
        zcStocksInVo.setStocksInNumber("1");  //入库数量
        zcStocksInVo.setIsConsumeManage("1");

        return zcStocksInVo;
    }

    @Override
    public ZcStocksOutVo createStocksOutVoByQrCode(String id) {
        // The id is tried first as a stock detail id. If that lookup fails, it is tried as a QR
        // code id.
        ZcStocksDetail zcStocksDetail = zcStocksDetailMapper.selectById(id);
        ZcStocks zcStocks = null;

        ZcStocksOutVo zcStocksOutVo = new ZcStocksOutVo();
        //如果库存明细为空
        if (ObjectUtil.isEmpty(zcStocksDetail)){
            //按二维码所属订单项的物品查询库存，取第一条
            TmpQrcode tmpQrcode = tmpQrcodeMapper.selectById(id);
            CgOrderInfo cgOrderInfo = tmpQrcode == null ? null : cgOrderInfoMapper.selectById(tmpQrcode.getOrderinfoId());

            if (ObjectUtil.isEmpty(cgOrderInfo)){
                throw new CustomException("找不到归属订单，无效二维码!");
            }
            String itemId = cgOrderInfo.getItemId();

            LambdaQueryWrapper<ZcStocks> lqw = new LambdaQueryWrapper<>();
            lqw.eq(ZcStocks::getItemId, itemId);
            lqw.and(wrapper -> {
                wrapper.isNull(ZcStocks::getDelFlag)
                        .or()
                        .gt(ZcStocks::getDelFlag, "-1");
            });
            // Without a detail row, the item of the QR's order line is looked up among non-deleted
            // stock records, and the first record returned is used.
            List<ZcStocks> _list = zcStocksMapper.selectList(lqw);
            if (CollectionUtils.isEmpty(_list)) {
               throw new CustomException("找不到出库物品，请尝试其他出库方式!");
            }
            zcStocks = _list.get(0);
        }else {

            zcStocks = zcStocksMapper.selectById(zcStocksDetail.getStocksId());

            // Only this branch sets stocksDetailIds. This lets handleOutReport mark that exact
            // unit, while the QR branch falls back to default allocation.
            zcStocksOutVo.setStocksDetailIds(zcStocksDetail.getId());
        }


        zcStocksOutVo.setInstrumentId(zcStocks.getInstrumentId());
        // businessDetailId is set to the stock record id because handleOutReport deducts from the
        // record with that id.
        zcStocksOutVo.setBusinessDetailId(zcStocks.getId());
        zcStocksOutVo.setItemId(zcStocks.getItemId());
        zcStocksOutVo.setItemType(zcStocks.getItemType());//物品类型
        // Each scan exits a single unit.
        zcStocksOutVo.setStocksOutNumber("1");  //出库数量

        return zcStocksOutVo;
    }

    @Override
    public boolean addStockInByScanQrCode(String tmpQrCodeId) {

        TmpQrcode tmpQrcode =tmpQrcodeMapper.selectById(tmpQrCodeId);

        CgOrder cgOrder = tmpQrcode == null ? null : cgOrderMapper.selectById(tmpQrcode.getOrderId());
        if (cgOrder == null){
            throw new CustomException("找不到归属订单，无效二维码!");
        }

        LambdaQueryWrapper<ZcStockInout> lqw = new LambdaQueryWrapper<>();
        // This finds the newest non-deleted document for the order whose isWfpass is null or "0".
        // Those are the ones that handleInReport has not yet set to "1".
        lqw.eq(ZcStockInout::getBusinessId,tmpQrcode.getOrderId());
        lqw.and(wrapper ->{
            wrapper.isNull(ZcStockInout::getIsWfpass)
                    .or()
                    .eq(ZcStockInout::getIsWfpass,"0");
        });
        lqw.and(wrapper ->{
            wrapper.isNull(ZcStockInout::getDelFlag)
                    .or()
                    .gt(ZcStockInout::getDelFlag,"-1");
        });

        lqw.orderByDesc(ZcStockInout::getCreateTime);
        List<ZcStockInout> zcStockInoutList = dalvivikStockInoutMapper.selectList(lqw);
        if (CollectionUtil.isNotEmpty(zcStockInoutList)) {
            LambdaQueryWrapper<ZcStocksIn> lqw2 = new LambdaQueryWrapper<>();
            // Within that document, the scan goes to the row of the QR's own order line.
            lqw2.eq(ZcStocksIn::getStockInoutId,zcStockInoutList.get(0).getId());
            lqw2.eq(ZcStocksIn::getBusinessDetailId,tmpQrcode.getOrderinfoId());
            lqw2.and(wrapper ->{
                wrapper.isNull(ZcStocksIn::getDelFlag)
                        .or()
                        .gt(ZcStocksIn::getDelFlag,"-1");
            });
            List<ZcStocksIn> zcStockInList = zcStocksInMapper.selectList(lqw2);
            if (CollectionUtil.isNotEmpty(zcStockInList)){
                ZcStocksIn zcStocksIn = zcStockInList.get(0);
                // repeatScanCheck runs before the id is appended.
                RkCheckUtil.repeatScanCheck(zcStocksIn, tmpQrCodeId);
                if (StringUtils.isNotBlank(zcStocksIn.getStocksDetailIds())){
                    // Scanned ids build up as a comma-separated list, and each new scan adds one unit.
                    // For example, "a,b" with "c" gives "a,b,c", and a quantity of "2" becomes
                    // "3".
                    zcStocksIn.setStocksDetailIds(zcStocksIn.getStocksDetailIds()+","+tmpQrCodeId);
                }else {
                    zcStocksIn.setStocksDetailIds(tmpQrCodeId);
                }
                // The quantity is raised by one before rkNumberCheck runs, so the check sees the
                // new total.
                zcStocksIn.setStocksInNumber(String.valueOf(StringUtils.numberAdd(zcStocksIn.getStocksInNumber(),"1")));
                RkCheckUtil.rkNumberCheck(zcStocksIn);
                zcStocksInMapper.updateById(zcStocksIn);
            }else {
                // If an open document exists but has no row for this order line, the scan is
                // refused rather than adding a row.
                throw new CustomException("数据错误,找不到stockIn记录");
            }
        }else{

            ZcStockInout zcStockInout = new ZcStockInout();
            zcStockInout.setStockInoutType("rk");
            zcStockInout.setBusinessId(cgOrder.getId());
            // The code here is the prefix only, with no running number. This differs from the
            // numbering used in saveVoIn.
            zcStockInout.setStockInoutCode("RK" + DateUtils.getDate().replaceAll("-","") +
                    sysConfigService.selectConfigByKey("sys:location"));
            zcStockInout.setApplyCode(zcStockInout.getStockInoutCode());
            zcStockInout.setStatus("1000000");
            zcStockInout.setIswfend("9001001");
            zcStockInout.setItemType(cgOrder.getApplyTarget());
            zcStockInout.setShipId(sysConfigService.selectConfigByKey("sys:location"));
            zcStockInout.setCreateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
            zcStockInout.setCreateTime(DateUtils.getNowTime());
            HandelSyncDefaultValue.setNotSyncDefaultValue(zcStockInout);

            // The header is inserted first so that its generated id can link the rows created
            // below.
            dalvivikStockInoutMapper.insert(zcStockInout);

            LambdaQueryWrapper<CgOrderInfo> lqw3 = new LambdaQueryWrapper<>();
            lqw3.eq(CgOrderInfo::getOrderid,tmpQrcode.getOrderId());
            lqw3.and(wrapper ->{
                wrapper.isNull(CgOrderInfo::getDelFlag)
                        .or()
                        .gt(CgOrderInfo::getDelFlag,"-1");
            });

            List<CgOrderInfo> cgOrderInfoList =  cgOrderInfoMapper.selectList(lqw3);
            // One row is created for each non-deleted line of the order, all consume-managed. The
            // scanned line starts at "1" with its QR id, and the others start at "0", so later
            // scans for them find their row in this document.
            for (CgOrderInfo cgOrderInfo : cgOrderInfoList){

                ZcStocksIn zcStocksIn = new ZcStocksIn();
                zcStocksIn.setStockInoutId(zcStockInout.getId());
                zcStocksIn.setInstrumentId(cgOrderInfo.getInstrumentId());
                zcStocksIn.setBusinessDetailId(cgOrderInfo.getId());
                zcStocksIn.setItemId(cgOrderInfo.getItemId());//物品id
                zcStocksIn.setItemPrice(cgOrderInfo.getUnitprice());//单价
                zcStocksIn.setItemUnit(cgOrderInfo.getUnit()); //单位
                zcStocksIn.setItemType(cgOrderInfo.getAssetstype());//物品类型
                if (cgOrderInfo.getId().equals(tmpQrcode.getOrderinfoId())){
                    zcStocksIn.setStocksInNumber("1");  //入库数量
                    zcStocksIn.setStocksDetailIds(tmpQrCodeId);
                }else {
                    zcStocksIn.setStocksInNumber("0");  //入库数量
                }
                zcStocksIn.setIsConsumeManage("1");

                zcStocksInMapper.insert(zcStocksIn);
            }
        }

        return true;
    }
}
