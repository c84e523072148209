/*
 * Manages stock-in ("rk") and stock-out ("ck") documents. Each document is a header row in the
 * in/out table plus line rows in the stock-in or stock-out table, linked by the header id stored
 * in each line's stockInoutId. Headers are created from full form submissions, from purchase-order
 * QR codes or from phone scans. Each gets a generated code built from a type prefix, the current
 * date without dashes, the sys:location config value and a counter. Saved lines are replaced
 * wholesale on edit and read back in sortid order, and non-root edits and workflow submission need
 * iswfend to still be 9001001 (not reported). Approval handling subtracts out-quantities from the
 * stock table and marks stock detail rows as issued, and print turns a stock-in document into a
 * report DTO.
 */
package com.dalvivik.project.stock.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.ReflectUtil;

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
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.common.utils.vo.VoUtil;
import com.dalvivik.project.core.framework.workflow.WorkFlowEngine;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.domain.TmpQrcode;
import com.dalvivik.project.core.project.system.domain.dto.ReportDTO;
import com.dalvivik.project.core.project.system.domain.dto.ReportTableDTO;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.core.project.system.mapper.SysTodolistMapper;
import com.dalvivik.project.core.project.system.mapper.TmpQrcodeMapper;
import com.dalvivik.project.core.project.system.service.ISysConfigService;
import com.dalvivik.project.core.project.system.service.ISysUserService;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;
import com.dalvivik.project.material.domain.JwMaterialInfo;
import com.dalvivik.project.material.mapper.JwMaterialInfoMapper;
import com.dalvivik.project.procurement.domain.CgOrder;
import com.dalvivik.project.procurement.domain.CgOrderInfo;
import com.dalvivik.project.procurement.mapper.CgOrderInfoMapper;
import com.dalvivik.project.procurement.mapper.CgOrderMapper;
import com.dalvivik.project.procurement.mapper.ProcurementInfoMapper;
import com.dalvivik.project.procurement.mapper.ProcurementMapper;
import com.dalvivik.project.spare.domain.JWSpare;
import com.dalvivik.project.spare.mapper.JWSpareMapper;
import com.dalvivik.project.stock.domain.JWStockInout;
import com.dalvivik.project.stock.domain.JWStocks;
import com.dalvivik.project.stock.domain.JWStocksDetail;
import com.dalvivik.project.stock.domain.JWStocksIn;
import com.dalvivik.project.stock.domain.JWStocksOut;
import com.dalvivik.project.stock.mapper.JWStockInoutMapper;
import com.dalvivik.project.stock.mapper.JWStocksDetailMapper;
import com.dalvivik.project.stock.mapper.JWStocksInMapper;
import com.dalvivik.project.stock.mapper.JWStocksMapper;
import com.dalvivik.project.stock.mapper.JWStocksOutMapper;
import com.dalvivik.project.stock.service.IJWStockInoutService;
import com.dalvivik.project.stock.service.impl.handle.JWPmsRkHandle;
import com.dalvivik.project.stock.service.impl.util.JWRkCheckUtil;
import com.dalvivik.project.stock.vo.JWStockInoutVo;
import com.dalvivik.project.stock.vo.JWStocksInVo;
import com.dalvivik.project.stock.vo.JWStocksOutVo;
import com.dalvivik.project.stock.vo.QrcodeByPhoneVo;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Spring service on MyBatis-Plus ServiceImpl, so the inherited generic CRUD works on the in/out
 * header table alongside the methods here. The scan methods share one pattern: find the user's
 * newest open header of the right type and category, add to or create a line for the scanned item,
 * or create a fresh header when none is open.
 */
@Service
public class JWStockInoutServiceImpl extends ServiceImpl<JWStockInoutMapper, JWStockInout> implements IJWStockInoutService {

    /**
     * Header mapper. All header reads, writes and code-generation counts below go through it
     * rather than the inherited baseMapper.
     */
    @Autowired
    JWStockInoutMapper dalvivikStockInoutMapper;

    @Autowired
    JWStocksInMapper jwStocksInMapper;

    @Autowired
    JWStocksOutMapper jwStocksOutMapper;

    @Autowired
    ProcurementMapper procurementMapper;

    @Autowired
    ProcurementInfoMapper procurementInfoMapper;

    @Autowired
    private CgOrderInfoMapper cgOrderInfoMapper;

    @Autowired
    private CgOrderMapper cgOrderMapper;

    @Autowired
    JWInstrumentMapper instrumentMapper;

    /**
     * Supplies the sys:location value, which is read afresh at each use, stored as shipId on
     * headers and lines, and embedded in generated codes.
     */
    @Autowired
    ISysConfigService sysConfigService;

    @Autowired
    private SysDictDataMapper sysDictDataMapper;

    @Autowired
    private ISysUserService userService;

    /**
     * reportByIds hands each document to this workflow engine, keyed by document id and the flow
     * name rk or ck.
     */
    @Autowired
    WorkFlowEngine wf;

    @Autowired
    private SysTodolistMapper sysTodolistMapper;

    @Autowired
    private VoUtil voUtil;

    /**
     * Temporary QR code rows; the code ties each scanned code id to a purchase order through
     * orderId and to one of its lines through orderinfoId.
     */
    @Autowired
    private TmpQrcodeMapper tmpQrcodeMapper;

    /**
     * Stock detail rows carrying the owning stocksId and an isCk flag that handleOutReport
     * switches from "0" to "1".
     */
    @Autowired
    private JWStocksDetailMapper jwStocksDetailMapper;


    /**
     * Stock rows keyed by item, whose itemNumber holds the quantity as a decimal string that
     * handleOutReport reduces.
     */
    @Autowired
    private JWStocksMapper jwStocksMapper;



    @Override
    public boolean addandReport(JWStockInoutVo dalvivikStockInoutVo) {
        return false;
    }

    /**
     * Fills sync defaults on the header, then dispatches on stockInoutType: "rk" goes to saveVoIn
     * and "ck" to saveVoOut, both returning the new header id. The comparison is exact and
     * case-sensitive, so null, upper case or any other value saves nothing and returns null.
     */
    @Override
    public String saveVo(JWStockInoutVo zcStockInoutvo) {
        HandelSyncDefaultValue.setSyncDefaultValue(zcStockInoutvo);
        if("rk".equals(zcStockInoutvo.getStockInoutType())) {
            return saveVoIn(zcStockInoutvo);
        }else if("ck".equals(zcStockInoutvo.getStockInoutType())) {
            return saveVoOut(zcStockInoutvo);
        }
        return null;
    }

    /**
     * Inserts a stock-out header with a fresh CK code, status 1000000 (unprocessed) and iswfend
     * 9001001 (not reported), then inserts each posted line under it. The header is inserted first
     * because each line's stockInoutId is read from the id the header holds after insert.
     */
    private String saveVoOut(JWStockInoutVo zcStockInoutvo) {
        //nextCode
        int count = dalvivikStockInoutMapper.selectCount(new QueryWrapper<JWStockInout>().gt("IFNULL(del_flag,1)", -1).eq("stock_inout_type", "CK")) + 1;
        // The counter starts at one more than the number of CK headers whose del_flag is null or
        // above -1, counted over all dates, not just today. The loop below then bumps it until
        // prefix plus counter is unused. With 41 such headers and prefix P, P42 is tried first,
        // then P43 if P42 already exists.
        String prefix = "CK" + DateUtils.getDate().replaceAll("-", "") + sysConfigService.selectConfigByKey("sys:location");
        while (dalvivikStockInoutMapper.selectCount(new QueryWrapper<JWStockInout>().eq("stock_inout_code", prefix + count)) > 0) { count++; }
        zcStockInoutvo.setStockInoutCode(prefix + count);
        zcStockInoutvo.setApplyCode(zcStockInoutvo.getStockInoutCode());
        zcStockInoutvo.setStatus("1000000");//未处理
        zcStockInoutvo.setIswfend("9001001");//未上报
        // The location value doubles as ship id, so code and shipId always come from the same
        // config key.
        zcStockInoutvo.setShipId(sysConfigService.selectConfigByKey("sys:location"));//船id
        zcStockInoutvo.setSource("0");//录入
        zcStockInoutvo.setItemType("ck");
        dalvivikStockInoutMapper.insert(zcStockInoutvo);
        long c = 0;
        // Spring's CollectionUtils.isEmpty is true for both null and empty lists, so a header
        // posted without lines is saved alone.
        if (zcStockInoutvo != null && !CollectionUtils.isEmpty(zcStockInoutvo.getStockOutList())) {
            for (JWStocksOut out : zcStockInoutvo.getStockOutList()) {
                out.setStockInoutId(zcStockInoutvo.getId());
                out.setShipId(sysConfigService.selectConfigByKey("sys:location"));
                // sortid records the posted order as 0, 1, 2 and so on, and getVoOut sorts by it
                // when reading back.
                out.setSortid(c++);
                HandelSyncDefaultValue.setSyncDefaultValue(out);
                // ckNumberCheck runs after defaults are filled and before insert, so a line it
                // rejects by throwing is not written.
                JWRkCheckUtil.ckNumberCheck(out);
                jwStocksOutMapper.insert(out);
            }
        }
        return zcStockInoutvo.getId();
    }

