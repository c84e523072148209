/*
 * Records the receipt into stock of purchase-request detail lines as asset rows (instrument,
 * furniture, materials or service), and keeps the received count (rknumber) and status (isrk) of
 * the request detail, the matching purchase-order detail and both headers in step. rkInstrument,
 * rkFurniture and rkMaterials work out how many units remain (number minus rknumber). They then
 * insert rows, write the new count and status to both details, and call ischeckRk, which rereads
 * every active detail of the request to set the header status. rkServices follows the same path
 * without the remaining check. rkpl does this in bulk for every detail of several orders, choosing
 * the table by asset type code. Counts are stored as strings and parsed with Integer.valueOf on
 * each use.
 */
package com.dalvivik.project.zc.service.impl;

import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.mapper.SysUserMapper;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;
import com.dalvivik.project.procurement.domain.CgOrder;
import com.dalvivik.project.procurement.domain.CgOrderInfo;
import com.dalvivik.project.procurement.domain.Procurement;
import com.dalvivik.project.procurement.domain.ProcurementInfo;
import com.dalvivik.project.procurement.mapper.CgOrderInfoMapper;
import com.dalvivik.project.procurement.mapper.CgOrderMapper;
import com.dalvivik.project.procurement.mapper.ProcurementInfoMapper;
import com.dalvivik.project.procurement.mapper.ProcurementMapper;
import com.dalvivik.project.procurement.vo.ProcurementInfoVo;
import com.dalvivik.project.zc.bo.ZcInstrumentBo;
import com.dalvivik.project.zc.domain.ZcFurniture;
import com.dalvivik.project.zc.domain.ZcInstrument;
import com.dalvivik.project.zc.domain.ZcMaterials;
import com.dalvivik.project.zc.domain.ZcService;
import com.dalvivik.project.zc.domain.dto.ZcFurnitureDTO;
import com.dalvivik.project.zc.domain.dto.ZcInstrumentDTO;
import com.dalvivik.project.zc.domain.dto.ZcMaterialsDTO;
import com.dalvivik.project.zc.domain.dto.ZcServiceDTO;
import com.dalvivik.project.zc.mapper.ZcFurnitureMapper;
import com.dalvivik.project.zc.mapper.ZcInstrumentMapper;
import com.dalvivik.project.zc.mapper.ZcMaterialsMapper;
import com.dalvivik.project.zc.mapper.ZcServiceMapper;
import com.dalvivik.project.zc.service.ProcurementRkService;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

/**
 * 请购入库
 */
@Service
public class ProcurementRkServiceImpl implements ProcurementRkService {

    @Autowired
    ProcurementMapper procurementMapper;
    @Autowired
    ProcurementInfoMapper procurementInfoMapper;
    @Autowired
    ZcInstrumentMapper zcInstrumentMapper;
    @Autowired
    ZcFurnitureMapper zcFurnitureMapper;
    @Autowired
    ZcMaterialsMapper zcMaterialsMapper;
    @Autowired
    ZcServiceMapper zcServiceMapper;
    @Autowired
    CgOrderInfoMapper cgOrderInfoMapper;
    @Autowired
    CgOrderMapper cgOrderMapper;
    @Autowired
    SysUserMapper sysUserMapper;

    @Autowired
    JWInstrumentMapper jWInstrumentMapper;

    /**
     * Supplies the per-unit instrument code stored in imagetextname3; it is called once for each
     * inserted instrument row.
     */
    @Autowired
    private ZcInstrumentBo zcInstrumentBo;

