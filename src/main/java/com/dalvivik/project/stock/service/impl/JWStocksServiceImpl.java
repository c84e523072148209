/*
 * Reads and prepares stock data for spare parts, fuel, lube oil and materials, on top of the
 * MyBatis-Plus CRUD for JWStocks. The single-stock lookups load a JWStocks row by id, follow its
 * itemId into the matching item table, and merge both into a view object. They throw
 * CustomException when the item record is missing. Soft-deleted rows are filtered by one rule
 * throughout: delFlag is null or greater than "-1". createDetail makes per-unit detail rows whose
 * ids become QR payloads in getQrCodeInfo. getStockNum picks its stock table from a location value
 * held in Redis.
 */
package com.dalvivik.project.stock.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.bean.BeanUtils;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.project.system.domain.dto.QrCodeDTO;
import com.dalvivik.project.fuel.domain.JwFuelInfo;
import com.dalvivik.project.fuel.mapper.JwFuelInfoMapper;
import com.dalvivik.project.lubeoil.domain.JwLubeoilInfo;
import com.dalvivik.project.lubeoil.mapper.JwLubeoilInfoMapper;
import com.dalvivik.project.material.domain.JwMaterialInfo;
import com.dalvivik.project.material.mapper.JwMaterialInfoMapper;
import com.dalvivik.project.spare.domain.JWSpare;
import com.dalvivik.project.spare.mapper.JWSpareMapper;
import com.dalvivik.project.stock.domain.JWStocks;
import com.dalvivik.project.stock.domain.JWStocksDetail;
import com.dalvivik.project.stock.domain.JWStocksWarn;
import com.dalvivik.project.stock.mapper.JWStocksDetailMapper;
import com.dalvivik.project.stock.mapper.JWStocksMapper;
import com.dalvivik.project.stock.mapper.JWStocksVoMapper;
import com.dalvivik.project.stock.mapper.JWStocksWarnMapper;
import com.dalvivik.project.stock.service.IJWStocksService;
import com.dalvivik.project.stock.vo.JWFuelStocks;
import com.dalvivik.project.stock.vo.JWLubeoilStocks;
import com.dalvivik.project.stock.vo.JWMaterialStocks;
import com.dalvivik.project.stock.vo.JWSpareStocks;
import com.dalvivik.project.stock.vo.JWStocksVo;
import com.dalvivik.project.stock.vo.SpareStocks;
import com.dalvivik.project.zc.domain.ZcStocks;
import com.dalvivik.project.zc.mapper.ZcStocksMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Extends ServiceImpl, so this.getOne and retBool come from the base class. The list methods pass
 * the caller's wrapper straight to custom JWStocksMapper queries.
 */
@Service
public class JWStocksServiceImpl extends ServiceImpl<JWStocksMapper, JWStocks> implements IJWStocksService {

    /**
     * Spare part records, read by a stock row's itemId in getWarnInfo.
     */
    @Autowired
    private JWSpareMapper jwSpareMapper;

    /**
     * Used only by saveWarn and updateWarnById.
     */
    @Autowired
    private JWStocksWarnMapper warnMapper;

    /**
     * Used for every JWStocks read here except getStockNum, which goes through the base class
     * getOne.
     */
    @Autowired
    private JWStocksMapper rsmapper;


    /**
     * Mapper for JWStocksDetail rows; createDetail counts and inserts through it, and
     * getQrCodeInfo reads from it.
     */
    @Autowired
    private JWStocksDetailMapper zcStocksDetailMapper;

    /**
     * Used only by getZcStocksVoList for the "bj" item type.
     */
    @Autowired
    JWStocksVoMapper zcStocksVoMapper;

    /**
     * Fuel item table, read by id in getFuelStockInfo.
     */
    @Autowired
    JwFuelInfoMapper jwFuelInfoMapper;

    /**
     * Lube oil item table, read by id in getLubeoilStockInfo.
     */
    @Autowired
    JwLubeoilInfoMapper jwLubeoilInfoMapper;

    /**
     * Material item table, read by id in getMaterialStockInfo.
     */
    @Autowired
    JwMaterialInfoMapper jwMaterialInfoMapper;

