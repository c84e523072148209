/*
 * Declares MyBatis-Plus CRUD access to PurSupplier rows, plus one query returning suppliers with
 * no live inquiry under a given procurement.
 */
package com.dalvivik.project.pur.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.pur.domain.PurSupplier;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface PurSupplierMapper extends BaseMapper<PurSupplier> {
    /**
     * IFNULL(del_flag,1)>-1 counts a null del_flag as live and drops rows flagged -1 or lower, in
     * both the supplier and inquiry tables.
     */
    @Select("select * from cg_supplier where IFNULL(del_flag,1)>-1 and supplier_id not in(select supplier_id from cg_inquiry where procurement_id=#{procurementId} and IFNULL(del_flag,1)>-1)")
    List<PurSupplier> listNoInquiry(@Param("procurementId") String procurementId);
}