    /**
     * Receives every unit still outstanding on one request detail as instrument rows, one row per
     * unit, whatever quantity the DTO carries. The request detail and the order detail are both
     * read with the DTO id, so the two records must share that id. Example: number "5" and
     * rknumber "2" leave 3, so three rows with amount "1" are inserted and rknumber becomes "5".
     */
    @Override
    public String rkInstrument(ZcInstrumentDTO zcInstrument){
        ProcurementInfo tb_procurement_info = procurementInfoMapper.selectById(zcInstrument.getId());
        CgOrderInfo cgOrderInfo = cgOrderInfoMapper.selectById(zcInstrument.getId());
        // number must be a numeric string; a null or non-numeric value makes Integer.valueOf throw
        // NumberFormatException before anything is written.
        Integer sumNumber = Integer.valueOf(tb_procurement_info.getNumber());
        Integer rknmuber = 0;
        // An empty rknumber means nothing has been received yet, so it counts as zero.
        if (StringUtils.isNotEmpty(tb_procurement_info.getRknumber())){
            rknmuber = Integer.valueOf(tb_procurement_info.getRknumber());
        }
        sumNumber = sumNumber-rknmuber;
        // Rejects a detail with nothing left, for example number 4 with rknumber 4, before any row
        // is inserted.
        if (sumNumber < 1){
            throw new CustomException("数量不足！无法入库！");
        }
        Procurement tb_procurement = procurementMapper.selectById(tb_procurement_info.getProcurementid());
        // Runs exactly sumNumber times, counting down to zero.
        while (sumNumber-1 >=0 ) {//数量循环插入仪器表
            ZcInstrument toben = new ZcInstrument();
            BeanUtils.copyProperties(zcInstrument,toben);
            // copyProperties also copied the DTO id, which is the detail id; clearing it lets each
            // insert get its own new key.
            toben.setId(null);
            toben.setAmount(String.valueOf("1"));
            toben.setProcurementdetailid(tb_procurement_info.getId());
            toben.setProcurementid(tb_procurement_info.getProcurementid());
            // A fresh code is requested for every unit, so no two inserted rows share one.
            String code = zcInstrumentBo.createInternalCode();
            toben.setImagetextname3(code);
            zcInstrumentMapper.insert(toben);
            sumNumber = sumNumber - 1;
        }
        // All remaining units were just inserted, so the received count is set equal to the total
        // rather than incremented, and status 2901003 goes to both details.
        tb_procurement_info.setRknumber(tb_procurement_info.getNumber());//请购详情数量
        tb_procurement_info.setIsrk("2901003");//请购详情入库状态
        procurementInfoMapper.updateById(tb_procurement_info);
        cgOrderInfo.setRknumber(tb_procurement_info.getNumber());//采购订单详情数量
        cgOrderInfo.setIsrk("2901003");//采购订单详情入库状态
        cgOrderInfoMapper.updateById(cgOrderInfo);
        // Must follow the detail updates, because ischeckRk rereads the request's details from the
        // database to derive the header status.
        ischeckRk(tb_procurement);//判断请购入库状态是否全部完成
        return null;
    }

    /**
     * Receives a caller-chosen quantity of one detail as a single furniture row carrying that
     * quantity, so a detail can be received over several calls. Example: total 5, already received
     * 2, request 3 gives 5, which is not above 5, so a row with amount "3" is inserted, rknumber
     * becomes "5" and status is 2901003. Requesting 2 instead leaves 4, below 5, and status
     * 2901002.
     */
    @Override
    public String rkFurniture(ZcFurnitureDTO zcFurniture){
        Integer number = Integer.valueOf(zcFurniture.getNumber());
        ProcurementInfo tb_procurement_info = procurementInfoMapper.selectById(zcFurniture.getId());
        CgOrderInfo cgOrderInfo = cgOrderInfoMapper.selectById(zcFurniture.getId());
        Integer sumNumber = Integer.valueOf(tb_procurement_info.getNumber());
        Integer rknmuber = 0;
        if (StringUtils.isNotEmpty(tb_procurement_info.getRknumber())){
            rknmuber = Integer.valueOf(tb_procurement_info.getRknumber());
        }
        // Refuses any quantity that would push the received count past the total.
        if ((number + rknmuber) > sumNumber){
            throw new CustomException("入库数量不足！无法入库！");
        }
        ZcFurniture toben = new ZcFurniture();
        BeanUtils.copyProperties(zcFurniture,toben);
        toben.setId(null);
        toben.setAmount(String.valueOf(number));//插入数量为实际点击入库数量
        toben.setProcurementdetailid(tb_procurement_info.getId());
        toben.setProcurementid(tb_procurement_info.getProcurementid());
        Procurement tb_procurement = procurementMapper.selectById(tb_procurement_info.getProcurementid());

        String code = getFurnitureLatestCode();
        toben.setImagetextname3(code);
        // A detail that points at an existing instrument row is refused for furniture; an
        // instrumentId with no matching instrument row is let through.
        if (StringUtils.isNotEmpty(tb_procurement_info.getInstrumentId())){
            ZcInstrument zcInstrument = zcInstrumentMapper.selectById(tb_procurement_info.getInstrumentId());
            if (!ObjectUtils.isEmpty(zcInstrument)){
                throw new CustomException("家具类无法绑定仪器，请从新调整采购详细列表，仪器部分！");
            }
        }
        zcFurnitureMapper.insert(toben);

        // The received count grows by the quantity just inserted, and the status depends on
        // whether it has reached the total.
        tb_procurement_info.setRknumber(String.valueOf(rknmuber + number));//请购详情数量
        tb_procurement_info.setIsrk(rknmuber + number < sumNumber ? "2901002" : "2901003");//请购详情入库状态
        procurementInfoMapper.updateById(tb_procurement_info);
        cgOrderInfo.setRknumber(String.valueOf(rknmuber + number));//采购订单详情数量
        // The order detail copies the status just computed for the request detail, keeping both in
        // step.
        cgOrderInfo.setIsrk(tb_procurement_info.getIsrk());//采购订单详情入库状态
        cgOrderInfoMapper.updateById(cgOrderInfo);
        ischeckRk(tb_procurement);//判断请购入库状态是否全部完成
        return null;
    }