    /**
     * Source of the location setting read by getStockNum.
     */
    @Autowired
    RedisCache redisCache;
    /**
     * Queried instead of JWStocks when the location setting equals "102".
     */
    @Autowired
    ZcStocksMapper zcStocksMapper;
    /**
     * 根据数量创建备件二维码
     */
    @Override
    public void createDetail(String stockId) {
        // The stock row must exist, since its item number and code are read without a null check.
        JWStocks stocks = rsmapper.selectById(stockId);
        LambdaQueryWrapper<JWStocksDetail> lqw = new LambdaQueryWrapper<>();
        lqw.eq(JWStocksDetail::getStocksId,stockId);
        // Only details that are not soft-deleted count toward the quantity already covered.
        lqw.and(wrapper -> wrapper.isNull(JWStocksDetail::getDelFlag)
                .or()
                .gt(JWStocksDetail::getDelFlag,"-1"));
        List<JWStocksDetail> zcStocksDetailList = zcStocksDetailMapper.selectList(lqw);

        // Missing details are the item number minus the live details. For example, an item number
        // of "5" with 3 live details gives len 2 and two inserts. Zero or a negative len adds
        // nothing, and a non-numeric item number makes parseInt throw NumberFormatException.
        int len = Integer.parseInt(stocks.getItemNumber()) - zcStocksDetailList.size();

        for (int i=0;i<len;i++){
            JWStocksDetail detail = new JWStocksDetail();
            // The id is the item code followed by the first 31 of the 32 hex digits of a random
            // UUID with its dashes removed, so all detail ids of one stock share the item code as
            // a prefix.
            String id = stocks.getItemCode() + UUID.randomUUID().toString().replaceAll("-","").substring(0,31);
            detail.setId(id);
            detail.setStocksId(stockId);
            // delFlag is left unset, so the null branch of the filter above counts these rows, and
            // a second call with an unchanged item number inserts nothing.
            detail.setIsCk("0");
            zcStocksDetailMapper.insert(detail);
        }
    }

    @Override
    public QrCodeDTO getQrCodeInfo(String stockDetailId) {
        // The detail must exist; its stocksId leads to the parent stock row, which must also
        // exist.
        JWStocksDetail detail = zcStocksDetailMapper.selectById(stockDetailId);
        JWStocks stocks = rsmapper.selectById(detail.getStocksId());
        // Turns the stock row into a JWStocksVo, from which the item name, code and instrument
        // name are read below.
        JWStocksVo vo = (JWStocksVo) BeanUtils.getVo(stocks,JWStocksVo.class);
        vo = (JWStocksVo) BeanUtils.getVo(vo,JWStocksVo.class);
         QrCodeDTO qrCodeDTO = new QrCodeDTO();
        // The QR payload is the detail row's own id as generated by createDetail. The three text
        // lines carry labelled name, code and equipment/category values.
        qrCodeDTO.setQrcode(detail.getId());
        qrCodeDTO.setTextField2("名称:"+vo.getItemName());
        qrCodeDTO.setTextField1("编码:"+vo.getItemCode());
        qrCodeDTO.setTextField3("设备/分类:"+vo.getInstrumentName());
        return qrCodeDTO;
    }

    @Override
    public JWStocksVo getZcStocksVoById(String id) {

        JWStocks stocks = rsmapper.selectById(id);
        JWStocksVo vo = new JWStocksVo();
        switch (stocks.getItemType()){
            case "bj" :
        }
        return null;
    }

    @Override
    public List<JWStocksVo> getZcStocksVoList(JWStocksVo queryParam) {
        // Starts empty, so a blank item type or any type other than "bj" gives an empty list
        // rather than null.
        List<JWStocksVo> list = new ArrayList<>();
        if(StringUtils.isNotBlank(queryParam.getItemType())){
            LambdaQueryWrapper<JWStocksVo> queryWrapper = new LambdaQueryWrapper<>();
            // JWStocks getters work on this JWStocksVo wrapper. The soft-delete rule is added
            // first, then the optional code and name filters.
            queryWrapper.and(wrapper -> wrapper.isNull(JWStocks::getDelFlag)
                    .or()
                    .gt(JWStocks::getDelFlag,"-1"));
            if(StringUtils.isNotBlank(queryParam.getItemCode())){
                queryWrapper.eq(JWStocks::getItemCode,queryParam.getItemCode());
            }
            // The code must match exactly, while the name is matched with like, so any name
            // containing the text passes.
            if(StringUtils.isNotBlank(queryParam.getItemName())){
                queryWrapper.like(JWStocks::getItemName,queryParam.getItemName());
            }
            switch (queryParam.getItemType()){
                case "bj":
                   // Only "bj" has a case; for any other type the built conditions are never run.
                   list = zcStocksVoMapper.listStockOfBj(queryWrapper);
                    break;
            }

        }
        return list;
    }