    private String saveVoIn(JWStockInoutVo zcStockInoutvo) {
        boolean isOrderRk = false;
        if ("001".equals(zcStockInoutvo.getStockInoutCategory())) {
            CgOrder cgOrder = cgOrderMapper.selectById(zcStockInoutvo.getBusinessId());
            // Hutool's isEmpty treats a null result as empty, so a businessId with no matching
            // order throws before anything is written.
            if(ObjectUtil.isEmpty(cgOrder)){
                throw new CustomException("查询不到相关订单信息，请联系管理员！");
            }

            // Set whatever isrk the order held before, so a later save overwrites the previous
            // state with partially stocked in.
            cgOrder.setIsrk("2901002");//部分入库
            cgOrderMapper.updateById(cgOrder);


            // Bulk update with an entity carrying only isrk, so with MyBatis-Plus's default field
            // strategy just that column is written on each matching line; lines with del_flag null
            // or above -1 count as live.
            LambdaUpdateWrapper<CgOrderInfo> luw = new LambdaUpdateWrapper<CgOrderInfo>();
            luw.eq(CgOrderInfo::getOrderid, cgOrder.getId());
            luw.and(wrapper -> wrapper.isNull(CgOrderInfo::getDelFlag).or().gt(CgOrderInfo::getDelFlag, "-1"));

            CgOrderInfo cgOrderInfo = new CgOrderInfo();
            cgOrderInfo.setIsrk("2901002");//部分入库
            cgOrderInfoMapper.update(cgOrderInfo, luw);

            isOrderRk = true;
            deleteSysToDoList(zcStockInoutvo.getBusinessId());
        }

        // Same code scheme as saveVoOut, but counting RK headers.
        int count = dalvivikStockInoutMapper.selectCount(new QueryWrapper<JWStockInout>().gt("IFNULL(del_flag,1)", -1).eq("stock_inout_type", "RK")) + 1;
        String prefix = "RK" + DateUtils.getDate().replaceAll("-", "") + sysConfigService.selectConfigByKey("sys:location");
        while (dalvivikStockInoutMapper.selectCount(new QueryWrapper<JWStockInout>().eq("stock_inout_code", prefix + count)) > 0) { count++; }
        zcStockInoutvo.setStockInoutCode(prefix + count);
        zcStockInoutvo.setApplyCode(zcStockInoutvo.getStockInoutCode());
        // Unlike the out path, the id is generated here as a 32-character UUID with the dashes
        // removed, so it is known before insert and returned directly.
        String id = UUID.randomUUID().toString().replaceAll("-","");
        zcStockInoutvo.setId(id);
        zcStockInoutvo.setStatus("1000000");//未处理
        zcStockInoutvo.setIswfend("9001001");//未上报
        zcStockInoutvo.setItemType("rk");
        zcStockInoutvo.setShipId(sysConfigService.selectConfigByKey("sys:location"));//船id
        // createBy holds the numeric user id as a string; print later parses it back with
        // Long.valueOf.
        zcStockInoutvo.setCreateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
        zcStockInoutvo.setCreateTime(DateUtils.getNowTime());
        HandelSyncDefaultValue.setSyncDefaultValue(zcStockInoutvo);
        dalvivikStockInoutMapper.insert(zcStockInoutvo);

        long c = 0;
        if (zcStockInoutvo != null && !CollectionUtils.isEmpty(zcStockInoutvo.getZcStocksInVoList())) {
            for (JWStocksIn JWStocksIn : zcStockInoutvo.getZcStocksInVoList()) {
                JWStocksIn.setStockInoutId(zcStockInoutvo.getId());
                JWStocksIn.setSortid(c++);
                JWStocksIn.setShipId(sysConfigService.selectConfigByKey("sys:location"));//船id
                // Only category 001 lines run rkNumberCheck; lines of other categories are
                // inserted with their posted quantities as they are.
                if(isOrderRk){
                    JWRkCheckUtil.rkNumberCheck(JWStocksIn);
                }
                HandelSyncDefaultValue.setSyncDefaultValue(JWStocksIn);
                jwStocksInMapper.insert(JWStocksIn);
            }
        }

        return id;
    }

    public void deleteSysToDoList(String orderId){
        if(StringUtils.isBlank(orderId)){
            throw new CustomException("采购单状态异常!找不到业务数据");
        }
        sysTodolistMapper.updateIsPublishByBusinessId(orderId);
    }

    /**
     * Saves an edited header by replacing its lines. For rk, all stock-in lines of the header are
     * deleted and the posted list reinserted; for ck, the same is done with stock-out lines; the
     * header is updated last. Non-root users may edit only documents whose stored iswfend is still
     * 9001001, and an id with no stored header passes this guard. The branch uses the posted
     * stockInoutType, not the stored one.
     */
    @Override
    public boolean updateVoById(JWStockInoutVo zcStockInoutvo) {

        SysUser sysuser = SecurityUtils.getLoginUser().getUser();
        JWStockInout storedInout = dalvivikStockInoutMapper.selectById(zcStockInoutvo.getId());
        if(!UserUtils.isRootUser(sysuser) && storedInout != null && !"9001001".equals(storedInout.getIswfend())){
            throw new CustomException("申请编号：" + zcStockInoutvo.getApplyCode() + "已上报，禁止修改!");
        }

        // A posted status of 1000999 is reset to 1000000 with iswfend 9001001, returning the
        // document to unprocessed and not reported before it is saved.
        if("1000999".equals(zcStockInoutvo.getStatus())){
            zcStockInoutvo.setStatus("1000000");
            zcStockInoutvo.setIswfend("9001001");
        }


        if("1000999".equals(zcStockInoutvo.getStatus())){
            zcStockInoutvo.setStatus("1000000");
            zcStockInoutvo.setIswfend("9001001");
        }
        // Update audit fields come from the logged-in user and the current time; createBy is
        // written back as posted.
        zcStockInoutvo.setUpdateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
        zcStockInoutvo.setUpdateTime(DateUtils.getNowTime());

        if("rk".equals(zcStockInoutvo.getStockInoutType())) {
            // 删除原有的zcStocksIn
            LambdaQueryWrapper<JWStocksIn> qw = new LambdaQueryWrapper<JWStocksIn>();
            qw.eq(JWStocksIn::getStockInoutId, zcStockInoutvo.getId());
            // Deletion runs even when the posted list is empty, so saving with no lines leaves the
            // header with none.
            jwStocksInMapper.delete(qw);
            if (zcStockInoutvo != null && !CollectionUtils.isEmpty(zcStockInoutvo.getZcStocksInVoList())) {

                // Only category 001 documents have their lines checked by rkNumberCheck, matching
                // the rule used on first save.
                boolean isOrderRk = false;
                if ("001".equals(zcStockInoutvo.getStockInoutCategory())) {
                    isOrderRk = true;
                }

                // sortid is not reassigned here, so read-back order follows the sortid values the
                // client posts.
                for (JWStocksIn jwStocksIn : zcStockInoutvo.getZcStocksInVoList()) {
                    jwStocksIn.setStockInoutId(zcStockInoutvo.getId());
                    if(isOrderRk){
                        JWRkCheckUtil.rkNumberCheck(jwStocksIn);
                    }

                    jwStocksIn.setShipId(sysConfigService.selectConfigByKey("sys:location"));//船id
                    HandelSyncDefaultValue.setSyncDefaultValue(jwStocksIn);
                    // The id is cleared so each line is inserted as a new row instead of reusing
                    // the id of the row just deleted.
                    jwStocksIn.setId(null);
                    jwStocksInMapper.insert(jwStocksIn);
                }
            }
        }else if("ck".equals(zcStockInoutvo.getStockInoutType())) {
            // 删除原有的zcStocksOut
            LambdaQueryWrapper<JWStocksOut> qwout = new LambdaQueryWrapper<JWStocksOut>();
            qwout.eq(JWStocksOut::getStockInoutId, zcStockInoutvo.getId());
            // As with stock-in, existing out lines are removed first, and an empty posted list
            // leaves none.
            jwStocksOutMapper.delete(qwout);
            if (zcStockInoutvo != null && !CollectionUtils.isEmpty(zcStockInoutvo.getStockOutList())) {
                for (JWStocksOut out : zcStockInoutvo.getStockOutList()) {
                    // The id is cleared before insert so each line gets a new row id.
                    out.setId(null);
                    out.setStockInoutId(zcStockInoutvo.getId());
                    out.setShipId(sysConfigService.selectConfigByKey("sys:location"));//船id
                    HandelSyncDefaultValue.setNotSyncDefaultValue(out);
                    // ckNumberCheck runs before each insert, and a failing line stops the loop by
                    // throwing.
                    JWRkCheckUtil.ckNumberCheck(out);
                    jwStocksOutMapper.insert(out);
                }
            }
        }
        // The header is written after its lines, by the posted id.
        dalvivikStockInoutMapper.updateById(zcStockInoutvo);
        return true;
    }

