/*
 * Serves procurement orders (CgOrder) and their detail lines (CgOrderInfo) on top of MyBatis-Plus
 * mappers. Read methods assemble an order with its detail lines and attachments, list detail lines
 * in numeric sort order, add current and frozen stock figures from one of two stock tables chosen
 * by the cached sys:location setting, drop orders that already have stock in/out records in given
 * states, and split orders by the asset types of their detail lines. print turns one detail line
 * into one QR label per unit ordered, stores each label in TmpQrcode, and then flags the detail
 * line as printed.
 */
package com.dalvivik.project.procurement.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.bean.BeanUtils;
import com.dalvivik.project.core.common.utils.vo.VoUtil;
import com.dalvivik.project.core.framework.ftp.FTPClientTemplate;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.workflow.WorkFlowEngine;
import com.dalvivik.project.core.project.system.domain.TmpQrcode;
import com.dalvivik.project.core.project.system.domain.dto.QrCodeDTO;
import com.dalvivik.project.core.project.system.mapper.TmpQrcodeMapper;
import com.dalvivik.project.core.project.system.service.ISysConfigService;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;
import com.dalvivik.project.instrument.mapper.JWInstrumentSpareMapper;
import com.dalvivik.project.material.domain.JwMaterialInfo;
import com.dalvivik.project.material.mapper.JwMaterialInfoMapper;
import com.dalvivik.project.procurement.domain.CgOrder;
import com.dalvivik.project.procurement.domain.CgOrderInfo;
import com.dalvivik.project.procurement.domain.ProcurementAttachments;
import com.dalvivik.project.procurement.mapper.CgOrderInfoMapper;
import com.dalvivik.project.procurement.mapper.CgOrderMapper;
import com.dalvivik.project.procurement.mapper.InquiryDetailMapper;
import com.dalvivik.project.procurement.mapper.InquiryMapper;
import com.dalvivik.project.procurement.mapper.ProcurementAttachmentsMapper;
import com.dalvivik.project.procurement.mapper.ProcurementInfoMapper;
import com.dalvivik.project.procurement.mapper.ProcurementMapper;
import com.dalvivik.project.procurement.service.IOrderService;
import com.dalvivik.project.procurement.vo.OrderInfoVo;
import com.dalvivik.project.procurement.vo.OrderVo;
import com.dalvivik.project.pur.mapper.PurSupplierMapper;
import com.dalvivik.project.spare.domain.JWSpare;
import com.dalvivik.project.spare.mapper.JWSpareMapper;
import com.dalvivik.project.stock.domain.JWStockInout;
import com.dalvivik.project.stock.domain.JWStocks;
import com.dalvivik.project.stock.mapper.JWStockInoutMapper;
import com.dalvivik.project.stock.mapper.JWStocksMapper;
import com.dalvivik.project.zc.domain.ZcStockInout;
import com.dalvivik.project.zc.domain.ZcStocks;
import com.dalvivik.project.zc.mapper.ZcStockInoutMapper;
import com.dalvivik.project.zc.mapper.ZcStocksMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 采购管理-采购主表服务
 */
@Service
public class OrderServiceImpl extends ServiceImpl<CgOrderMapper, CgOrder> implements IOrderService {
    @Autowired
    private VoUtil voUtil;
    @Autowired
    ProcurementMapper procurementMapper;
    @Autowired
    ProcurementInfoMapper procurementInfoMapper;
    @Autowired
    ProcurementAttachmentsMapper procurementAttachmentsMapper;
    @Autowired
    InquiryMapper InquiryMapper;
    @Autowired
    InquiryDetailMapper InquiryDetailMapper;
    @Autowired
    PurSupplierMapper purSupplierMapper;


    @Autowired
    WorkFlowEngine wf;

    @Autowired
    ISysConfigService sysConfigService;