    @Override
    public List<JWSpareStocks> listSpareStock(LambdaQueryWrapper<JWSpareStocks> lqw) {

        // The caller's wrapper supplies all filtering, including any soft-delete rule.
        return rsmapper.listSpareStock(lqw);
    }

    @Override
    public SpareStocks getWarnInfo(String stockId) {
        SpareStocks sswarn = new SpareStocks();
        // The stock row must exist; its itemId is used as the spare id.
        JWStocks stocks = rsmapper.selectById(stockId);
        JWSpare jWSpare = jwSpareMapper.selectById(stocks.getItemId());
        if(null != jWSpare){
            // 备件信息
            sswarn.setSpareCname(jWSpare.getSpareCname());
            sswarn.setSpareModel(jWSpare.getSpareModel());
            sswarn.setSpareSpec(jWSpare.getSpareSpec());
            sswarn.setItemId(jWSpare.getSpareId());
            // 预警信息
            LambdaQueryWrapper<JWStocks> lqw = new LambdaQueryWrapper<>();
            // Looks up the live stock row for the same item instead of reusing the row above.
            // selectOne expects at most one such row, so two live rows for one item make it throw.
            lqw.and(wrapper -> wrapper.isNull(JWStocks::getDelFlag)
                    .or()
                    .gt(JWStocks::getDelFlag,"-1"));
            lqw.eq(JWStocks::getItemId,stocks.getItemId());
            JWStocks warn = rsmapper.selectOne(lqw);
            if(warn != null){
                // The stock values are copied onto the result after the spare fields, so any
                // property name the two share takes the stock row's value.
                BeanUtils.copyProperties(warn,sswarn);
            }
        }else{
            // A missing spare record stops the call with a message telling the user to contact an
            // administrator.
            throw new CustomException("无法找到相应的备件信息，请联系管理员！");
        }
        return sswarn;
    }

    @Override
    public boolean saveWarn(JWStocksWarn warn) {
        // retBool gives true when at least one row was inserted; the row goes to the warn table,
        // not to JWStocks.
        return retBool(warnMapper.insert(warn));
    }

    @Override
    public boolean updateWarnById(JWStocksWarn warn) {
        // Updates by the warn row's primary key; it returns false when no row matched.
        return retBool(warnMapper.updateById(warn));
    }

    @Override
    public List<JWFuelStocks> listFuelStock(LambdaQueryWrapper<JWFuelStocks> lqw) {
        return rsmapper.listFuelStock(lqw);
    }

    @Override
    public JWFuelStocks getFuelStockInfo(String id) {
        JWFuelStocks jWFuelStocks = new JWFuelStocks();
        // id is a stock row id; its itemId is the key into the fuel table.
        JWStocks stocks = rsmapper.selectById(id);
        JwFuelInfo jwFuelInfo = jwFuelInfoMapper.selectById(stocks.getItemId());
        if(null != jwFuelInfo){
            // 燃油信息
            jWFuelStocks.setFuelCname(jwFuelInfo.getFuelCname());
            jWFuelStocks.setFuelModel(jwFuelInfo.getFuelModel());
            jWFuelStocks.setFuelSpec(jwFuelInfo.getFuelSpec());
            jWFuelStocks.setItemId(jwFuelInfo.getId());
            if(stocks != null){
                // This runs after the fuel fields are set, so stock properties with the same
                // names, itemId among them, take the stock row's values.
                BeanUtils.copyProperties(stocks,jWFuelStocks);
            }
            return jWFuelStocks;
        }else{
            // With no fuel record for the item, nothing is returned; the caller gets a
            // CustomException.
            throw new CustomException("无法找到相应的燃油信息，请联系管理员！");
        }

    }

    @Override
    public List<JWLubeoilStocks> listLubeoilStock(LambdaQueryWrapper<JWLubeoilStocks> lqw) {
        return rsmapper.listLubeoilStock(lqw);
    }