    private void updateIn(JWStockInoutVo zcStockInoutvo) {
        if (zcStockInoutvo != null && !CollectionUtils.isEmpty(zcStockInoutvo.getZcStocksInVoList())) {
            for (JWStocksIn JWStocksIn : zcStockInoutvo.getZcStocksInVoList()) {
                JWStocksIn.setStockInoutId(zcStockInoutvo.getId());
                JWRkCheckUtil.rkNumberCheck(JWStocksIn);
                jwStocksInMapper.updateById(JWStocksIn);
            }
        }
    }

    private void updateOut(JWStockInoutVo zcStockInoutvo) {
        jwStocksOutMapper.actualDelete(zcStockInoutvo.getId());
    }

    /**
     * Loads a header, copies it into a Vo and fills the Vo's line list by type; types other than
     * rk and ck return null instead of the Vo.
     */
    @Override
    public JWStockInoutVo getVoById(String id) {
        JWStockInout inout = dalvivikStockInoutMapper.selectById(id);
        JWStockInoutVo inoutVo = new JWStockInoutVo();
        BeanUtils.copyProperties(inout, inoutVo);
        // Dispatch uses the stored type, unlike updateVoById, which uses the posted one.
        if("rk".equals(inout.getStockInoutType())) {
            return getVoIn(inoutVo);
        }else if("ck".equals(inout.getStockInoutType())) {
            return getVoOut(inoutVo);
        }

        return null;
    }

    /**
     * Appends the header's live stock-out lines, with del_flag null or above -1, in ascending
     * sortid order, each converted to JWStocksOutVo, to the Vo's existing list.
     */
    private JWStockInoutVo getVoOut(JWStockInoutVo inoutVo) {

        LambdaQueryWrapper<JWStocksOut> luw = new LambdaQueryWrapper<JWStocksOut>();
        luw.and(wrapper -> wrapper.isNull(JWStocksOut::getDelFlag).or().gt(JWStocksOut::getDelFlag, "-1"));
        luw.eq(JWStocksOut::getStockInoutId, inoutVo.getId());
        luw.orderByAsc(JWStocksOut::getSortid);
        List<JWStocksOut> outList = jwStocksOutMapper.selectList(luw);
        if(!CollectionUtils.isEmpty(outList)){
            for(JWStocksOut out:outList){
                JWStocksOutVo stocksOutVo = (JWStocksOutVo)BeanUtils.getVo(out,JWStocksOutVo.class);
                inoutVo.getStockOutList().add(stocksOutVo);
            }
        }
        return inoutVo;
    }

    /**
     * Same as getVoOut for stock-in lines, appended to the Vo's existing list as JWStocksInVo in
     * ascending sortid order.
     */
    private JWStockInoutVo getVoIn(JWStockInoutVo inoutVo) {
        LambdaQueryWrapper<JWStocksIn> luw = new LambdaQueryWrapper<JWStocksIn>();
        luw.and(wrapper -> wrapper.isNull(JWStocksIn::getDelFlag).or().gt(JWStocksIn::getDelFlag, "-1"));
        luw.eq(JWStocksIn::getStockInoutId, inoutVo.getId());
        luw.orderByAsc(JWStocksIn::getSortid);
        List<JWStocksIn> inList = jwStocksInMapper.selectList(luw);

        if(!CollectionUtils.isEmpty(inList)){
            for(JWStocksIn in:inList){
                JWStocksInVo stocksInVo = (JWStocksInVo)BeanUtils.getVo(in,JWStocksInVo.class);
                inoutVo.getZcStocksInVoList().add(stocksInVo);
            }
        }
        return inoutVo;
    }

    /**
     * 批量上报
     * @param asList
     * @return
     */
    @Override
    public boolean reportByIds(List<String> asList) {
        // Submits each id in list order. The header must still have iswfend 9001001, or the call
        // stops with an exception at that id. The engine receives the id, the flow name matching
        // stockInoutType, "0" and a map of userId, UserName and an empty wfcomments. Headers of
        // any other type are passed over without error.
        JWStockInout inout;
        for(String id : asList){
            inout = dalvivikStockInoutMapper.selectById(id);
            // The duplicate-submission check runs outside the try block, so its message reaches
            // the caller unchanged.
            if(!"9001001".equals(inout.getIswfend())){
                throw new CustomException("已上报过,禁止重复上报!");
            }
            String userId = String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId());
            Map map = new HashMap();
            map.put("userId",userId);
            map.put("UserName",SecurityUtils.getUsername());
            map.put("wfcomments","");

            try {
                if("rk".equals(inout.getStockInoutType())) {
                    wf.engine(id, "rk", "0",  map);
                }else if("ck".equals(inout.getStockInoutType())) {
                    wf.engine(id, "ck", "0",  map);
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new CustomException("上报工作流错误，请联系管理员!");
            }
        }
        return true;
    }


    /**
     * 入库单审批完成后的处理
     * @param inout
     */
    private void handleInReport(JWStockInout inout) {
        // Selects the header's live stock-in lines. Each line needs an itemId and is passed to
        // JWPmsRkHandle.rk, and a blank itemId throws partway through the loop. The header gets
        // status 1000028, iswfend 9001003 and isWfpass "1" only when at least one line exists; a
        // header without lines is left unchanged.
        LambdaQueryWrapper<JWStocksIn> lqw = new LambdaQueryWrapper();
        lqw.eq(JWStocksIn::getStockInoutId,inout.getId());
        lqw.and(wrapper -> wrapper.isNull(JWStocksIn::getDelFlag).or().gt(JWStocksIn::getDelFlag, "-1"));
        List<JWStocksIn> zcStocksInList = jwStocksInMapper.selectList(lqw);
        if(!CollectionUtils.isEmpty(zcStocksInList)){
            for(JWStocksIn JWStocksIn : zcStocksInList){
                if(StringUtils.isNotBlank(JWStocksIn.getItemId())) {
                    JWPmsRkHandle.rk(JWStocksIn);
                }else {
                    throw new CustomException("纳入消耗管理的物品未设置物品Code!");
                }

            }

            inout.setStatus("1000028");//流程审批完成
            inout.setIswfend("9001003");//上报
            // The scan methods accept only open headers with isWfpass null or "0", so after this a
            // header no longer receives scanned items.
            inout.setIsWfpass("1");
            dalvivikStockInoutMapper.updateById(inout);
        }
    }
    /**
     * For each live stock-out line, subtracts its quantity from the stock row named by
     * businessDetailId. For whole-number quantities it then marks that many stock detail rows as
     * issued, with isCk "1" and this header's id. Detail ids listed in stocksDetailIds are marked
     * first, and any shortfall is filled from other unissued details of the same item. The header
     * is updated only if the document has lines.
     */
    private void handleOutReport(JWStockInout inout) {
        LambdaQueryWrapper<JWStocksOut> lqw = new LambdaQueryWrapper();
        lqw.eq(JWStocksOut::getStockInoutId,inout.getId());
        lqw.and(wrapper -> wrapper.isNull(JWStocksOut::getDelFlag).or().gt(JWStocksOut::getDelFlag, "-1"));
        List<JWStocksOut> zcStocksOutList = jwStocksOutMapper.selectList(lqw);
        if(!CollectionUtils.isEmpty(zcStocksOutList)){
            for(JWStocksOut zcStocksout : zcStocksOutList){
                //处理库存表状态
                JWStocks zcStocks = jwStocksMapper.selectById(zcStocksout.getBusinessDetailId());
                // Stock may not go negative. Stock "10" with out "3" passes and stores "7"; out
                // "12" gives -2 and throws before anything for this line is written.
                if(StringUtils.numberReduce(zcStocks.getItemNumber(),zcStocksout.getStocksOutNumber()).compareTo(BigDecimal.ZERO)<0){
                    throw new CustomException("库存数量不足，无法出库！");
                }

                zcStocks.setItemNumber(String.valueOf(new BigDecimal(zcStocks.getItemNumber()).subtract(new BigDecimal(zcStocksout.getStocksOutNumber()))));
                jwStocksMapper.updateById(zcStocks);


                // Detail marking runs only when the quantity is an optional sign followed by
                // digits; a quantity such as "2.5" still reduces stock but marks no detail rows.
                if (Pattern.compile("^[-\\+]?[\\d]*$").matcher(zcStocksout.getStocksOutNumber()).matches()) {
                    //处理库存明细表状态
                    int count = 0;
                    //1.遍历出库信息找到二维码处理
                    if (StringUtils.isNotBlank(zcStocksout.getStocksDetailIds())) {
                        // stocksDetailIds is a comma-separated list of detail ids, as built by the
                        // scan methods.
                        String[] stockDetails = zcStocksout.getStocksDetailIds().split(",");
                        for (String stockDetail : stockDetails) {
                            JWStocksDetail zcStocksDetail = jwStocksDetailMapper.selectById(stockDetail);
                            // Details already at "1" are skipped and not counted, so an id listed
                            // twice counts once.
                            if ("0".equals(zcStocksDetail.getIsCk())) {
                                count++;
                                zcStocksDetail.setIsCk("1");
                                zcStocksDetail.setStockInoutId(inout.getId());
                                jwStocksDetailMapper.updateById(zcStocksDetail);
                            }
                        }
                    }

                    // For example, out number "5" with two listed details still unissued gives
                    // count 2 and _count 3, so three more details are marked below.
                    int _count = Integer.valueOf(zcStocksout.getStocksOutNumber()) - count;
                    //2.扫码数量不足时，按物品标记其余未出库明细
                    if (_count > 0) {
                        LambdaQueryWrapper<JWStocksDetail> lqw2 = new LambdaQueryWrapper<JWStocksDetail>();
                        lqw2.eq(JWStocksDetail::getItemId, zcStocksout.getItemId());
                        lqw2.eq(JWStocksDetail::getIsCk, "0");
                        // Details are taken in ascending isQrcode order, and the loop stops at
                        // _count or at the end of the list, whichever comes first. If only one
                        // unissued detail remains, just one is marked.
                        lqw2.orderByAsc(JWStocksDetail::getIsQrcode);

                        List<JWStocksDetail> _list = jwStocksDetailMapper.selectList(lqw2);
                        for (int i = 0; i < _count && i < _list.size(); i++) {
                            JWStocksDetail _ZcStocksDetail = _list.get(i);
                            _ZcStocksDetail.setIsCk("1");
                            _ZcStocksDetail.setStockInoutId(inout.getId());
                            jwStocksDetailMapper.updateById(_ZcStocksDetail);
                        }
                    }
                }
            }

            inout.setStatus("1000029");//流程审批完成
            inout.setIswfend("9001003");//上报
            dalvivikStockInoutMapper.updateById(inout);
        }
    }

