/*
 * Queries procurement list lines. listVo attaches instrument names to lines that are not
 * soft-deleted. listId returns the distinct procurementid values of lines that match a wrapper,
 * which tells callers which procurements hold such lines.
 */
package com.dalvivik.project.procurement.mapper;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.procurement.domain.ProcurementInfo;
import com.dalvivik.project.procurement.vo.ProcurementInfoVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 采购清单表 Mapper 接口
 * </p>
 *
 */
public interface ProcurementInfoMapper extends BaseMapper<ProcurementInfo> {

    /**
     * The wrapper filters q after the del_flag checks, so instrumentName can be used in
     * conditions.
     */
    @Select("select * from (select a.*,b.name as instrumentName from cg_procurement_info a left join jw_instrument b on a.instrument_id=b.id where  IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1 ) as q ${ew.customSqlSegment}")
    List<ProcurementInfoVo> listVo(@Param("ew") QueryWrapper<ProcurementInfo> queryWrapper);

    /**
     * Here the wrapper's segment is applied to the base table before DISTINCT, so it must use
     * cg_procurement_info's own columns.
     */
    @Select("select * from (select DISTINCT(procurementid) from cg_procurement_info   ${ew.customSqlSegment} ) as q ")
    List<String> listId(@Param("ew") QueryWrapper<ProcurementInfo> queryWrapper);
}
