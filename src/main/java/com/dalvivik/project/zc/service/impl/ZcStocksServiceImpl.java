/*
 * Reads and writes asset stock records, the per-unit detail rows under each stock and per-item
 * warning settings, all through MyBatis-Plus mappers. getWarnInfo merges a stock's spare item data
 * with that item's live warning row. createDetail adds detail rows until their count reaches the
 * stock's quantity, and getQrCodeInfo turns one such row into QR label text. A row counts as live
 * when its delFlag is null or above -1. The remaining methods hand a caller-built wrapper or
 * entity straight to a mapper.
 */
package com.dalvivik.project.zc.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.bean.BeanUtils;
import com.dalvivik.project.core.project.system.domain.dto.QrCodeDTO;
import com.dalvivik.project.spare.domain.JWSpare;
import com.dalvivik.project.spare.mapper.JWSpareMapper;
import com.dalvivik.project.stock.vo.SpareStocksWarn;
import com.dalvivik.project.zc.domain.ZcStocks;
import com.dalvivik.project.zc.domain.ZcStocksDetail;
import com.dalvivik.project.zc.domain.ZcStocksWarn;
import com.dalvivik.project.zc.mapper.ZcStocksDetailMapper;
import com.dalvivik.project.zc.mapper.ZcStocksMapper;
import com.dalvivik.project.zc.mapper.ZcStocksVoMapper;
import com.dalvivik.project.zc.mapper.ZcStocksWarnMapper;
import com.dalvivik.project.zc.service.IZcStocksService;
import com.dalvivik.project.zc.vo.ZCStocksDetailVo;
import com.dalvivik.project.zc.vo.ZcSpareStocks;
import com.dalvivik.project.zc.vo.ZcStocksVo;

import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 资产库存业务类
 */
@Service
public class ZcStocksServiceImpl extends ServiceImpl<ZcStocksMapper, ZcStocks> implements IZcStocksService {

    /**
     * Spare item lookup that supplies the name, model, spec and id in getWarnInfo.
     */
    @Autowired
    private JWSpareMapper jwSpareMapper;

    @Autowired
    private ZcStocksWarnMapper warnMapper;

    /**
     * Has the same mapper type as the base class's own mapper and serves every stock lookup in
     * this class.
     */
    @Autowired
    private ZcStocksMapper rsmapper;

    @Autowired
    private ZcStocksDetailMapper zcStocksDetailMapper;

    @Autowired
    ZcStocksVoMapper zcStocksVoMapper;

    @Override
    public List<ZcSpareStocks> listSpareStock(LambdaQueryWrapper<ZcSpareStocks> lqw) {
        return rsmapper.listSpareStock(lqw);
    }

    @Override
    public SpareStocksWarn getWarnInfo(String stockId) {
        SpareStocksWarn sswarn = new SpareStocksWarn();
        // stockId must match a stock whose itemId matches a spare, because neither lookup result
        // is checked for null before it is read.
        ZcStocks stocks = rsmapper.selectById(stockId);
        JWSpare zcSpare = jwSpareMapper.selectById(stocks.getItemId());
        sswarn.setSpareCname(zcSpare.getSpareCname());
        sswarn.setSpareModel(zcSpare.getSpareModel());
        sswarn.setSpareSpec(zcSpare.getSpareSpec());
        sswarn.setItemId(zcSpare.getSpareId());

        LambdaQueryWrapper<ZcStocksWarn> lqw = new LambdaQueryWrapper<>();
        // The nested and() puts parentheses around (delFlag IS NULL OR delFlag > -1), so the OR
        // cannot swallow the itemId condition added next.
        lqw.and(wrapper -> {
            LambdaQueryWrapper<ZcStocksWarn> wrapper1 = wrapper.isNull(ZcStocksWarn::getDelFlag)
                    .or().gt(ZcStocksWarn::getDelFlag, "-1");
        });
        lqw.eq(ZcStocksWarn::getItemId, stocks.getItemId());
        // selectOne fails when more than one row matches, so each item is expected to have at most
        // one live warning row.
        ZcStocksWarn warn1 = warnMapper.selectOne(lqw);
        // Warning properties are copied after the item fields are set. With no warning row, the
        // result carries only the item fields.
        if (warn1 != null)
            BeanUtils.copyProperties(warn1, sswarn);
        return sswarn;
    }

    @Override
    public boolean saveWarn(ZcStocksWarn zcStocksWarn) {
        // retBool returns true when at least one row was affected.
        return retBool(warnMapper.insert(zcStocksWarn));
    }