    /**
     * 列表
     * @param luw
     * @return
     */
    @Override
    public List<JWStockInoutVo> listVo(LambdaQueryWrapper<JWStockInout> luw) {
        // Passes the caller's wrapper straight to the mapper's selectVoList.
        return dalvivikStockInoutMapper.selectVoList(luw);
    }

    @Override
    public boolean removeInlogicByIds(List<String> ids) {
        // Two-step delete. First it looks for any requested header whose iswfend differs from
        // 9001001 and aborts, naming the first such header's code. Then it deletes only the
        // requested headers still at 9001001. Only header rows are deleted here; their lines are
        // left in their tables.
        LambdaQueryWrapper<JWStockInout> lqw2 = new LambdaQueryWrapper<JWStockInout>();
        lqw2.ne(JWStockInout::getIswfend,"9001001");
        lqw2.in(JWStockInout::getId, ids);
        List<JWStockInout> list = dalvivikStockInoutMapper.selectList(lqw2);
        if (CollectionUtil.isNotEmpty(list)) {
            throw new CustomException("入库编号:" + list.get(0).getStockInoutCode() + ",已上报不能删除！");
        }

        LambdaQueryWrapper<JWStockInout> lqw = new LambdaQueryWrapper<JWStockInout>();
        lqw.eq(JWStockInout::getIswfend,"9001001");
        lqw.in(JWStockInout::getId, ids);
        dalvivikStockInoutMapper.delete(lqw);
        return true;
    }