    /**
     * Same partial-receipt flow as rkFurniture, but it inserts into the materials table, generates
     * no code, makes no instrument check, and keeps the detail's instrumentId on the new row.
     */
    @Override
    public String rkMaterials(ZcMaterialsDTO zcMatzerials){
        Integer number = Integer.valueOf(zcMatzerials.getNumber());
        ProcurementInfo tb_procurement_info = procurementInfoMapper.selectById(zcMatzerials.getId());
        CgOrderInfo cgOrderInfo = cgOrderInfoMapper.selectById(zcMatzerials.getId());
        Integer sumNumber = Integer.valueOf(tb_procurement_info.getNumber());
        Integer rknmuber = 0;
        if (StringUtils.isNotEmpty(tb_procurement_info.getRknumber())){
            rknmuber = Integer.valueOf(tb_procurement_info.getRknumber());
        }
        if ((number + rknmuber) > sumNumber){
            throw new CustomException("入库数量不足！无法入库！");
        }
        ZcMaterials toben = new ZcMaterials();
        BeanUtils.copyProperties(zcMatzerials,toben);
        toben.setId(null);
        toben.setAmount(String.valueOf(number));//插入数量为实际点击入库数量
        toben.setProcurementdetailid(tb_procurement_info.getId());
        toben.setProcurementid(tb_procurement_info.getProcurementid());
        toben.setInstrumentid(tb_procurement_info.getInstrumentId());
        Procurement tb_procurement = procurementMapper.selectById(tb_procurement_info.getProcurementid());

        tb_procurement_info.getInstrumentId();
        zcMaterialsMapper.insert(toben);
        tb_procurement_info.setRknumber(String.valueOf((rknmuber + number)));//请购详情数量
        tb_procurement_info.setIsrk(rknmuber + number < sumNumber ? "2901002" : "2901003");//请购详情入库状态
        procurementInfoMapper.updateById(tb_procurement_info);
        cgOrderInfo.setRknumber(String.valueOf((rknmuber + number)));//采购订单详情数量
        cgOrderInfo.setIsrk(tb_procurement_info.getIsrk());//采购订单详情入库状态
        cgOrderInfoMapper.updateById(cgOrderInfo);
        ischeckRk(tb_procurement);//判断请购入库状态是否全部完成
        return null;
    }

