/*
 * Service contract for CgOrder entities that also reads CgOrderInfo rows and maps orders and order
 * lines to the OrderVo and OrderInfoVo view types.
 */
package com.dalvivik.project.procurement.service;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.procurement.domain.CgOrder;
import com.dalvivik.project.procurement.domain.CgOrderInfo;
import com.dalvivik.project.procurement.vo.OrderInfoVo;
import com.dalvivik.project.procurement.vo.OrderVo;

import java.util.List;

public interface IOrderService extends IService<CgOrder> {
    OrderVo getInfo(String id);

    /**
     * This method and print return a raw List, so element types are unchecked at compile time and
     * callers must cast.
     */
    List listCgOrderInfo(String orderId);

    List print(String id);

    List<OrderInfoVo> listVo(QueryWrapper<CgOrderInfo> cgOrderInfoQueryWrapper);

    List<CgOrder> filterOrder(List<CgOrder> list);

    List<CgOrderInfo> listByInstrumentId(String id);

    List<CgOrder> listCgOrderlist(LambdaQueryWrapper<CgOrder> cgOrderQueryWrapper);

    /**
     * Takes the same lambda wrapper type and returns the same list type as listCgOrderlist.
     */
    List<CgOrder> listCgOrderlistService(LambdaQueryWrapper<CgOrder> cgOrderQueryWrapper);

}