    @Autowired
    private FTPClientTemplate ftp;
    @Autowired
    CgOrderMapper cgOrderMapper;
    @Autowired
    CgOrderInfoMapper cgOrderInfoMapper;
    @Autowired
    JWSpareMapper jwSpareMapper;
    @Autowired
    JWInstrumentMapper jwInstrumentMapper;
    @Autowired
    JwMaterialInfoMapper jwMaterialInfoMapper;
    @Autowired
    JWInstrumentSpareMapper jwInstrumentSpareMapper;
    @Autowired
    JWStocksMapper jwStocksMapper;
    @Autowired
    JWStockInoutMapper jwStockInoutMapper;
    @Autowired
    ZcStockInoutMapper zcStockInoutMapper;
    @Autowired
    ZcStocksMapper zcStocksMapper;
    /**
     * Receives one row per label made by print, keyed by the label's QR text and linking it back
     * to its order, detail line and procurement records.
     */
    @Autowired
    TmpQrcodeMapper tmpQrcodeMapper;
    /**
     * Source of the sys_config:sys:location value that listVo and filterOrder read on each call.
     */
    @Autowired
    private RedisCache redisCache;

    /**
     * Copies the CgOrder row into an OrderVo, then attaches its detail lines (matched on orderid)
     * and attachments (matched on procurementid, using the same order id). IFNULL(del_flag,1) > -1
     * treats a null flag as 1, so rows with a null flag or a flag above -1 are kept and rows
     * flagged -1 are left out.
     */
    @Override
    public OrderVo getInfo(String id) {
        OrderVo entity = new OrderVo();
        CgOrder cgOrder = cgOrderMapper.selectById(id);
        BeanUtils.copyProperties(cgOrder, entity);
        List<CgOrderInfo> _list = cgOrderInfoMapper.selectList(new QueryWrapper<CgOrderInfo>().eq("orderid", entity.getId()).gt("IFNULL(del_flag,1)", -1));
        entity.setDetails(_list);
        List<ProcurementAttachments> __list = procurementAttachmentsMapper.selectList(new QueryWrapper<ProcurementAttachments>().eq("procurementid", entity.getId()).gt("IFNULL(del_flag,1)", -1));
        entity.setAttacDetails(__list);
        return entity;
    }

    /**
     * Returns the order's detail lines that pass the same del_flag test as getInfo, as CgOrderInfo
     * entities in ascending sort order.
     */
    @Override
    public List listCgOrderInfo(String orderId) {
        QueryWrapper<CgOrderInfo> qw = new QueryWrapper<>();
        qw.eq("orderid",orderId);
        qw.gt("IFNULL(del_flag,1)", -1);
        // Adding 0 makes the database compare sort as a number, so a stored value of 9 comes
        // before 10 rather than after it.
        qw.orderByAsc("sort+0");
        List<CgOrderInfo> cgOrderInfoList = cgOrderInfoMapper.selectList(qw);
        voUtil.copyList(cgOrderInfoList, OrderInfoVo.class);
        return cgOrderInfoList;
    }