    /**
     * Records a service receipt as one row and marks both details fully received. The order detail
     * is found through getCgOrderInfo with the request detail, not by id. When number is empty the
     * total defaults to 1, so rknumber becomes "1".
     */
    @Override
    public String rkServices(ZcServiceDTO zcService){
        ProcurementInfo tb_procurement_info = procurementInfoMapper.selectById(zcService.getId());
        Integer sumNumber = Integer.valueOf("1");
        if (StringUtils.isNotEmpty(tb_procurement_info.getNumber())){
            sumNumber = Integer.valueOf(tb_procurement_info.getNumber());
        }
        Integer isnumber = Integer.valueOf(0);
        ZcService toben = new ZcService();
        BeanUtils.copyProperties(zcService,toben);
        toben.setId(null);
        toben.setProcurementdetailid(tb_procurement_info.getId());
        toben.setProcurementid(tb_procurement_info.getProcurementid());
        Procurement tb_procurement = procurementMapper.selectById(tb_procurement_info.getProcurementid());
        // Property type comes from the detail and procurement type from the request header, which
        // is why the header is read just before.
        toben.setPropertytype(tb_procurement_info.getType());
        toben.setProcurmenttype(tb_procurement.getType());
        zcServiceMapper.insert(toben);
        CgOrderInfo cgOrderInfo = cgOrderInfoMapper.getCgOrderInfo(tb_procurement_info);

        tb_procurement_info.setRknumber(String.valueOf(sumNumber));//请购详情数量
        tb_procurement_info.setIsrk("2901003");//请购详情入库状态
        cgOrderInfo.setRknumber(String.valueOf(sumNumber));//采购订单详情数量
        cgOrderInfo.setIsrk("2901003");//采购订单详情入库状态
        cgOrderInfoMapper.updateById(cgOrderInfo);
        procurementInfoMapper.updateById(tb_procurement_info);
        ischeckRk(tb_procurement);//判断请购入库状态是否全部完成
        return null;
    }

    /**
     * Builds the next furniture code from the highest imageTextName3 of the active furniture list
     * (no furniture rows yet counts like a row without a code).
     */
    public String getFurnitureLatestCode() {
        // IFNULL(del_flag,1) > -1 keeps rows whose del_flag is null (counted as 1) and drops rows
        // whose del_flag is -1 or lower. A descending sort on the code string finds the highest
        // code, because the codes share one prefix followed by seven zero-padded digits.
        List<ZcFurniture> list = zcFurnitureMapper.selectList(new QueryWrapper<ZcFurniture>().gt("IFNULL(del_flag,1)", -1).orderByDesc("imageTextName3"));
        String code = list.isEmpty() ? null : list.get(0).getImagetextname3();
        if (StringUtils.isEmpty(code)) {
            code = "TKJJ0000001";
        }
        // Strips the prefix, parses the digits and adds one: "TKJJ0000041" gives 42, formatted
        // back as "TKJJ0000042". With no earlier code, the default "TKJJ0000001" yields
        // "TKJJ0000002".
        int codeNumber = Integer.valueOf(code.replaceAll("TKJJ", "")) + 1;
        code = "TKJJ" + String.format("%07d", codeNumber);
        return code;
    }

    /**
     * Same scheme as getFurnitureLatestCode, over the instrument table with prefix TKZC: a top
     * code of "TKZC0000009" becomes "TKZC0000010", and with no codes the result is "TKZC0000002".
     */
    public String getInstrumentLatestCode() {
        List<ZcInstrument> list = zcInstrumentMapper.selectList(new QueryWrapper<ZcInstrument>().gt("IFNULL(del_flag,1)", -1).orderByDesc("imageTextName3"));
        String code = list.isEmpty() ? null : list.get(0).getImagetextname3();
        if (StringUtils.isEmpty(code)) {
            code = "TKZC0000001";
        }
        int codeNumber = Integer.valueOf(code.replaceAll("TKZC", "")) + 1;
        code = "TKZC" + String.format("%07d", codeNumber);
        return code;
    }