    @Override
    public boolean updateWarnById(ZcStocksWarn zcStocksWarn) {
        return retBool(warnMapper.updateById(zcStocksWarn));
    }

    @Override
    public void createDetail(String stockId) {
        ZcStocks stocks = rsmapper.selectById(stockId);

        LambdaQueryWrapper<ZcStocksDetail> lqw = new LambdaQueryWrapper<>();

        lqw.eq(ZcStocksDetail::getStocksId, stockId);
        lqw.and(wrapper -> {
            LambdaQueryWrapper<ZcStocksDetail> wrapper1 = wrapper.isNull(ZcStocksDetail::getDelFlag)
                    .or().gt(ZcStocksDetail::getDelFlag, "-1");
        });
        List<ZcStocksDetail> zcStocksDetailList = zcStocksDetailMapper.selectList(lqw);
        // Missing units equal itemNumber minus live detail rows. For example, itemNumber "5" with
        // 3 live rows inserts 2. When rows already equal or exceed the number, len is zero or
        // negative and nothing is inserted. A non-numeric itemNumber throws NumberFormatException.
        int len = Integer.parseInt(stocks.getItemNumber()) - zcStocksDetailList.size();
        for (int i = 0; i < len; i++) {
            ZcStocksDetail zcStocksDetail = new ZcStocksDetail();
            // The id is itemId, "~" and the 32 hex digits of a random UUID with its dashes
            // removed. getQrCodeInfo later uses this id as the QR payload.
            String id = stocks.getItemId() + "~" + UUID.randomUUID().toString().replaceAll("-", "");
            zcStocksDetail.setId(id);
            zcStocksDetail.setStocksId(stockId);
            zcStocksDetail.setItemId(stocks.getItemId());
            zcStocksDetail.setIsCk("0");
            zcStocksDetailMapper.insert(zcStocksDetail);
        }

    }

    @Override
    public QrCodeDTO getQrCodeInfo(String stockDetailId) {
        ZcStocksDetail zcStocksDetail = zcStocksDetailMapper.selectById(stockDetailId);
        // The detail row must exist. Its stocksId leads back to the parent stock, which supplies
        // the three label texts.
        ZcStocks zcStocks = rsmapper.selectById(zcStocksDetail.getStocksId());
        ZcStocksVo zcStocksVo = BeanUtils.getVo(zcStocks, ZcStocksVo.class);
        QrCodeDTO qrCodeDTO = new QrCodeDTO();
        qrCodeDTO.setQrcode(zcStocksDetail.getId());
        qrCodeDTO.setTextField1(zcStocksVo.getItemName());
        qrCodeDTO.setTextField2(zcStocksVo.getItemCode());
        qrCodeDTO.setTextField3(zcStocksVo.getInstrumentName());
        return qrCodeDTO;
    }

    /**
     * 获得资产列表集合
     */
    @Override
    public List<ZcStocks> getZcStocksVoList(ZcStocksVo queryParam) {
        // Each non-blank field adds one condition. Code and name use LIKE partial matching, and an
        // all-blank query returns every stock.
        LambdaQueryWrapper<ZcStocks> queryWrapper = new LambdaQueryWrapper<>();
        if (StringUtils.isNotBlank(queryParam.getItemCode())) {
            queryWrapper.like(ZcStocks::getItemCode, queryParam.getItemCode());
        }
        if (StringUtils.isNotBlank(queryParam.getItemName())) {
            queryWrapper.like(ZcStocks::getItemName, queryParam.getItemName());
        }
        if (StringUtils.isNotBlank(queryParam.getItemType())) {
            // The short key is mapped to the stored type code; for example, "wl" filters itemType
            // = "4004012". Any other key adds no type condition.
            switch (queryParam.getItemType()) {
                case "bj":
                    queryWrapper.eq(ZcStocks::getItemType, "4004013");
                    break;
                case "wl":
                    queryWrapper.eq(ZcStocks::getItemType, "4004012");
                    break;
                case "hy":
                    queryWrapper.eq(ZcStocks::getItemType, "4004015");
                    break;
                case "ry":
                    queryWrapper.eq(ZcStocks::getItemType, "4004014");
                    break;
            }
        }
        return this.list(queryWrapper);
    }

    @Override
    public List<ZCStocksDetailVo> getStockDetailList(LambdaQueryWrapper<ZcStocksDetail> lqw) {
        return zcStocksDetailMapper.selectDetailVo(lqw);
    }

}