    /**
     * Builds printable QR labels for one detail line and stores each label in TmpQrcode. An
     * unknown id returns an empty list and updates nothing. A line whose isrk is 2901003 is
     * rejected before any label is made. Only assetstype 4004012 and 4004013 produce labels; a
     * line of any other type still gets isQrcode set to 1 and an empty list is returned.
     */
    @Override
    public List<QrCodeDTO> print(String id) {
        List<String> assetStyle= Arrays.asList("4004012","4004013");
        CgOrderInfo CgOrderInfo1 =cgOrderInfoMapper.selectById(id);
        List<QrCodeDTO> list =new ArrayList<>();
        if (ObjectUtils.anyNotNull(CgOrderInfo1)){
            if ("2901003".equals(CgOrderInfo1.getIsrk())){
                throw new CustomException("该物品已经入库，请到仓储管理补打标签！");
            }
            if (assetStyle.contains(CgOrderInfo1.getAssetstype())){
                // The loops below run count times: number 3 gives three labels and three TmpQrcode
                // rows, while 0 gives none.
                Integer count = Integer.valueOf(CgOrderInfo1.getNumber());
                if ("4004013".equals(CgOrderInfo1.getAssetstype())){
                    JWSpare jwSpare = jwSpareMapper.selectById(CgOrderInfo1.getItemId());
                    if (ObjectUtils.anyNotNull(jwSpare)){
                        for (int i=1;i<=count;i++){
                            QrCodeDTO qrCodeDTO = new QrCodeDTO();
                            // The code is the spare id, a tilde, and a random UUID with its dashes
                            // removed (32 hex characters). The same string becomes the TmpQrcode
                            // id, so each unit gets its own code.
                            String qocode= jwSpare.getSpareId()+"~"+ UUID.randomUUID().toString().replaceAll("-","");
                            qrCodeDTO.setQrcode(qocode);
                            qrCodeDTO.setTextField1(jwSpare.getSpareCname());
                            qrCodeDTO.setTextField2("备件号:"+jwSpare.getSpareCode());
                            // Instrument ids linked to the spare are fetched for each unit, and
                            // each instrument name is appended followed by a comma.
                            List<String> instrumentIds = jwInstrumentSpareMapper.selectInstrumentIdsBySpareId(CgOrderInfo1.getItemId());
                            StringBuffer instrumentName= new StringBuffer();
                            for (String intrumentId:instrumentIds){
                                JWInstrument jWInstrument=jwInstrumentMapper.selectById(intrumentId);
                                instrumentName.append(jWInstrument.getName()+",");
                            }
                            // Drops the trailing comma, so "A,B," becomes "A,B". With no linked
                            // instruments the buffer stays empty and the third text field shows
                            // only its prefix.
                            if (instrumentName.length()>1){
                                instrumentName = instrumentName.deleteCharAt(instrumentName.length() - 1);
                            }
                            qrCodeDTO.setTextField3("所属设备:"+instrumentName.toString());
                            list.add(qrCodeDTO);
                            TmpQrcode tmpQrcode=new TmpQrcode();
                            tmpQrcode.setId(qocode);
                            tmpQrcode.setOrderId(CgOrderInfo1.getOrderid());
                            tmpQrcode.setOrderinfoId(CgOrderInfo1.getId());
                            tmpQrcode.setProcumentId(CgOrderInfo1.getProcurementid());
                            tmpQrcode.setProcumentinfoId(CgOrderInfo1.getProcurementInfoId());
                            tmpQrcodeMapper.insert(tmpQrcode);
                        }
                    }else{
                        // Reached when itemId matches no spare row. The exception skips the
                        // isQrcode update, so the line is not marked as printed.
                        throw new CustomException("找不到对应编码，请联系管理员！");
                    }
                }else{
                    // The remaining listed type, 4004012, is labelled from JwMaterialInfo, with
                    // the material id as the code prefix and its code and spec as the text lines.
                    JwMaterialInfo jwMaterialInfo = jwMaterialInfoMapper.selectById(CgOrderInfo1.getItemId());
                    if (ObjectUtils.anyNotNull(jwMaterialInfo)){
                        for (int i=1;i<=count;i++){
                            QrCodeDTO qrCodeDTO = new QrCodeDTO();
                            String qocode= jwMaterialInfo.getId()+"~"+ UUID.randomUUID().toString().replaceAll("-","");
                            qrCodeDTO.setQrcode(qocode);
                            qrCodeDTO.setTextField1(jwMaterialInfo.getMaterialCname());
                            qrCodeDTO.setTextField2("编码:"+jwMaterialInfo.getMaterialCode());
                            qrCodeDTO.setTextField3("规格:"+jwMaterialInfo.getMaterialSpec());
                            list.add(qrCodeDTO);
                            TmpQrcode tmpQrcode=new TmpQrcode();
                            tmpQrcode.setId(qocode);
                            tmpQrcode.setOrderId(CgOrderInfo1.getOrderid());
                            tmpQrcode.setOrderinfoId(CgOrderInfo1.getId());
                            tmpQrcode.setProcumentId(CgOrderInfo1.getProcurementid());
                            tmpQrcode.setProcumentinfoId(CgOrderInfo1.getProcurementInfoId());
                            tmpQrcodeMapper.insert(tmpQrcode);
                        }
                    }else{
                        // Reached when itemId matches no material row. As with the spare branch,
                        // the line is not marked as printed.
                        throw new CustomException("找不到对应编码，请联系管理员！");
                    }
                }

            }

        }
        // Runs for every found line that was not rejected above, including lines whose type
        // produced no labels.
        if (CgOrderInfo1 != null){
            CgOrderInfo1.setIsQrcode("1");
            cgOrderInfoMapper.updateById(CgOrderInfo1);
        }
        return list;
    }

