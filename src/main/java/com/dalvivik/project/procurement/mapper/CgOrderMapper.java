/*
 * Maps cg_order and adds a lookup of one order by its procurementid column to the inherited CRUD.
 */
package com.dalvivik.project.procurement.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.procurement.domain.CgOrder;

import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 采购订单 Mapper 接口
 * </p>
 *
 */
public interface CgOrderMapper extends BaseMapper<CgOrder> {
    /**
     * MyBatis errors if more than one order matches.
     */
    @Select("select * from  cg_order where procurementid = #{id}")
    CgOrder getCgOrder(Object id);
}
