/*
 * Records a stock receipt. It adds the received quantity to the item's newest live stock row, or
 * creates that row when none exists. It then writes one detail row per received unit for two item
 * types, reusing scanned codes as ids where possible. When the in/out record's category is "001",
 * it also raises the purchase line's received quantity and recomputes the receipt status codes of
 * both the line and its parent order. Every mapper is fetched from the Spring context, so these
 * static methods only work once that context is running.
 */
package com.dalvivik.project.stock.service.impl.handle;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.procurement.domain.CgOrder;
import com.dalvivik.project.procurement.domain.CgOrderInfo;
import com.dalvivik.project.procurement.mapper.CgOrderInfoMapper;
import com.dalvivik.project.procurement.mapper.CgOrderMapper;
import com.dalvivik.project.stock.domain.JWStockInout;
import com.dalvivik.project.stock.domain.JWStocks;
import com.dalvivik.project.stock.domain.JWStocksDetail;
import com.dalvivik.project.stock.domain.JWStocksIn;
import com.dalvivik.project.stock.mapper.JWStockInoutMapper;
import com.dalvivik.project.stock.mapper.JWStocksDetailMapper;
import com.dalvivik.project.stock.mapper.JWStocksMapper;
import com.dalvivik.project.stock.service.impl.util.JWRkCheckUtil;
import com.dalvivik.project.stock.vo.handle.ItemInfo;
import com.dalvivik.project.stock.vo.handle.ItemInfoHandle;
import com.dalvivik.project.stock.vo.handle.ItemInfoHandleFactory;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 入库处理类
 */
