/*
 * Maps cg_order_info rows and adds two reads to the inherited CRUD: rows joined with their
 * instrument name and filtered by a caller-built wrapper, and a single row found by
 * procurement_info_id.
 */
package com.dalvivik.project.procurement.mapper;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.procurement.domain.CgOrderInfo;
import com.dalvivik.project.procurement.vo.OrderInfoVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 采购订单详细记录 Mapper 接口
 * </p>
 *
 */
public interface CgOrderInfoMapper extends BaseMapper<CgOrderInfo> {

    /**
     * A null del_flag counts as 1 and is kept. Rows at -1 or below are dropped, including those
     * from an unmatched instrument join. Wrapper columns must name columns of q, such as
     * instrumentName.
     */
    @Select("select * from (select a.*,b.name as instrumentName from cg_order_info a left join jw_instrument b on a.instrument_id=b.id  where  IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1 ) as q ${ew.customSqlSegment}")
    List<OrderInfoVo> listVo(@Param("ew") QueryWrapper<CgOrderInfo> queryWrapper);
    /**
     * This returns one object, so MyBatis throws if several rows match.
     */
    @Select("select * from  cg_order_info where procurement_info_id = #{id}")
    CgOrderInfo getCgOrderInfo(Object id);

}