    /**
     * Reads sys:location from the Redis config cache. "102" takes stock figures from ZcStocks; any
     * other value, or none, takes them from JWStocks. Each item is expected to have at most one
     * stock row, since selectOne returns a single row.
     */
    @Override
    public List<OrderInfoVo> listVo(QueryWrapper<CgOrderInfo> qw) {
        // The mapper builds the rows from qw. The loop then queries stock once per row by item id
        // and copies in its figures.
        List<OrderInfoVo> _list = cgOrderInfoMapper.listVo(qw);
        String location =(String) redisCache.getCacheObject("sys_config"+":"+"sys:location");
        Boolean isShipStore =true;
        if ("102".equals(location)){
            isShipStore =false;
        }

        // Example: with location 102 and a ZcStocks row for the item whose itemNumber is 5,
        // rkNumber becomes 5. A row with no stock row keeps the values that listVo returned.
        for (OrderInfoVo orderInfoVo:_list){
            if (isShipStore){
                LambdaQueryWrapper<JWStocks>  lqw = new LambdaQueryWrapper<>();
                lqw.eq(JWStocks::getItemId,orderInfoVo.getItemId());
                JWStocks jwstocks = jwStocksMapper.selectOne(lqw);
                if (jwstocks == null) continue; // no stock row yet for a newly ordered item
                orderInfoVo.setRkNumber(jwstocks.getItemNumber());
                orderInfoVo.setFreezeNumber(jwstocks.getItemNumberFreeze());
            }else {
                LambdaQueryWrapper<ZcStocks>  lqw = new LambdaQueryWrapper<>();
                lqw.eq(ZcStocks::getItemId,orderInfoVo.getItemId());
                ZcStocks zcStocks = zcStocksMapper.selectOne(lqw);
                if (zcStocks == null) continue; // no stock row yet for a newly ordered item
                orderInfoVo.setRkNumber(zcStocks.getItemNumber());
                orderInfoVo.setFreezeNumber(zcStocks.getItemNumberFreeze());
                orderInfoVo.setFreezeNumber(zcStocks.getItemNumberFreeze());
            }
        }
        return _list;
    }

    /**
     * Keeps, in input order, each order that has no stock in/out record whose businessId is the
     * order id and whose iswfend is 9001001 or 9001002. A null or empty input is returned as it is
     * rather than as a new list.
     */
    @Override
    public List<CgOrder> filterOrder(List<CgOrder> list) {
        String location =(String) redisCache.getCacheObject("sys_config"+":"+"sys:location");
        List<CgOrder> relist =new ArrayList<>();
        Boolean isShipStore =true;
        if (CollectionUtils.isEmpty(list)){
            return list;
        }
        for (CgOrder cgOrder:list){
            if (isShipStore){
                LambdaQueryWrapper<JWStockInout> lqw = new LambdaQueryWrapper<>();
                lqw.eq(JWStockInout::getBusinessId,cgOrder.getId());
                lqw.in(JWStockInout::getIswfend,"9001001","9001002");
                List<JWStockInout> _list = jwStockInoutMapper.selectList(lqw);
                if (CollectionUtils.isEmpty(_list)){
                    relist.add(cgOrder);
                }
            }else{
                LambdaQueryWrapper<ZcStockInout> lqw = new LambdaQueryWrapper<>();
                lqw.eq(ZcStockInout::getBusinessId,cgOrder.getId());
                lqw.in(ZcStockInout::getIswfend,"9001001","9001002");
                List<ZcStockInout> _list = zcStockInoutMapper.selectList(lqw);
                if (CollectionUtils.isEmpty(_list)){
                    relist.add(cgOrder);
                }
            }
        }
        return relist;
    }

    /**
     * Fetches the instrument's detail lines whose del_flag is null or above -1, highest sort
     * first. It then passes voUtil.filter a predicate that keeps a line only when its parent order
     * exists, is not deleted, and has isWfpass equal to 1. Elements that are not CgOrderInfo pass
     * the predicate.
     */
    @Override
    public List<CgOrderInfo> listByInstrumentId(String id) {
        LambdaQueryWrapper<CgOrderInfo> lqw_info = new LambdaQueryWrapper<>();
        lqw_info.and(wrapper->{
            wrapper.isNull(CgOrderInfo::getDelFlag).or().gt(CgOrderInfo::getDelFlag,"-1");
        });
        lqw_info.orderByDesc(CgOrderInfo::getSort);
        lqw_info.eq(CgOrderInfo::getInstrumentId,id);
        List<CgOrderInfo> list = cgOrderInfoMapper.selectList(lqw_info);
        voUtil.filter(list,e->{
            CgOrderInfo cgOrderInfo = null;
            if (e instanceof CgOrderInfo) {
                cgOrderInfo = (CgOrderInfo) e;
                LambdaQueryWrapper<CgOrder> lqw = new LambdaQueryWrapper<>();
                lqw.and(wrapper->{
                    wrapper.isNull(CgOrder::getDelFlag).or().gt(CgOrder::getDelFlag,"-1");
                });
                lqw.eq(CgOrder::getId,cgOrderInfo.getOrderid());
                lqw.orderByDesc(CgOrder::getCreateTime);
                CgOrder order = cgOrderMapper.selectOne(lqw);
                // Rejects a line whose order is missing or deleted, or whose isWfpass is null or
                // anything other than 1.
                return order != null && "1".equals(order.getIsWfpass());
            }
            return true;
        });
        return list;
    }