    /**
     * Recomputes the status of a request header and its purchase order from all of the request's
     * active details. The result is 2901003 when every detail's received count equals its total,
     * otherwise 2901002. A request with no active details keeps 2901003. Example: details at 3 of
     * 3 and 1 of 2 give 2901002.
     */
    private void ischeckRk(Procurement tb_procurement){
        String isrkStatus = "2901003";
        List<ProcurementInfo> list = procurementInfoMapper.selectList(new QueryWrapper<ProcurementInfo>().eq("procurementid", tb_procurement.getId())
                .gt("IFNULL(del_flag,1)", -1));
        for (ProcurementInfo tb_procurement_info : list){
            Integer sumNumber = Integer.valueOf(tb_procurement_info.getNumber());
            Integer rknmuber = 0;
            if (StringUtils.isNotEmpty(tb_procurement_info.getRknumber())){
                rknmuber = Integer.valueOf(tb_procurement_info.getRknumber());
            }
            // equals compares the Integer values, so 3 received against 3 total matches; any
            // difference, above or below, sets 2901002.
            if (!rknmuber.equals(sumNumber)){
                isrkStatus = "2901002";
            }
        }
        // The order is found from the request header via getCgOrder, and both headers receive the
        // same status.
        CgOrder cgOrder = cgOrderMapper.getCgOrder(tb_procurement);
        tb_procurement.setIsrk(isrkStatus);
        cgOrder.setIsrk(isrkStatus);
        procurementMapper.updateById(tb_procurement);
        cgOrderMapper.updateById(cgOrder);
    }

    @Override
    public ProcurementInfoVo rkDetailInfo(String id) {
        List<CgOrderInfo> _list=cgOrderInfoMapper.selectList(new QueryWrapper<CgOrderInfo>()
                .eq("id",id)
                .gt("IFNULL(del_flag,1)", -1)
                .orderByDesc("create_time")
        );
        CgOrderInfo cgOrderInfo = null;
        if (CollectionUtils.isEmpty(_list)) {
            return null;
        }
        cgOrderInfo=_list.get(0);
        ProcurementInfo tb_procurement_info = procurementInfoMapper.selectById(cgOrderInfo.getProcurementInfoId());
        ProcurementInfoVo procurementInfoVo=new ProcurementInfoVo();
        ZcMaterials toben = new ZcMaterials();
        // copyProperties fills the fields whose names match; the setters below then map fields
        // whose names differ, such as content to name and mfrs to supplier.
        BeanUtils.copyProperties(tb_procurement_info,procurementInfoVo);
        procurementInfoVo.setName(tb_procurement_info.getContent());
        procurementInfoVo.setUnittype(tb_procurement_info.getModel());
        procurementInfoVo.setStandard(tb_procurement_info.getStandard());
        procurementInfoVo.setSupplier(tb_procurement_info.getMfrs());
        Procurement procurement = procurementMapper.selectById(tb_procurement_info.getProcurementid());
        procurementInfoVo.setProcurementdate(procurement.getPurchasetime());
        procurementInfoVo.setRecipient(procurement.getPurchaseresponsiblepersonid());
        procurementInfoVo.setProcurmenttype(procurement.getType());
        procurementInfoVo.setUnits(tb_procurement_info.getUnit());
        procurementInfoVo.setUnitPrice(tb_procurement_info.getUnitprice());
        procurementInfoVo.setSum(tb_procurement_info.getAmount());
        procurementInfoVo.setAmount(tb_procurement_info.getNumber());
        procurementInfoVo.setPropertytype(tb_procurement_info.getAssetstype());
        // The responsible person id is parsed with Long.valueOf, so it must be numeric.
        SysUser sysUser=sysUserMapper.selectUserById(Long.valueOf(procurement.getPurchaseresponsiblepersonid()));
        procurementInfoVo.setManufacturers(procurement.getSupplier());
        procurementInfoVo.setDepartment(String.valueOf(sysUser.getDeptId()));
        procurementInfoVo.setInstrumentid(tb_procurement_info.getInstrumentId());
        // When the instrumentId matches a JWInstrument row, that row's type becomes the view type;
        // otherwise the raw instrumentId is put into type.
        if(StringUtils.isNotEmpty(tb_procurement_info.getInstrumentId())){
            JWInstrument jwInstrument=jWInstrumentMapper.selectById(tb_procurement_info.getInstrumentId());
            if(ObjectUtil.isEmpty(jwInstrument)){
                procurementInfoVo.setType(tb_procurement_info.getInstrumentId());
            }else {
                procurementInfoVo.setInstrumentid(tb_procurement_info.getInstrumentId());
                procurementInfoVo.setType(jwInstrument.getType());
            }
        }
        return procurementInfoVo;
    }