    @Override
    public List<JWStocksInVo> createStocksInvoListByOrderinfo(String orderId) {
        // Builds an unsaved stock-in line for each live line of the order. Each copies instrument,
        // item, price, unit, type and the already-stocked quantity, and starts the new quantity at
        // "0". Order lines whose isrk is 2901003 are left out. An order with no live lines yields
        // an empty list rather than null.
        LambdaQueryWrapper<CgOrderInfo> lqw = new LambdaQueryWrapper<CgOrderInfo>();
        lqw.eq(CgOrderInfo::getOrderid, orderId);
        lqw.and(wrapper -> wrapper.isNull(CgOrderInfo::getDelFlag).or().gt(CgOrderInfo::getDelFlag, "-1"));
        List<CgOrderInfo> cgOrderInfoList = cgOrderInfoMapper.selectList(lqw);

        List<JWStocksInVo> zcStocksInVoList = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(cgOrderInfoList)) {
            for (CgOrderInfo cgOrderInfo : cgOrderInfoList) {
                if("2901003".equals(cgOrderInfo.getIsrk())){
                    continue;
                }

                JWStocksInVo zcStocksInVo = new JWStocksInVo();
                zcStocksInVo.setInstrumentId(cgOrderInfo.getInstrumentId());//仪器id
                zcStocksInVo.setBusinessDetailId(cgOrderInfo.getId()); //订单项ID
                zcStocksInVo.setRkNumber(cgOrderInfo.getRknumber());// 已入库数量
                zcStocksInVo.setItemId(cgOrderInfo.getItemId());//物品id
                zcStocksInVo.setItemPrice(cgOrderInfo.getUnitprice());//单价
                zcStocksInVo.setItemUnit(cgOrderInfo.getUnit());//单位
                zcStocksInVo.setItemType(cgOrderInfo.getAssetstype());//物品类型
                zcStocksInVo.setStocksInNumber("0");//入库数量
                zcStocksInVoList.add(zcStocksInVo);
            }
        }
        return zcStocksInVoList;
    }

    /**
     * 根据二维码生成入库信息
     * @param id
     * @return
     */
    @Override
    public JWStocksInVo createStocksInVoByQrCode(String id) {
        // Resolves a temporary QR code to its order line and returns an unsaved stock-in line for
        // one unit, with the QR code id as its only detail id. A missing code, a missing order
        // line and an order line with isrk 2901003 each throw.
        TmpQrcode tmpQrcode = tmpQrcodeMapper.selectById(id);
        if(ObjectUtil.isEmpty(tmpQrcode)){
            throw new CustomException("找不到归属订单，无效二维码!");
        }

        CgOrderInfo cgOrderInfo = cgOrderInfoMapper.selectById(tmpQrcode.getOrderinfoId());
        if(ObjectUtil.isEmpty(cgOrderInfo)){
            throw new CustomException("找不到归属订单，无效二维码!");
        }
        if("2901003".equals(cgOrderInfo.getIsrk())){
            throw new CustomException("该订单项已全部入库,不能再入库！");
        }

        JWStocksInVo zcStocksInVo = new JWStocksInVo();
        zcStocksInVo.setInstrumentId(cgOrderInfo.getInstrumentId());//仪器id
        zcStocksInVo.setBusinessDetailId(cgOrderInfo.getId()); //订单项ID
        zcStocksInVo.setItemId(cgOrderInfo.getItemId());//物品id
        zcStocksInVo.setItemPrice(cgOrderInfo.getUnitprice());//单价
        zcStocksInVo.setItemUnit(cgOrderInfo.getUnit());//单位
        zcStocksInVo.setItemType(cgOrderInfo.getAssetstype());//物品类型
        zcStocksInVo.setStocksDetailIds(tmpQrcode.getId());
        zcStocksInVo.setStocksInNumber("1");//入库数量
        return zcStocksInVo;
    }

    @Override
    public JWStocksOutVo createStocksOutVoByQrCode(String id) {

        // The id is tried first as a stock detail id and only then as a temporary QR code id.
        JWStocksDetail zcStocksDetail = jwStocksDetailMapper.selectById(id);

        JWStocks zcStocks = null;
        JWStocksOutVo zcStocksOutVo = new JWStocksOutVo();

        //找不到库存明细时按临时二维码处理
        if(ObjectUtil.isEmpty(zcStocksDetail)){
            TmpQrcode tmpQrcode = tmpQrcodeMapper.selectById(id);
            if(ObjectUtil.isEmpty(tmpQrcode)){
                throw new CustomException("找不到归属订单，无效二维码!");
            }

            CgOrderInfo cgOrderInfo = cgOrderInfoMapper.selectById(tmpQrcode.getOrderinfoId());

            if(ObjectUtil.isEmpty(cgOrderInfo)){
                throw new CustomException("找不到归属订单，无效二维码!");
            }

            // The item comes from the order line the QR code points at, not from the code itself.
            String itemId = cgOrderInfo.getItemId();
            LambdaQueryWrapper<JWStocks> lqw = new LambdaQueryWrapper<JWStocks>();
            lqw.eq(JWStocks::getItemId,itemId);
            lqw.and(wrapper -> wrapper.isNull(JWStocks::getDelFlag).or().gt(JWStocks::getDelFlag, "-1"));
            List<JWStocks> _list = jwStocksMapper.selectList(lqw);

            if(CollectionUtils.isEmpty(_list)){
                throw new CustomException("找不到出库物品，请尝试其他出库方式!");
            }

            // In the fallback path, the first live stock row for the item is taken in whatever
            // order the database returns, and stocksDetailIds stays unset because no detail row
            // was scanned.
            zcStocks = _list.get(0);
        }else{
            // In the detail path, the stock row comes from the detail's stocksId, and the detail
            // id is recorded so handleOutReport marks that exact detail.
            zcStocks = jwStocksMapper.selectById(zcStocksDetail.getStocksId());
            zcStocksOutVo.setStocksDetailIds(zcStocksDetail.getId());
        }

        zcStocksOutVo.setInstrumentId(zcStocks.getInstrumentId());//仪器id
        // Quantity is fixed at one unit per scan; stock is not checked until approval.
        zcStocksOutVo.setBusinessDetailId(zcStocks.getId()); //库存Id
        zcStocksOutVo.setItemId(zcStocks.getItemId());//物品id
        zcStocksOutVo.setItemType(zcStocks.getItemType());//物品类型
        zcStocksOutVo.setStocksOutNumber("1");//出库数量


        return zcStocksOutVo;
    }


    @Override
    public boolean addStockInByScanQrCode(String tmpQrCodeId) {
        // Adds one unit for a scanned temporary QR code to the logged-in user's open
        // purchase-order stock-in for the code's order. Open means category 001, type rk, not
        // deleted and isWfpass null or "0". When several match, the newest by createTime is used.
        TmpQrcode tmpQrcode = tmpQrcodeMapper.selectById(tmpQrCodeId);
        if(ObjectUtil.isEmpty(tmpQrcode)){
            throw new CustomException("找不到归属订单，无效二维码!");
        }

        CgOrder cgOrder = cgOrderMapper.selectById(tmpQrcode.getOrderId());
        if (cgOrder == null) {
            throw new CustomException("找不到归属订单，无效二维码!");
        }

        LambdaQueryWrapper<JWStockInout> lqw = new LambdaQueryWrapper<JWStockInout>();
        lqw.eq(JWStockInout::getBusinessId,tmpQrcode.getOrderId());
        lqw.eq(JWStockInout::getStockInoutCategory,"001");//采购单录入
        lqw.and(wrapper -> wrapper.isNull(JWStockInout::getIsWfpass).or().eq(JWStockInout::getIsWfpass,"0"));
        lqw.and(wrapper -> wrapper.isNull(JWStockInout::getDelFlag).or().gt(JWStockInout::getDelFlag, "-1"));
        lqw.eq(JWStockInout::getStockInoutType,"rk");
        lqw.eq(JWStockInout::getCreateBy,String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
        lqw.orderByDesc(JWStockInout::getCreateTime);
        List<JWStockInout> zcStockInoutList = dalvivikStockInoutMapper.selectList(lqw);
        if(CollectionUtil.isNotEmpty(zcStockInoutList)){
            LambdaQueryWrapper<JWStocksIn> lqw2 = new LambdaQueryWrapper<JWStocksIn>();
            lqw2.eq(JWStocksIn::getStockInoutId,zcStockInoutList.get(0).getId());
            lqw2.eq(JWStocksIn::getBusinessDetailId,tmpQrcode.getOrderinfoId());
            lqw2.and(wrapper -> wrapper.isNull(JWStocksIn::getDelFlag).or().gt(JWStocksIn::getDelFlag, "-1"));

            List<JWStocksIn> zcStockInList = jwStocksInMapper.selectList(lqw2);

            // An open document is expected to already hold a line for the scanned order line;
            // without one the scan fails as a data error.
            if(CollectionUtil.isNotEmpty(zcStockInList)){ //订单中有这个订单项
                JWStocksIn JWStocksIn = zcStockInList.get(0);
                // repeatScanCheck runs before the id is appended, so it sees the list without the
                // current code. For example, with stocksDetailIds "a" and quantity "1", scanning b
                // stores "a,b" and a quantity of numberAdd("1","1"), and rkNumberCheck sees that
                // new quantity before the update.
                JWRkCheckUtil.repeatScanCheck(JWStocksIn, tmpQrCodeId);
                if(StringUtils.isNotBlank(JWStocksIn.getStocksDetailIds())){
                    JWStocksIn.setStocksDetailIds(JWStocksIn.getStocksDetailIds() + "," + tmpQrCodeId);
                }else{
                    JWStocksIn.setStocksDetailIds(tmpQrCodeId);
                }

                JWStocksIn.setStocksInNumber(String.valueOf(StringUtils.numberAdd(JWStocksIn.getStocksInNumber(),"1")));


                JWRkCheckUtil.rkNumberCheck(JWStocksIn);

                jwStocksInMapper.updateById(JWStocksIn);
            }else{
                throw new CustomException("数据错误,找不到stockIn记录");
            }
        }else{
            // With no open document, one is created with a fresh RK code, category 001 and the
            // order's applyTarget as itemType. isWfpass stays null, so the lookup above finds the
            // document on the same user's next scan.
            JWStockInout JWStockInout = new JWStockInout();
            JWStockInout.setStockInoutType("rk");

            JWStockInout.setBusinessId(cgOrder.getId());
            int count = dalvivikStockInoutMapper.selectCount(new QueryWrapper<JWStockInout>().gt("IFNULL(del_flag,1)", -1).eq("stock_inout_type", "RK")) + 1;
            String prefix = "RK" + DateUtils.getDate().replaceAll("-", "") + sysConfigService.selectConfigByKey("sys:location");
            while (dalvivikStockInoutMapper.selectCount(new QueryWrapper<JWStockInout>().eq("stock_inout_code", prefix + count)) > 0) { count++; }
            JWStockInout.setStockInoutCode(prefix + count);
            JWStockInout.setApplyCode(JWStockInout.getStockInoutCode());
            JWStockInout.setStatus("1000000");//未处理
            JWStockInout.setIswfend("9001001");//未上报
            JWStockInout.setItemType(cgOrder.getApplyTarget());
            JWStockInout.setShipId(sysConfigService.selectConfigByKey("sys:location"));//船id
            JWStockInout.setCreateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
            JWStockInout.setCreateTime(DateUtils.getNowTime());
            JWStockInout.setStockInoutCategory("001");
            HandelSyncDefaultValue.setSyncDefaultValue(JWStockInout);
            dalvivikStockInoutMapper.insert(JWStockInout);

            LambdaQueryWrapper<CgOrderInfo> lqw3 = new LambdaQueryWrapper<CgOrderInfo>();
            lqw3.eq(CgOrderInfo::getOrderid, tmpQrcode.getOrderId());
            lqw3.and(wrapper -> wrapper.isNull(CgOrderInfo::getDelFlag).or().gt(CgOrderInfo::getDelFlag, "-1"));
            List<CgOrderInfo> cgOrderInfoList = cgOrderInfoMapper.selectList(lqw3);

            // One line is created per live order line, so the document mirrors the whole order.
            // Only the scanned line starts at quantity "1" with the QR code id; the rest start at
            // "0" with no detail ids. An order with three lines gets three lines from one scan,
            // linked by the header id read after insert.
            for (CgOrderInfo cgOrderInfo : cgOrderInfoList) {
                JWStocksIn JWStocksIn = new JWStocksIn();
                JWStocksIn.setStockInoutId(JWStockInout.getId());

                JWStocksIn.setInstrumentId(cgOrderInfo.getInstrumentId());//仪器id
                JWStocksIn.setBusinessDetailId(cgOrderInfo.getId());

                JWStocksIn.setItemId(cgOrderInfo.getItemId());//物品id
                JWStocksIn.setItemPrice(cgOrderInfo.getUnitprice());//物品单价
                JWStocksIn.setItemUnit(cgOrderInfo.getUnit());//物品单位
                JWStocksIn.setItemType(cgOrderInfo.getAssetstype());//物品类型

                JWStocksIn.setStocksDetailIds(tmpQrcode.getId());

                if (cgOrderInfo.getId().equals(tmpQrcode.getOrderinfoId())) {
                    JWStocksIn.setStocksInNumber("1");//入库数量
                    JWStocksIn.setStocksDetailIds(tmpQrCodeId);
                }
                else {
                    JWStocksIn.setStocksInNumber("0");//入库数量
                    JWStocksIn.setStocksDetailIds(null);
                }

                jwStocksInMapper.insert(JWStocksIn);
            }
        }

        return true;
    }

    /**
     * 手机扫码按订单入库
     * @param dto
     * @return
     */
    @Override
    public boolean addStockInOrderByScanQrCode(QrcodeByPhoneVo dto) {
        // Phone variant of addStockInByScanQrCode. The open document is looked up by the operator
        // id sent in the DTO rather than the logged-in user, and the scanned line grows by the DTO
        // quantity instead of one. A new document records the operator as both stock-in user and
        // creator.
        String tmpQrCodeId = dto.getQrcode();
        String itemid=dto.getQrcode().split("~")[0];
        String StockInoutCategory=dto.getStockInOutCategory();//类型
        String StockInUserID=dto.getOperator();//入库人
        String number=dto.getStockInOutNumber();//数量
        TmpQrcode tmpQrcode = tmpQrcodeMapper.selectById(tmpQrCodeId);
        if(ObjectUtil.isEmpty(tmpQrcode)){
            throw new CustomException("找不到归属订单，无效二维码!");
        }

        CgOrder cgOrder = cgOrderMapper.selectById(tmpQrcode.getOrderId());
        if (cgOrder == null) {
            throw new CustomException("找不到归属订单，无效二维码!");
        }

        LambdaQueryWrapper<JWStockInout> lqw = new LambdaQueryWrapper<JWStockInout>();
        lqw.eq(JWStockInout::getBusinessId,tmpQrcode.getOrderId());
        lqw.eq(JWStockInout::getStockInoutCategory,"001");//采购单录入
        lqw.and(wrapper -> wrapper.isNull(JWStockInout::getIsWfpass).or().eq(JWStockInout::getIsWfpass,"0"));
        lqw.and(wrapper -> wrapper.isNull(JWStockInout::getDelFlag).or().gt(JWStockInout::getDelFlag, "-1"));
        lqw.eq(JWStockInout::getStockInoutType,"rk");
        // The operator from the DTO must match createBy exactly, as a string, for an existing
        // document to be reused.
        lqw.eq(JWStockInout::getCreateBy,StockInUserID);
        lqw.orderByDesc(JWStockInout::getCreateTime);
        List<JWStockInout> zcStockInoutList = dalvivikStockInoutMapper.selectList(lqw);
        if(CollectionUtil.isNotEmpty(zcStockInoutList)){
            LambdaQueryWrapper<JWStocksIn> lqw2 = new LambdaQueryWrapper<JWStocksIn>();
            lqw2.eq(JWStocksIn::getStockInoutId,zcStockInoutList.get(0).getId());
            lqw2.eq(JWStocksIn::getBusinessDetailId,tmpQrcode.getOrderinfoId());
            lqw2.and(wrapper -> wrapper.isNull(JWStocksIn::getDelFlag).or().gt(JWStocksIn::getDelFlag, "-1"));

            List<JWStocksIn> zcStockInList = jwStocksInMapper.selectList(lqw2);

            if(CollectionUtil.isNotEmpty(zcStockInList)){ //订单中有这个订单项
                JWStocksIn JWStocksIn = zcStockInList.get(0);
                JWRkCheckUtil.repeatScanCheck(JWStocksIn, tmpQrCodeId);
                if(StringUtils.isNotBlank(JWStocksIn.getStocksDetailIds())){
                    JWStocksIn.setStocksDetailIds(JWStocksIn.getStocksDetailIds() + "," + tmpQrCodeId);
                }else{
                    JWStocksIn.setStocksDetailIds(tmpQrCodeId);
                }

                // The stored quantity is replaced by StringUtils.numberAdd of it and the posted
                // quantity, converted with String.valueOf, and then rechecked.
                JWStocksIn.setStocksInNumber(String.valueOf(StringUtils.numberAdd(JWStocksIn.getStocksInNumber(),number)));


                JWRkCheckUtil.rkNumberCheck(JWStocksIn);

                jwStocksInMapper.updateById(JWStocksIn);
            }else{
                throw new CustomException("数据错误,找不到stockIn记录");
            }
        }else{
            JWStockInout JWStockInout = new JWStockInout();
            JWStockInout.setStockInoutType("rk");

            JWStockInout.setBusinessId(cgOrder.getId());
            int count = dalvivikStockInoutMapper.selectCount(new QueryWrapper<JWStockInout>().gt("IFNULL(del_flag,1)", -1).eq("stock_inout_type", "RK")) + 1;
            String prefix = "RK" + DateUtils.getDate().replaceAll("-", "") + sysConfigService.selectConfigByKey("sys:location");
            while (dalvivikStockInoutMapper.selectCount(new QueryWrapper<JWStockInout>().eq("stock_inout_code", prefix + count)) > 0) { count++; }
            JWStockInout.setStockInoutCode(prefix + count);
            JWStockInout.setApplyCode(JWStockInout.getStockInoutCode());
            JWStockInout.setStatus("1000000");//未处理
            JWStockInout.setIswfend("9001001");//未上报
            JWStockInout.setItemType(cgOrder.getApplyTarget());
            JWStockInout.setShipId(sysConfigService.selectConfigByKey("sys:location"));//船id
            JWStockInout.setStockInoutUserid(StockInUserID);
            JWStockInout.setCreateBy(StockInUserID);
            JWStockInout.setCreateTime(DateUtils.getNowTime());
            JWStockInout.setStockInoutCategory("001");
            HandelSyncDefaultValue.setSyncDefaultValue(JWStockInout);
            dalvivikStockInoutMapper.insert(JWStockInout);

            LambdaQueryWrapper<CgOrderInfo> lqw3 = new LambdaQueryWrapper<CgOrderInfo>();
            lqw3.eq(CgOrderInfo::getOrderid, tmpQrcode.getOrderId());
            lqw3.and(wrapper -> wrapper.isNull(CgOrderInfo::getDelFlag).or().gt(CgOrderInfo::getDelFlag, "-1"));
            List<CgOrderInfo> cgOrderInfoList = cgOrderInfoMapper.selectList(lqw3);

            for (CgOrderInfo cgOrderInfo : cgOrderInfoList) {
                JWStocksIn JWStocksIn = new JWStocksIn();
                JWStocksIn.setStockInoutId(JWStockInout.getId());

                JWStocksIn.setInstrumentId(cgOrderInfo.getInstrumentId());//仪器id
                JWStocksIn.setBusinessDetailId(cgOrderInfo.getId());

                JWStocksIn.setItemId(cgOrderInfo.getItemId());//物品id
                JWStocksIn.setItemPrice(cgOrderInfo.getUnitprice());//物品单价
                JWStocksIn.setItemUnit(cgOrderInfo.getUnit());//物品单位
                // Lines also record the operator and time here, which the logged-in variant leaves
                // to defaults.
                JWStocksIn.setCreateBy(StockInUserID);
                JWStocksIn.setCreateTime(DateUtils.getNowTime());
                JWStocksIn.setItemType(cgOrderInfo.getAssetstype());//物品类型

                JWStocksIn.setStocksDetailIds(tmpQrcode.getId());

                if (cgOrderInfo.getId().equals(tmpQrcode.getOrderinfoId())) {
                    JWStocksIn.setStocksInNumber(number);//入库数量
                    //数量通过接口传输
                    JWStocksIn.setStocksDetailIds(tmpQrCodeId);
                    // In a new document, only the scanned line is checked, after its quantity is
                    // set; the zero-quantity lines are inserted without the check.
                    JWRkCheckUtil.rkNumberCheck(JWStocksIn);
                }
                else {
                    JWStocksIn.setStocksInNumber("0");//入库数量（未扫码的订单项）
                    JWStocksIn.setStocksDetailIds(null);
                }

                jwStocksInMapper.insert(JWStocksIn);
            }
        }

        return true;
    }

    /**
     * 手机扫码按物品入库
     * @param dto
     * @return
     */
    @Override
    public boolean addStockInInventoryByScanQrCode(QrcodeByPhoneVo dto) {
        // Adds a posted quantity of an item to the operator's open stock-in document of the posted
        // category, with no purchase order involved. The item id is the QR text before the first
        // "~": "A~B" yields "A", text without "~" is used whole, and empty text yields an empty id
        // that the check below rejects.
        String itemid=dto.getQrcode().split("~")[0];
        String StockInoutCategory=dto.getStockInOutCategory();//类型
        String StockInUserID=dto.getOperator();//入库人
        String number=dto.getStockInOutNumber();//数量

        if(StringUtils.isEmpty(StockInoutCategory))
        {
            throw new CustomException("请选择入库方式！");
        }
        if(StringUtils.isEmpty(itemid))
        {
            throw new CustomException("请选择入库物品！");
        }
        // Open document lookup: same category, type rk, created by the operator, not deleted,
        // isWfpass null or "0", newest first. Unlike the order variants, it is not tied to any
        // business id.
        LambdaQueryWrapper<JWStockInout> lqw = new LambdaQueryWrapper<JWStockInout>();
        lqw.eq(JWStockInout::getStockInoutCategory,StockInoutCategory);
        lqw.and(wrapper -> wrapper.isNull(JWStockInout::getIsWfpass).or().eq(JWStockInout::getIsWfpass,"0"));
        lqw.and(wrapper -> wrapper.isNull(JWStockInout::getDelFlag).or().gt(JWStockInout::getDelFlag, "-1"));
        lqw.eq(JWStockInout::getStockInoutType,"rk");
        lqw.eq(JWStockInout::getCreateBy,StockInUserID);
        lqw.orderByDesc(JWStockInout::getCreateTime);
        List<JWStockInout> zcStockInoutList = dalvivikStockInoutMapper.selectList(lqw);
        if(CollectionUtil.isNotEmpty(zcStockInoutList)){
            LambdaQueryWrapper<JWStocksIn> lqw2 = new LambdaQueryWrapper<JWStocksIn>();
            lqw2.eq(JWStocksIn::getStockInoutId,zcStockInoutList.get(0).getId());
            lqw2.eq(JWStocksIn::getItemId,itemid);
            lqw2.and(wrapper -> wrapper.isNull(JWStocksIn::getDelFlag).or().gt(JWStocksIn::getDelFlag, "-1"));

            List<JWStocksIn> zcStockInList = jwStocksInMapper.selectList(lqw2);

            if(CollectionUtil.isNotEmpty(zcStockInList)){ //入库单中已有该物品
                JWStocksIn JWStocksIn = zcStockInList.get(0);
                // Repeated scans of an item on an open document add up in its single line rather
                // than creating new lines.
                JWStocksIn.setStocksInNumber(String.valueOf(StringUtils.numberAdd(JWStocksIn.getStocksInNumber(),number)));

                jwStocksInMapper.updateById(JWStocksIn);
            }else{

                JWStocksIn JWStocksIn = new JWStocksIn();
                JWStocksIn.setStockInoutId(zcStockInoutList.get(0).getId());
                // The item type depends on where the id is found. A spare-part row gives the unit
                // from unitName and type 4004013; otherwise a material row gives materialUnit and
                // type 4004012; an id in neither table throws. Both mappers are fetched from the
                // Spring context when needed.
                JWSpareMapper jwSpareMapper = SpringUtils.getBean(JWSpareMapper.class);
                JWSpare jWSpare = jwSpareMapper.selectById(itemid);
                if(jWSpare!=null)
                {
                    JWStocksIn.setItemUnit(jWSpare.getUnitName());
                    JWStocksIn.setItemType("4004013");
                }
                else {
                    JwMaterialInfoMapper jwMaterialInfoMapper=SpringUtils.getBean(JwMaterialInfoMapper.class);
                    JwMaterialInfo jwMaterialInfo=jwMaterialInfoMapper.selectById(itemid);
                    if(jwMaterialInfo==null)
                    {
                        throw new CustomException("数据错误,找不到物品信息！");
                    }
                    JWStocksIn.setItemUnit(jwMaterialInfo.getMaterialUnit());
                    JWStocksIn.setItemType("4004012");
                }
                JWStocksIn.setItemId(itemid);//物品id
                JWStocksIn.setStocksInNumber(number);
                jwStocksInMapper.insert(JWStocksIn);
            }
        }else{
            // With no open document, a header is created with a fresh RK code and the posted
            // category, followed by a single line for this item.
            JWStockInout JWStockInout =new JWStockInout();
            JWStockInout.setStockInoutType("rk");


            int count = dalvivikStockInoutMapper.selectCount(new QueryWrapper<JWStockInout>().gt("IFNULL(del_flag,1)", -1).eq("stock_inout_type", "RK")) + 1;
            String prefix = "RK" + DateUtils.getDate().replaceAll("-", "") + sysConfigService.selectConfigByKey("sys:location");
            while (dalvivikStockInoutMapper.selectCount(new QueryWrapper<JWStockInout>().eq("stock_inout_code", prefix + count)) > 0) { count++; }
            JWStockInout.setStockInoutCode(prefix + count);
            JWStockInout.setApplyCode(JWStockInout.getStockInoutCode());
            JWStockInout.setStatus("1000000");//未处理
            JWStockInout.setIswfend("9001001");//未上报
            JWStockInout.setItemType("rk");
            JWStockInout.setShipId(sysConfigService.selectConfigByKey("sys:location"));//船id
            JWStockInout.setStockInoutUserid(StockInUserID);
            JWStockInout.setCreateBy(StockInUserID);
            JWStockInout.setCreateTime(DateUtils.getNowTime());
            // Storing the posted category lets the lookup above find this header on the operator's
            // next scan of the same category.
            JWStockInout.setStockInoutCategory(StockInoutCategory);
            HandelSyncDefaultValue.setSyncDefaultValue(JWStockInout);
            dalvivikStockInoutMapper.insert(JWStockInout);

            JWStocksIn JWStocksIn = new JWStocksIn();
            JWStocksIn.setStockInoutId(JWStockInout.getId());

            JWSpareMapper jwSpareMapper =SpringUtils.getBean(JWSpareMapper.class);
           JWSpare jWSpare=jwSpareMapper.selectById(itemid);
           if(jWSpare!=null)
           {
               JWStocksIn.setItemUnit(jWSpare.getUnitName());//物品单位
               JWStocksIn.setItemType("4004013");
           }
           else {
              JwMaterialInfoMapper jwMaterialInfoMapper=SpringUtils.getBean(JwMaterialInfoMapper.class);
              JwMaterialInfo jwMaterialInfo=jwMaterialInfoMapper.selectById(itemid);
              if(jwMaterialInfo==null)
              {
                  throw new CustomException("数据错误,找不到物品信息！");
              }
              JWStocksIn.setItemUnit(jwMaterialInfo.getMaterialUnit());//物品单位
               JWStocksIn.setItemType("4004012");
           }

            JWStocksIn.setItemId(itemid);//物品id
            JWStocksIn.setCreateBy(StockInUserID);
            JWStocksIn.setCreateTime(DateUtils.getNowTime());

            JWStocksIn.setStocksInNumber(number);//获得到的数量
            jwStocksInMapper.insert(JWStocksIn);
        }

        return true;
    }


    /**
     * Finds the first live stock row for the item and throws when there is none, or when
     * StringUtils.compare ranks its itemNumber below the requested quantity. The row is returned
     * so its id can be recorded on the out line. Only that one stock row is considered, even if
     * several match.
     */
    private JWStocks checkOutNumber(String itemid,String outNumber) {
        LambdaQueryWrapper<JWStocks> lqw = new LambdaQueryWrapper<JWStocks>();
        lqw.eq(JWStocks::getItemId,itemid);
        lqw.and(wrapper -> wrapper.isNull(JWStocks::getDelFlag).or().gt(JWStocks::getDelFlag, "-1"));
        List<JWStocks> stocksList = jwStocksMapper.selectList(lqw);

        if(CollectionUtil.isEmpty(stocksList)){
            throw new CustomException("入库失败，找不到库存！");
        }
        JWStocks jwStocks = stocksList.get(0);

        if(StringUtils.compare(jwStocks.getItemNumber(),outNumber)<0){
            throw new CustomException("入库失败，出库数量大于库存！");
        }
        return jwStocks;
    }

    /**
     * 手机扫码出库
     * @param dto
     * @return
     */
    @Override
    public boolean QrcodeOtherOutStock(QrcodeByPhoneVo dto) {
        // Adds a quantity of an item to an open stock-out document, much as
        // addStockInInventoryByScanQrCode does for stock-in. Stock is checked first, so an item
        // without enough stock fails before the category is validated.
        String number=dto.getStockInOutNumber();
        String itemid=dto.getQrcode().split("~")[0];

        JWStocks jwStocks = checkOutNumber(itemid,dto.getStockInOutNumber());

        String StockInoutCategory=dto.getStockInOutCategory();//类型
        String StockInUserID=dto.getOperator();//入库人
        if(StringUtils.isEmpty(StockInoutCategory))
        {
            throw new CustomException("请选择入库方式！");
        }
        if(StringUtils.isEmpty(itemid))
        {
            throw new CustomException("请选择入库物品！");
        }
        LambdaQueryWrapper<JWStockInout> lqw = new LambdaQueryWrapper<JWStockInout>();
        lqw.eq(JWStockInout::getStockInoutCategory,StockInoutCategory);
        lqw.and(wrapper -> wrapper.isNull(JWStockInout::getIsWfpass).or().eq(JWStockInout::getIsWfpass,"0"));
        lqw.and(wrapper -> wrapper.isNull(JWStockInout::getDelFlag).or().gt(JWStockInout::getDelFlag, "-1"));
        lqw.eq(JWStockInout::getStockInoutType,"ck");
        String userId ="";
       // The open document belongs to the operator when qrType is "2" and to the logged-in user
       // otherwise.
       if(dto.getQrType().equals("2"))
       {
           userId=dto.getOperator();
       }
       else {
           userId=String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId());
       }
        lqw.eq(JWStockInout::getCreateBy,userId);
        lqw.orderByDesc(JWStockInout::getCreateTime);
        List<JWStockInout> zcStockInoutList = dalvivikStockInoutMapper.selectList(lqw);
        if(CollectionUtil.isNotEmpty(zcStockInoutList)){
            LambdaQueryWrapper<JWStocksOut> lqw2 = new LambdaQueryWrapper<JWStocksOut>();
            lqw2.eq(JWStocksOut::getStockInoutId,zcStockInoutList.get(0).getId());
            lqw2.eq(JWStocksOut::getItemId,itemid);
            lqw2.and(wrapper -> wrapper.isNull(JWStocksOut::getDelFlag).or().gt(JWStocksOut::getDelFlag, "-1"));

            List<JWStocksOut> zcStockOutList = jwStocksOutMapper.selectList(lqw2);

            if(CollectionUtil.isNotEmpty(zcStockOutList)){
                JWStocksOut JWStocksOut = zcStockOutList.get(0);
                // An existing line for the item has the posted quantity added through
                // StringUtils.numberAdd and is saved back.
                JWStocksOut.setStocksOutNumber(String.valueOf(StringUtils.numberAdd(JWStocksOut.getStocksOutNumber(),number)));

                jwStocksOutMapper.updateById(JWStocksOut);
            }
            else{
                JWStocksOut JWStocksOut = new JWStocksOut();
                JWStocksOut.setStockInoutId(zcStockInoutList.get(0).getId());
                JWSpareMapper jwSpareMapper = SpringUtils.getBean(JWSpareMapper.class);
                JWSpare jWSpare = jwSpareMapper.selectById(itemid);
                if(jWSpare!=null)
                {
                    JWStocksOut.setItemType("4004013");
                }
                else {
                    JwMaterialInfoMapper jwMaterialInfoMapper=SpringUtils.getBean(JwMaterialInfoMapper.class);
                    JwMaterialInfo jwMaterialInfo=jwMaterialInfoMapper.selectById(itemid);
                    if(jwMaterialInfo==null)
                    {
                        throw new CustomException("数据错误,找不到物品信息！");
                    }
                    JWStocksOut.setItemType("4004012");
                }
                JWStocksOut.setItemId(itemid);//物品id
                // The stock row id from checkOutNumber goes into businessDetailId, which
                // handleOutReport later uses to find the stock to reduce.
                JWStocksOut.setBusinessDetailId(jwStocks.getId());//库存Id
                JWStocksOut.setStocksOutNumber(number);
                jwStocksOutMapper.insert(JWStocksOut);
            }
        }else{
            // With no open document, a new CK header is created with the operator as creator and
            // the posted category, then a single line for the item.
            JWStockInout JWStockInout =new JWStockInout();
            JWStockInout.setStockInoutType("ck");

            int count = dalvivikStockInoutMapper.selectCount(new QueryWrapper<JWStockInout>().gt("IFNULL(del_flag,1)", -1).eq("stock_inout_type", "CK")) + 1;
            String prefix = "CK" + DateUtils.getDate().replaceAll("-", "") + sysConfigService.selectConfigByKey("sys:location");
            while (dalvivikStockInoutMapper.selectCount(new QueryWrapper<JWStockInout>().eq("stock_inout_code", prefix + count)) > 0) { count++; }
            JWStockInout.setStockInoutCode(prefix + count);
            JWStockInout.setApplyCode(JWStockInout.getStockInoutCode());
            JWStockInout.setStatus("1000000");//未处理
            JWStockInout.setIswfend("9001001");//未上报
            JWStockInout.setItemType("ck");
            JWStockInout.setShipId(sysConfigService.selectConfigByKey("sys:location"));//船id
            JWStockInout.setCreateBy(StockInUserID);
            JWStockInout.setCreateTime(DateUtils.getNowTime());
            JWStockInout.setStockInoutCategory(StockInoutCategory);
            HandelSyncDefaultValue.setSyncDefaultValue(JWStockInout);
            dalvivikStockInoutMapper.insert(JWStockInout);

            JWStocksOut JWStocksOut = new JWStocksOut();
            JWStocksOut.setStockInoutId(JWStockInout.getId());


            JWSpareMapper jwSpareMapper =SpringUtils.getBean(JWSpareMapper.class);
            JWSpare jWSpare=jwSpareMapper.selectById(itemid);
            if(jWSpare!=null)
            {
                JWStocksOut.setItemType("4004013");
            }
            else {
                JwMaterialInfoMapper jwMaterialInfoMapper=SpringUtils.getBean(JwMaterialInfoMapper.class);
                JwMaterialInfo jwMaterialInfo=jwMaterialInfoMapper.selectById(itemid);
                if(jwMaterialInfo==null)
                {
                    throw new CustomException("数据错误,找不到物品信息！");
                }
                JWStocksOut.setItemType("4004012");
            }

            JWStocksOut.setItemId(itemid);//物品id
            JWStocksOut.setBusinessDetailId(jwStocks.getId());//库存Id
            JWStocksOut.setCreateBy(StockInUserID);
            JWStocksOut.setCreateTime(DateUtils.getNowTime());

            JWStocksOut.setStocksOutNumber(number);//获得到的数量
            jwStocksOutMapper.insert(JWStocksOut);
        }
        return true;
    }

    /**
     * 打印功能
     * @param id
     * @return
     */
    @Override
    public ReportDTO print(String id) {
        // Builds the printable stock-in receipt: header text for the creator's department, name
        // and stock-in time, one table row per live stock-in line, and a total. createBy must hold
        // a numeric user id for Long.valueOf, and the creator must have a department.
        JWStockInout inout=dalvivikStockInoutMapper.selectById(id);
        String UserId= inout.getCreateBy();
        SysUser commitUser =userService.selectUserById(Long.valueOf(UserId));
        String DepName =commitUser.getDept().getDeptName();//部门
        String ApplyUserName =commitUser.getNickName();//姓名

        LambdaQueryWrapper<JWStocksIn> lqw =new LambdaQueryWrapper<JWStocksIn>();
        lqw.eq(JWStocksIn::getStockInoutId,inout.getId());
        lqw.and(wrapper -> wrapper.isNull(JWStocksIn::getDelFlag).or().gt(JWStocksIn::getDelFlag, "-1"));
        List<JWStocksIn> _list = jwStocksInMapper.selectList(lqw);
        ReportDTO dto = new ReportDTO();
        dto.setTextField1("部门/船名："+DepName+"/示例号");//部门/船名：XX/XX号
        dto.setTextField2("签收人："+ApplyUserName);//签字人：XXX

        // Formatted as year-month-day hour:minute; stockInoutDate must be set.
        dto.setTextField3("签收时间："+new SimpleDateFormat("yyyy-MM-dd HH:mm").format(inout.getStockInoutDate()));//签字时间：XXXX-XX-XX

        int count = 1;
        List<ReportTableDTO> ReportTablelist = new ArrayList<>();
        BigDecimal add = new BigDecimal("0");
        for (JWStocksIn jwStocksIn : _list) {
            ReportTableDTO reportTableDTO = new ReportTableDTO();

            // Row numbers run from 1 in the order the lines come back, which is not sorted by
            // sortid here.
            reportTableDTO.setCol1(String.valueOf(count));//序号
            count++;
            // itemCode and itemName are read from the Vo built here, not from the stored line.
            JWStocksInVo stocksInVo = (JWStocksInVo)BeanUtils.getVo(jwStocksIn, JWStocksInVo.class);
            reportTableDTO.setCol2(stocksInVo.getItemCode());//物品编号

            reportTableDTO.setCol3(stocksInVo.getItemName());//物资名称
            // Column 4 is filled only when businessDetailId names an order line; lines not from a
            // purchase order leave it empty.
            CgOrderInfo cgOrderInfo=cgOrderInfoMapper.selectById(stocksInVo.getBusinessDetailId());
            if(cgOrderInfo!=null)
            {
                reportTableDTO.setCol4(cgOrderInfo.getInstrumentInfo());
            }

            if(StringUtils.isNotEmpty(stocksInVo.getItemUnit())) {
                BigDecimal rk = new BigDecimal("0");
                if (StringUtils.isNotEmpty(stocksInVo.getStocksInNumber())) {
                    rk = new BigDecimal(stocksInVo.getStocksInNumber());
                }
                // The quantity is rounded to two decimals and converted with doubleValue, then
                // followed by the sys_unit dictionary label for the unit code, looked up by
                // reflection on the mapper. Because doubleValue drops trailing zeros, "2" prints
                // as "2.0" plus the label. Rows without a unit leave column 5 empty.
                reportTableDTO.setCol5(rk.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + " " + ReflectUtil.invoke(sysDictDataMapper, "selectDictLabel", new Object[]{"sys_unit",stocksInVo.getItemUnit()}));  //2.00 件
            }
            if(StringUtils.isNotEmpty(stocksInVo.getItemPrice())) {
                BigDecimal rk = new BigDecimal("0");
                if (StringUtils.isNotEmpty(stocksInVo.getStocksInNumber())) {
                    rk = new BigDecimal(stocksInVo.getStocksInNumber());
                }
                BigDecimal price = new BigDecimal("0");
                if (StringUtils.isNotEmpty(stocksInVo.getItemPrice())) {
                    price = new BigDecimal(stocksInVo.getItemPrice());
                }
                reportTableDTO.setCol6(String.valueOf(price.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));//单价
                // The amount is quantity times price, rounded half up. For 3 at 1.235, the price
                // shows 1.24 and the amount 3.71 (3.705 rounded).
                reportTableDTO.setCol7(String.valueOf(rk.multiply(price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));//金额
                // The total adds the rounded amounts, so it follows column 7; rows without a price
                // add nothing.
                add =add.add(rk.multiply(price).setScale(2, BigDecimal.ROUND_HALF_UP));
            }

            ReportTablelist.add(reportTableDTO);
        }


        // The sum is rounded once more and printed through doubleValue, so trailing zeros drop
        // here too.
        dto.setTextField4("合计："+String.valueOf(add.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));

        dto.setList(ReportTablelist);

        return dto;
    }
}
