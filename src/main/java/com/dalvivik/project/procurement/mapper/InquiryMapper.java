/*
 * Reads supplier inquiries as InquiryVo rows. Each row carries the supplier's name, labels for
 * status and inquiry unit taken from sys_dict_data, and the content of the linked procurement.
 * Both queries use the same joins. One is fixed to a single procurement and ordered by creation
 * time. The other is filtered by a caller-built lambda wrapper.
 */
package com.dalvivik.project.procurement.mapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.procurement.domain.Inquiry;
import com.dalvivik.project.procurement.vo.InquiryVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 询价表 Mapper 接口
 * </p>
 *
 */
public interface InquiryMapper extends BaseMapper<Inquiry> {
    /**
     * Dictionary joins match on both value and dict_type, so a missing label gives a null name and
     * keeps the row. Inquiries or suppliers with a del_flag of -1 or below are excluded.
     */
    @Select("select a.*,b.cn_name as supplier_name,c.dict_label as statusName,d.dict_label as inquiryUnitName,p.content as procurementName from cg_inquiry a left join cg_supplier b on a.supplier_id=b.supplier_id left join sys_dict_data c on c.dict_value=a.status and c.dict_type='cg_quote_status' left join sys_dict_data d on d.dict_value=a.inquiry_unit and d.dict_type='dalvivik_inquiry_unit' left join cg_procurement p on p.id=a.procurement_id where a.procurement_id=#{procurement_id} and IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1 order by a.create_time")
    List<InquiryVo> selectVoList(@Param("procurement_id")String procurementId);


    /**
     * The wrapper's conditions apply to the derived table q. Its lambda columns must therefore
     * resolve to names that q exposes.
     */
    @Select("select * from ( select a.*,b.cn_name as supplier_name,c.dict_label as statusName,d.dict_label as inquiryUnitName,p.content as procurementName from cg_inquiry a left join cg_supplier b on  a.supplier_id=b.supplier_id left join sys_dict_data c on c.dict_value=a.status and c.dict_type='cg_quote_status'left join sys_dict_data d on d.dict_value=a.inquiry_unit and d.dict_type='dalvivik_inquiry_unit'left join cg_procurement p on p.id=a.procurement_id  where IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1) as q ${ew.customSqlSegment}")
    List<InquiryVo> volist(@Param("ew")LambdaQueryWrapper<Inquiry> procurementLambdaQueryWrapper);
}