    /**
     * Receives, in bulk, every outstanding unit of all details of each listed order. For each id
     * the order must exist, and the details whose procurementid equals that id are loaded newest
     * first. An empty detail list stops the call with an error, after any rows already inserted
     * for earlier ids.
     */
    @Override
    public String rkpl(ZcInstrumentDTO zcInstrument){
        for (String procurementId : zcInstrument.getProcurementids()){
            CgOrder cgOrder = cgOrderMapper.selectById(procurementId);
            if (cgOrder == null){
                throw new CustomException("错误代码【1】，订单还未生成，无法入库！");
            }
            // The header comes from the order's procurementid, while the details below are
            // filtered by the loop id itself.
            Procurement procurement = procurementMapper.selectById(cgOrder.getProcurementid());
            List<ProcurementInfo> list = procurementInfoMapper.selectList(new QueryWrapper<ProcurementInfo>()
                    .eq("procurementid", procurementId)
                    .gt("IFNULL(del_flag,1)", -1)
                    .orderByDesc("create_time"));
            if (CollectionUtils.isEmpty(list)) {
                throw new CustomException("错误代码【1】，获取不到采购明细，请联系系统管理员！");
            }
            for (ProcurementInfo tb_procurement_info: list) {
                CgOrderInfo cgOrderInfo = cgOrderInfoMapper.selectById(tb_procurement_info.getId());
                ProcurementInfoVo procurementInfoVo=new ProcurementInfoVo();
                BeanUtils.copyProperties(tb_procurement_info,procurementInfoVo);
                procurementInfoVo.setName(tb_procurement_info.getContent());
                procurementInfoVo.setUnittype(tb_procurement_info.getModel());
                procurementInfoVo.setStandard(tb_procurement_info.getStandard());
                procurementInfoVo.setSupplier(tb_procurement_info.getMfrs());
                procurementInfoVo.setProcurementdate(procurement.getPurchasetime());
                procurementInfoVo.setRecipient(procurement.getPurchaseresponsiblepersonid());
                procurementInfoVo.setProcurmenttype(procurement.getType());
                procurementInfoVo.setUnits(tb_procurement_info.getUnit());
                procurementInfoVo.setUnitPrice(tb_procurement_info.getUnitprice());
                procurementInfoVo.setSum(tb_procurement_info.getAmount());
                procurementInfoVo.setAmount(tb_procurement_info.getNumber());
                procurementInfoVo.setPropertytype(tb_procurement_info.getAssetstype());
                SysUser sysUser=sysUserMapper.selectUserById(Long.valueOf(procurement.getPurchaseresponsiblepersonid()));
                procurementInfoVo.setManufacturers(procurement.getSupplier());
                procurementInfoVo.setDepartment(String.valueOf(sysUser.getDeptId()));
                procurementInfoVo.setInstrumentid(tb_procurement_info.getInstrumentId());
                if(StringUtils.isNotEmpty(tb_procurement_info.getInstrumentId())){
                    JWInstrument jwInstrument=jWInstrumentMapper.selectById(tb_procurement_info.getInstrumentId());
                    if(ObjectUtil.isEmpty(jwInstrument)){
                        procurementInfoVo.setType(tb_procurement_info.getInstrumentId());
                    }else {
                        procurementInfoVo.setInstrumentid(tb_procurement_info.getInstrumentId());
                        procurementInfoVo.setType(jwInstrument.getType());
                    }
                }
                // The caller's DTO serves as a scratch bean: each detail's view is copied onto it,
                // so the insert branches build rows from the current detail's values.
                BeanUtils.copyProperties(procurementInfoVo, zcInstrument);
                Integer sumNumber = Integer.valueOf(tb_procurement_info.getNumber());
                Integer rknmuber = 0;
                if (StringUtils.isNotEmpty(tb_procurement_info.getRknumber())){
                    rknmuber = Integer.valueOf(tb_procurement_info.getRknumber());
                }
                // Details already fully received (remaining below 1) are skipped, and their status
                // is left as it is.
                sumNumber = sumNumber - rknmuber;
                if (sumNumber < 1){
                    continue;
                }
                String type = tb_procurement_info.getAssetstype();
                // The asset type code picks the target table. Instruments get one row per unit
                // with amount "1"; furniture and materials get one row carrying the whole
                // remaining count; services get one row.
                if ("4001001".equals(type)){//仪器
                    while (sumNumber-1 >=0 ) {//数量循环插入仪器表
                        ZcInstrument toben = new ZcInstrument();
                        BeanUtils.copyProperties(zcInstrument,toben);
                        toben.setId(null);
                        toben.setAmount(String.valueOf("1"));
                        toben.setProcurementdetailid(tb_procurement_info.getId());
                        toben.setProcurementid(tb_procurement_info.getProcurementid());
                        String code = zcInstrumentBo.createInternalCode();
                        toben.setImagetextname3(code);
                        zcInstrumentMapper.insert(toben);
                        sumNumber = sumNumber - 1;
                    }
                }else if ("4001002".equals(type)){//家具
                    ZcFurniture toben = new ZcFurniture();
                    BeanUtils.copyProperties(zcInstrument,toben);
                    toben.setId(null);
                    toben.setAmount(String.valueOf(sumNumber));//插入数量为剩余未入库数量
                    toben.setProcurementdetailid(tb_procurement_info.getId());
                    toben.setProcurementid(tb_procurement_info.getProcurementid());
                    Procurement tb_procurement = procurementMapper.selectById(tb_procurement_info.getProcurementid());

                    String code = getFurnitureLatestCode();
                    toben.setImagetextname3(code);
                    zcFurnitureMapper.insert(toben);
                }else if ("4004003".equals(type) || "4004012".equals(type)
                        || "4004013".equals(type) || "4004014".equals(type)
                        || "4004015".equals(type) || "4004016".equals(type)){//材料
                    ZcMaterials toben = new ZcMaterials();
                    BeanUtils.copyProperties(zcInstrument,toben);
                    toben.setId(null);
                    toben.setAmount(String.valueOf(sumNumber));//插入数量为剩余未入库数量
                    toben.setProcurementdetailid(tb_procurement_info.getId());
                    toben.setProcurementid(tb_procurement_info.getProcurementid());
                    toben.setInstrumentid(tb_procurement_info.getInstrumentId());
                    Procurement tb_procurement = procurementMapper.selectById(tb_procurement_info.getProcurementid());

                    tb_procurement_info.getInstrumentId();
                    zcMaterialsMapper.insert(toben);
                }else if ("4004005".equals(type) || "4004006".equals(type)
                        || "4004007".equals(type) || "4004008".equals(type)
                        || "4004009".equals(type) || "4004011".equals(type)){//服务
                    ZcService toben = new ZcService();
                    BeanUtils.copyProperties(zcInstrument,toben);
                    toben.setId(null);
                    toben.setProcurementdetailid(tb_procurement_info.getId());
                    toben.setProcurementid(tb_procurement_info.getProcurementid());
                    Procurement tb_procurement = procurementMapper.selectById(tb_procurement_info.getProcurementid());
                    toben.setPropertytype(tb_procurement_info.getType());
                    toben.setProcurmenttype(tb_procurement.getType());
                    zcServiceMapper.insert(toben);
                }else {//其他类型不入库
                    continue;
                }
                // Reached only after a row was inserted; both details are then marked fully
                // received.
                tb_procurement_info.setRknumber(tb_procurement_info.getNumber());//请购详情数量
                tb_procurement_info.setIsrk("2901003");//请购详情入库状态
                procurementInfoMapper.updateById(tb_procurement_info);
                cgOrderInfo.setRknumber(tb_procurement_info.getNumber());//采购订单详情数量
                cgOrderInfo.setIsrk("2901003");//采购订单详情入库状态
                cgOrderInfoMapper.updateById(cgOrderInfo);
            }
            // Both headers are set to 2901003 directly once the detail loop ends, whatever the
            // skipped details hold.
            procurement.setIsrk("2901003");
            cgOrder.setIsrk("2901003");
            procurementMapper.updateById(procurement);
            cgOrderMapper.updateById(cgOrder);
        }
        return null;
    }
}