    /**
     * Keeps each order matched by lqw that has at least one detail line, not deleted, whose
     * assetstype is outside the six listed codes. An order with one line of 4004005 and one of
     * 4004012 passes here and also in listCgOrderlistService. An order whose only lines are
     * 4004005 passes only there.
     */
    @Override
    public List<CgOrder> listCgOrderlist(LambdaQueryWrapper<CgOrder> lqw){
        List<CgOrder> list = baseMapper.selectList(lqw);
        List itemStyleArray = new ArrayList();
        itemStyleArray.add("4004005");
        itemStyleArray.add("4004006");
        itemStyleArray.add("4004007");
        itemStyleArray.add("4004008");
        itemStyleArray.add("4004009");
        itemStyleArray.add("4004011");
        List<CgOrder> CgOrderList=new ArrayList<>();
        for (CgOrder cgOrder:list){
            String orderid = cgOrder.getId();
            LambdaQueryWrapper<CgOrderInfo> lqw_info = new LambdaQueryWrapper<>();
            lqw_info.and(wrapper->{
                wrapper.isNull(CgOrderInfo::getDelFlag).or().gt(CgOrderInfo::getDelFlag,"-1");
            });
            lqw_info.orderByDesc(CgOrderInfo::getCreateTime);
            lqw_info.eq(CgOrderInfo::getOrderid,orderid);
            // In SQL, a null assetstype fails NOT IN, so such a line does not qualify here.
            lqw_info.notIn(CgOrderInfo::getAssetstype,itemStyleArray);
            List<CgOrderInfo>  _list = cgOrderInfoMapper.selectList(lqw_info);
            // Skips an order with no qualifying line, including one with no detail lines at all.
            // Because only emptiness is tested, the ordering above does not affect the result.
            if (CollectionUtils.isEmpty(_list)){
                continue;
            }
            CgOrderList.add(cgOrder);
        }
        return CgOrderList;
    }
    /**
     * Walks the orders in the same way as listCgOrderlist but requires a detail line whose
     * assetstype is one of the six codes. A line with a null assetstype qualifies in neither
     * method.
     */
    @Override
    public List<CgOrder> listCgOrderlistService(LambdaQueryWrapper<CgOrder> lqw){
        List<CgOrder> list = baseMapper.selectList(lqw);
        List itemStyleArray = new ArrayList();
        itemStyleArray.add("4004005");
        itemStyleArray.add("4004006");
        itemStyleArray.add("4004007");
        itemStyleArray.add("4004008");
        itemStyleArray.add("4004009");
        itemStyleArray.add("4004011");
        List<CgOrder> CgOrderList=new ArrayList<>();
        for (CgOrder cgOrder:list){
            String orderid = cgOrder.getId();
            LambdaQueryWrapper<CgOrderInfo> lqw_info = new LambdaQueryWrapper<>();
            lqw_info.and(wrapper->{
                wrapper.isNull(CgOrderInfo::getDelFlag).or().gt(CgOrderInfo::getDelFlag,"-1");
            });
            lqw_info.orderByDesc(CgOrderInfo::getCreateTime);
            lqw_info.eq(CgOrderInfo::getOrderid,orderid);
            lqw_info.in(CgOrderInfo::getAssetstype,itemStyleArray);
            List<CgOrderInfo>  _list = cgOrderInfoMapper.selectList(lqw_info);
            if (CollectionUtils.isEmpty(_list)){
                continue;
            }
            CgOrderList.add(cgOrder);
        }
        return CgOrderList;
    }

}