    @Override
    public JWLubeoilStocks getLubeoilStockInfo(String id) {
        JWLubeoilStocks jWLubeoilStocks = new JWLubeoilStocks();
        JWStocks stocks = rsmapper.selectById(id);
        // Same pattern as the fuel lookup: the stock row's itemId is the key into the lube oil
        // table.
        JwLubeoilInfo jwLubeoilInfo = jwLubeoilInfoMapper.selectById(stocks.getItemId());
        if(null != jwLubeoilInfo){
            // 滑油信息
            jWLubeoilStocks.setLubeoilCname(jwLubeoilInfo.getLubeoilCname());
            jWLubeoilStocks.setLubeoilModel(jwLubeoilInfo.getLubeoilModel());
            jWLubeoilStocks.setLubeoilSpec(jwLubeoilInfo.getLubeoilSpec());
            jWLubeoilStocks.setItemId(jwLubeoilInfo.getId());

            if(stocks != null){
                // The stock copy comes last, so shared property names keep the stock values.
                BeanUtils.copyProperties(stocks,jWLubeoilStocks);
            }
            return jWLubeoilStocks;
        }else{
            throw new CustomException("无法找到相应的滑油信息，请联系管理员！");
        }
    }

    @Override
    public List<JWMaterialStocks> listMaterialStock(LambdaQueryWrapper<JWMaterialStocks> lqw) {
        return rsmapper.listMaterialStock(lqw);
    }

    @Override
    public List<JWMaterialStocks> listMaterialStockByCategoryId(String categoryId, LambdaQueryWrapper<JWMaterialStocks> lqw) {
        return rsmapper.listMaterialStockByCategoryId(categoryId,lqw);
    }

    @Override
    public JWMaterialStocks getMaterialStockInfo(String id) {
        JWMaterialStocks jWMaterialStocks = new JWMaterialStocks();
        JWStocks stocks = rsmapper.selectById(id);
        // Same pattern again, with the material table as the item source.
        JwMaterialInfo jwMaterialInfo = jwMaterialInfoMapper.selectById(stocks.getItemId());
        if(null != jwMaterialInfo){
            // 物料信息
            jWMaterialStocks.setMaterialCname(jwMaterialInfo.getMaterialCname());
            jWMaterialStocks.setMaterialModel(jwMaterialInfo.getMaterialModel());
            jWMaterialStocks.setMaterialSpec(jwMaterialInfo.getMaterialSpec());
            jWMaterialStocks.setItemId(jwMaterialInfo.getId());
            if(stocks != null){
                // The stock copy comes last, so shared property names keep the stock values.
                BeanUtils.copyProperties(stocks,jWMaterialStocks);
            }
            return jWMaterialStocks;
        }else{
            throw new CustomException("无法找到相应的物料信息，请联系管理员！");
        }
    }

    @Override
    public String getStockNum(String itemId) {
        // The Redis key must hold a value, because equals is called on the result directly.
        String location = redisCache.getCacheObject("sys_config:sys:location");
        // Exactly "102" selects the ZcStocks table; any other value uses JWStocks through this
        // service.
        if (location.equals("102")){
            LambdaQueryWrapper<ZcStocks> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.and(wrapper -> wrapper.isNull(ZcStocks::getDelFlag)
                    .or()
                    .gt(ZcStocks::getDelFlag,"-1"));
            queryWrapper.eq(ZcStocks::getItemId,itemId);
            // Both branches skip soft-deleted rows and expect at most one live row per item.
            ZcStocks temp = zcStocksMapper.selectOne(queryWrapper);
            // No row or a blank item number gives "0"; otherwise the stored string comes back as
            // is, for example "12".
            return null!= temp && StringUtils.isNotBlank(temp.getItemNumber())?temp.getItemNumber():"0";
        }else{
            LambdaQueryWrapper<JWStocks> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.and(wrapper -> wrapper.isNull(JWStocks::getDelFlag)
                    .or()
                    .gt(JWStocks::getDelFlag,"-1"));
            queryWrapper.eq(JWStocks::getItemId,itemId);
            // The one-argument getOne from the base service throws when more than one row matches.
            JWStocks temp = this.getOne(queryWrapper);
            return null!= temp && StringUtils.isNotBlank(temp.getItemNumber())?temp.getItemNumber():"0";
        }
    }
}