public class JWPmsRkHandle {
    /**
     * 入库处理
     *
     * @param jwtocksIn 参数
     */
    public static void rk(JWStocksIn jwtocksIn) {
        // The location comes from the Redis-cached system config and is used only when a new stock
        // row is created.
        RedisCache redisCache = SpringUtils.getBean(RedisCache.class);
        String location = redisCache.getCacheObject("sys_config:sys:location");
        JWStocksMapper zcStocksMapper = SpringUtils.getBean(JWStocksMapper.class);
        LambdaQueryWrapper<JWStocks> lqw = new LambdaQueryWrapper<>();
        lqw.eq(JWStocks::getItemId, jwtocksIn.getItemId());
        // Only rows whose delete flag is null or compares greater than the string "-1" count as
        // live stock.
        lqw.and(v -> v.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1"));
        // Newest first, so if several live rows exist for one item only the most recent one is
        // increased.
        lqw.orderByDesc(BaseEntity::getCreateTime);
        List<JWStocks> zcStocksList = zcStocksMapper.selectList(lqw);
        JWStocks jwStocks;
        if (CollectionUtil.isNotEmpty(zcStocksList)) {
            //如果之前该物品已入库过，直接去拿到它的库存记录
            jwStocks = zcStocksList.get(0);
            // Both quantities must be plain decimals with an optional leading minus and no plus
            // sign or exponent, e.g. stored "12.5" plus received "3" becomes "15.5"; any other
            // format rejects the whole receipt.
            if (jwStocks.getItemNumber().matches("-[0-9]+(\\.[0-9]+)?|[0-9]+(\\.[0-9]+)?") && jwtocksIn.getStocksInNumber().matches("-[0-9]+(\\.[0-9]+)?|[0-9]+(\\.[0-9]+)?")) {
                BigDecimal number = new BigDecimal(jwStocks.getItemNumber());
                BigDecimal rkNumber = new BigDecimal(jwtocksIn.getStocksInNumber());
                jwStocks.setItemNumber(String.valueOf(number.add(rkNumber)));
                zcStocksMapper.updateById(jwStocks);
            } else {
                throw new CustomException("物品数量值不合法!");
            }
        } else {
            jwStocks = new JWStocks();
            jwStocks.setEffectiveDate(jwtocksIn.getEffectiveDate());
            jwStocks.setItemNumber(jwtocksIn.getStocksInNumber());
            jwStocks.setInstrumentId(jwtocksIn.getInstrumentId());
            jwStocks.setItemPriceAvg(jwtocksIn.getItemPriceAvg());
            jwStocks.setItemType(jwtocksIn.getItemType());
            jwStocks.setPostId(jwtocksIn.getPostId());
            jwStocks.setShipOrLand(location);
            jwStocks.setStorageId(jwtocksIn.getStorageId());
            jwStocks.setItemUnit(jwtocksIn.getItemUnit());
            jwStocks.setItemPrice(jwtocksIn.getItemPrice());
            jwStocks.setItemId(jwtocksIn.getItemId());
            // Code and name are copied from the type-specific item source, so a new stock row is
            // looked up only once, at creation.
            ItemInfoHandle itemInfoHandle = ItemInfoHandleFactory.getHandle(jwtocksIn.getItemType());
            ItemInfo itemInfo = itemInfoHandle.getItemInfo(jwtocksIn.getItemId());
            jwStocks.setItemCode(itemInfo.getItemCode());
            jwStocks.setItemName(itemInfo.getItemName());
            //插入到库存表
            zcStocksMapper.insert(jwStocks);
        }
        //新增库存详细表
        insertStockDetail(jwtocksIn, jwStocks);
        // Detail rows are already written at this point, so a receipt of any category leaves stock
        // changed before the purchase-order branch is reached.
        JWStockInoutMapper jwStockInoutMapper = SpringUtils.getBean(JWStockInoutMapper.class);
        JWStockInout jwStockInout = jwStockInoutMapper.selectById(jwtocksIn.getStockInoutId());
        // Only this category continues into the purchase-order update; every other category ends
        // here.
        if (!"001".equals(jwStockInout.getStockInoutCategory())) {
            return;
        }
        //处理采购入库信息
        CgOrderInfoMapper cgOrderInfoMapper = SpringUtils.getBean(CgOrderInfoMapper.class);
        CgOrderInfo cgOrderInfo = cgOrderInfoMapper.selectById(jwtocksIn.getBusinessDetailId());
        // Throws if the total would exceed the ordered quantity, and sets the line's unit price on
        // the receipt object.
        JWRkCheckUtil.rkNumberCheck(jwtocksIn);
        BigDecimal rkNumber = new BigDecimal(0);
        BigDecimal cgNumber = new BigDecimal(0);
        BigDecimal inNumber = new BigDecimal(0);
        // A null or empty quantity string counts as zero.
        if (StringUtils.isNotEmpty(cgOrderInfo.getRknumber())) {
            rkNumber = new BigDecimal(cgOrderInfo.getRknumber());
        }
        if (StringUtils.isNotEmpty(cgOrderInfo.getNumber())) {
            cgNumber = new BigDecimal(cgOrderInfo.getNumber());
        }
        if (StringUtils.isNotEmpty(jwtocksIn.getStocksInNumber())) {
            inNumber = new BigDecimal(jwtocksIn.getStocksInNumber());
        }
        //判断已入库数量加上本次入库数量是否大于采购数量
        if (inNumber.add(rkNumber).compareTo(cgNumber) == 1) {
            throw new CustomException("入库数量不足！无法入库！");
        }
        //更新采购详情已入库数量
        cgOrderInfo.setRknumber(String.valueOf(inNumber.add(rkNumber)));
        //判断入库是否完成
        if (cgNumber.compareTo(inNumber.add(rkNumber)) == 0) {
            //入库完成
            cgOrderInfo.setIsrk("2901003");
        } else {
            //部分入库
            cgOrderInfo.setIsrk("2901002");
        }
        // The line is saved before the order query so that the query sees this line's new status.
        cgOrderInfoMapper.updateById(cgOrderInfo);
        CgOrderMapper cgOrderMapper = SpringUtils.getBean(CgOrderMapper.class);
        CgOrder cgOrder = cgOrderMapper.selectById(cgOrderInfo.getOrderid());
        // Counts the order's live lines (a null delete flag is read as 1) whose status lies
        // between "2901001" and "2901002" inclusive; if none remain, the whole order takes the
        // same status as a completed line.
        List<CgOrderInfo> _list = cgOrderInfoMapper.selectList(new QueryWrapper<CgOrderInfo>().eq("orderid", cgOrder.getId()).gt("IFNULL(del_flag,1)", -1).between("isrk", "2901001", "2901002").orderByDesc("create_time"));
        if (CollectionUtils.isEmpty(_list)) {
            //入库完成
            cgOrder.setIsrk("2901003");
        } else {
            //部分入库
            cgOrder.setIsrk("2901002");
        }
        cgOrderMapper.updateById(cgOrder);
    }

    /**
     * 生成库存详情与二维码关联
     *
     * @param jwStocksIn 入庫信息
     * @param jwStocks   庫存信息
     */
    public static void insertStockDetail(JWStocksIn jwStocksIn, JWStocks jwStocks) {
        //新增库存详细调用JWStocksDetailMapper
        JWStocksDetailMapper zcStocksDetailMapper = SpringUtils.getBean(JWStocksDetailMapper.class);
        //检测参数是否正确
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        // Stays null unless scanned codes are supplied, and Length stays 0 with it.
        String[] stockDetailIdList = null;
        int Length = 0;
        // Detail rows are made only for whole-number quantities, which may carry a sign, and only
        // for these two item types; a decimal quantity or any other type gets no rows.
        if (pattern.matcher(jwStocksIn.getStocksInNumber()).matches() && ("4004013".equals(jwStocksIn.getItemType()) || "4004012".equals(jwStocksIn.getItemType()))) {
            Integer rk = Integer.valueOf(jwStocksIn.getStocksInNumber());
            boolean isQrcode = false;
            if (org.apache.commons.lang3.StringUtils.isNotBlank(jwStocksIn.getStocksDetailIds())) {
                isQrcode = true;
                String[] _stockDetailIdList = jwStocksIn.getStocksDetailIds().split(",");
                // Duplicates are dropped through a HashSet, which also loses the input order, e.g.
                // "a,b,a" becomes two codes in no fixed order.
                Set<String> set = new HashSet<>();
                for (int i = 0; i < _stockDetailIdList.length; i++) {
                    set.add(_stockDetailIdList[i]);
                }
                stockDetailIdList = set.toArray(new String[set.size()]);
                Length = stockDetailIdList.length;
            }
            // One row per unit; a zero or negative quantity writes nothing.
            for (int i = 0; i < rk; i++) {
                JWStocksDetail zcStocksDetail = new JWStocksDetail();
                zcStocksDetail.setIsQrcode("0");
                // A fallback id made of the item id, "~" and a 32-character hyphen-free UUID.
                String id = jwStocks.getItemId() + "~" + UUID.randomUUID().toString().replaceAll("-", "");
                if (!isQrcode) {
                    zcStocksDetail.setId(id);
                } else {
                    // The first Length units try the scanned codes in turn. A code is used as the
                    // row id, and the row is flagged "1", only if no detail row with that id
                    // exists yet. Otherwise, and for every unit past the supplied codes, the
                    // generated id is used. E.g. quantity 3 with two new codes gives two flagged
                    // rows and one generated one.
                    if (i < Length) {
                        JWStocksDetail _zcStocksDetail = zcStocksDetailMapper.selectById(stockDetailIdList[i]);
                        if (ObjectUtil.isEmpty(_zcStocksDetail)) {
                            zcStocksDetail.setId(stockDetailIdList[i]);
                            zcStocksDetail.setIsQrcode("1");
                        } else {
                            zcStocksDetail.setId(id);
                        }
                    } else {
                        zcStocksDetail.setId(id);
                    }
                }
                zcStocksDetail.setIsCk("0");
                zcStocksDetail.setStocksId(jwStocks.getId());
                zcStocksDetail.setStockInId(jwStocksIn.getId());
                zcStocksDetail.setStockInoutId(jwStocksIn.getStockInoutId());
                zcStocksDetail.setItemId(jwStocksIn.getItemId());
                zcStocksDetail.setStorageId(jwStocksIn.getStorageId());
                zcStocksDetail.setLocationId(jwStocksIn.getLocationId());
                zcStocksDetail.setEffectiveTime(jwStocksIn.getEffectiveTime());
                zcStocksDetailMapper.insert(zcStocksDetail);
            }
        }
    }
}
