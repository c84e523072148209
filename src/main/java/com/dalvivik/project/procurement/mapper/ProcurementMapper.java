/*
 * Lists procurement applications through a wrapper. It keeps only applications whose userId
 * matches a sys_user row, with neither side soft-deleted.
 */
package com.dalvivik.project.procurement.mapper;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.procurement.domain.Procurement;
import com.dalvivik.project.procurement.dto.ProcurementDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 采购申请表 Mapper 接口
 * </p>
 *
 */
public interface ProcurementMapper extends BaseMapper<Procurement> {
    /**
     * The comma join is an inner join, so applications without a matching user are dropped.
     * Although the wrapper is typed for ProcurementDTO, it filters q by column name.
     */
    @Select("select * from (SELECT a.*  FROM cg_procurement a ,sys_user b WHERE a.userId = b.user_id AND IFNULL(a.del_flag, 1) >- 1 AND IFNULL(b.del_flag, 1) >- 1  ) as q ${ew.customSqlSegment}")
    List<Procurement> queryProcurement(@Param("ew") QueryWrapper<ProcurementDTO> queryWrapper);

}
