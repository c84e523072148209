/*
 * Adds a stock-in record to the on-hand stock total for its item and, for two item types, creates
 * one detail row per received unit. rk either raises the newest live ZcStocks row for the item or
 * inserts a new one. It then hands that row to insertStockDetail, which links each detail to it.
 * Finally it loads the stock-in/out document the record belongs to.
 */
package com.dalvivik.project.zc.service.impl.handle;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.stock.vo.handle.ItemInfo;
import com.dalvivik.project.stock.vo.handle.ItemInfoHandle;
import com.dalvivik.project.stock.vo.handle.ItemInfoHandleFactory;
import com.dalvivik.project.zc.domain.ZcStockInout;
import com.dalvivik.project.zc.domain.ZcStocks;
import com.dalvivik.project.zc.domain.ZcStocksDetail;
import com.dalvivik.project.zc.domain.ZcStocksIn;
import com.dalvivik.project.zc.mapper.ZcStockInoutMapper;
import com.dalvivik.project.zc.mapper.ZcStocksDetailMapper;
import com.dalvivik.project.zc.mapper.ZcStocksMapper;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class PmsRkHandle {
    public static void rk(ZcStocksIn zcStocksIn) {
        RedisCache redisCache = SpringUtils.getBean(RedisCache.class);
        // The location from the Redis config cache is used only when a new stock row is created,
        // as its shipOrLand value.
        String location = redisCache.getCacheObject("sys_config:sys:location");
        ZcStocksMapper zcStocksMapper = SpringUtils.getBean(ZcStocksMapper.class);
        LambdaQueryWrapper<ZcStocks> lqw = new LambdaQueryWrapper<>();
        lqw.eq(ZcStocks::getItemId, zcStocksIn.getItemId());
        // Rows whose delFlag is null or above -1 count as live. Ordering newest first makes get(0)
        // the most recently created live row when several share an item.
        lqw.and(lqw1 -> lqw1.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1"));
        lqw.orderByDesc(BaseEntity::getCreateTime);
        List<ZcStocks> zcStocksList = zcStocksMapper.selectList(lqw);
        ZcStocks zcStocks;
        if (CollectionUtil.isNotEmpty(zcStocksList)) {
            zcStocks = zcStocksList.get(0);
            // Both quantities must be plain decimals with an optional leading minus, such as 12 or
            // -3.5. Forms like +3, 1e2 or .5 fail and throw before anything is written.
            if (!zcStocks.getItemNumber().matches("-[0-9]+(\\.[0-9]+)?|[0-9]+(\\.[0-9]+)?")
                    || !zcStocksIn.getStocksInNumber().matches("-[0-9]+(\\.[0-9]+)?|[0-9]+(\\.[0-9]+)?")) {
                throw new CustomException("物品数量值不合法!");
            }
            BigDecimal number = new BigDecimal(zcStocks.getItemNumber());
            BigDecimal rkNumber = new BigDecimal(zcStocksIn.getStocksInNumber());
            // Quantities are stored as strings, so the sum is rebuilt through BigDecimal: 12.5
            // plus 3 is saved as 15.5, and a negative incoming amount lowers the total.
            zcStocks.setItemNumber(String.valueOf(number.add(rkNumber)));
            zcStocksMapper.updateById(zcStocks);
        } else {
            zcStocks = new ZcStocks();
            zcStocks.setEffectiveDate(zcStocksIn.getEffectiveDate());
            zcStocks.setItemNumber(zcStocksIn.getStocksInNumber());
            zcStocks.setInstrumentId(zcStocksIn.getInstrumentId());
            zcStocks.setItemPriceAvg(zcStocksIn.getItemPriceAvg());
            zcStocks.setItemType(zcStocksIn.getItemType());
            zcStocks.setPostId(zcStocksIn.getPostId());
            zcStocks.setShipOrLand(location);
            zcStocks.setStorageId(zcStocksIn.getStorageId());
            zcStocks.setItemUnit(zcStocksIn.getItemUnit());
            zcStocks.setItemPrice(zcStocksIn.getItemPrice());
            zcStocks.setItemId(zcStocksIn.getItemId());
            //查询物品信息
            ItemInfoHandle itemInfoHandle = ItemInfoHandleFactory.getHandle(zcStocksIn.getItemType());
            ItemInfo itemInfo = itemInfoHandle.getItemInfo(zcStocksIn.getItemId());
            zcStocks.setItemCode(itemInfo.getItemCode());
            zcStocks.setItemName(itemInfo.getItemName());
            zcStocksMapper.insert(zcStocks);
        }
        // Runs after the insert or update so that each detail can reference zcStocks.getId().
        insertStockDetail(zcStocksIn, zcStocks);
        //入库单处理
        ZcStockInoutMapper jwStockInoutMapper = SpringUtils.getBean(ZcStockInoutMapper.class);
        ZcStockInout jwStockInout = jwStockInoutMapper.selectById(zcStocksIn.getStockInoutId());
        if (!"001".equals(jwStockInout.getStockInoutCategory())) {
            return;
        }
    }

    /**
     * 入库时候生成扫码数据
     * <p>
     * 仅对物品类型为 4004013、4004012 且入库数量为整数的入库单生成物品明细，
     * 根据入库单由扫码枪扫入的id生成对应数量的入库物品明细：
     * 若二维码已存在，则生成新的物品明细表数据，
     * 若不存在就用该二维码作为物品明细表的ID进行新增操作
     * </p>
     */
    private static void insertStockDetail(ZcStocksIn zcStocksIn, ZcStocks zcStocks) {
        ZcStocksDetailMapper zcStocksDetailMapper = SpringUtils.getBean(ZcStocksDetailMapper.class);
        String[] stockDetailIdList = null;
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        int Length = 0;
        boolean isQrcode = false;
        // Returns without creating details unless the quantity is an optionally signed run of
        // digits and the item type is one of the two listed. A decimal such as 2.5 therefore skips
        // detail creation.
        if (!pattern.matcher(zcStocksIn.getStocksInNumber()).matches()
                || !("4004013".equals(zcStocksIn.getItemType()) || "4004012".equals(zcStocksIn.getItemType()))) {
            return;
        }
        Integer rk = Integer.valueOf(zcStocksIn.getStocksInNumber());
        if (StringUtils.isNotBlank(zcStocksIn.getStocksDetailIds())) {
            isQrcode = true;
            // Scanned ids are split on commas and deduplicated through a HashSet, so A,B,A yields
            // two usable ids. They are taken in the set's iteration order, not in scan order.
            String[] _stockDetailIdList = zcStocksIn.getStocksDetailIds().split(",");
            Set<String> set = new HashSet<>();
            for (int i = 0; i < _stockDetailIdList.length; i++) {
                set.add(_stockDetailIdList[i]);
            }
            stockDetailIdList = set.toArray(new String[set.size()]);
            Length = stockDetailIdList.length;
        }
        // One detail is created per received unit. A zero or negative count creates none, and
        // scanned ids beyond the count are ignored.
        for (int i = 0; i < rk; i++) {
            ZcStocksDetail zcStocksDetail = new ZcStocksDetail();
            zcStocksDetail.setIsQrcode("0");
            String id = zcStocks.getItemId() + "~" + UUID.randomUUID().toString().replaceAll("-", "");
            //若无二维码数据进行新增操作 否则生成属于新增的物品明细数据
            if (!isQrcode) {
                zcStocksDetail.setId(id);
            } else if (i < Length) {
                //判断扫出来的二维码是否存在
                ZcStocksDetail _zcStocksDetail = zcStocksDetailMapper.selectById(stockDetailIdList[i]);
                // A scanned id that is not yet in the detail table becomes this detail's id and is
                // marked isQrcode 1; an id that already exists is replaced by a generated
                // item~uuid id. For example, with a count of 3 and scanned ids A and B, neither
                // stored: A and B are marked 1, and the third detail gets a generated id marked 0.
                if (ObjectUtil.isEmpty(_zcStocksDetail)) {
                    zcStocksDetail.setId(stockDetailIdList[i]);
                    zcStocksDetail.setIsQrcode("1");
                } else {
                    //二维码已存在 生成新的物品明细数据
                    zcStocksDetail.setId(id);
                }
            } else {
                //无二维码数据进行生成新的二维码数据
                zcStocksDetail.setId(id);
            }

            // Every new detail starts with isCk 0 and carries the stock, stock-in, document, item,
            // storage and location ids of the record.
            zcStocksDetail.setIsCk("0");
            zcStocksDetail.setStocksId(zcStocks.getId());
            zcStocksDetail.setStockInId(zcStocksIn.getId());
            zcStocksDetail.setStockInoutId(zcStocksIn.getStockInoutId());
            zcStocksDetail.setItemId(zcStocksIn.getItemId());
            zcStocksDetail.setStorageId(zcStocksIn.getStorageId());
            zcStocksDetail.setLocationId(zcStocksIn.getLocationId());
            zcStocksDetail.setEffectiveTime(zcStocksIn.getEffectiveTime());
            zcStocksDetailMapper.insert(zcStocksDetail);
        }


    }
}
