/*
 * Data-access mapper for repair detail rows, adding a hard delete of every detail row that belongs
 * to one repair.
 */
package com.dalvivik.project.repair.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.repair.domain.JwRepairDetail;

import org.apache.ibatis.annotations.Delete;

public interface JwRepairDetailMapper extends BaseMapper<JwRepairDetail> {

    @Delete("delete from jw_repair_detail where repair_id = #{repairId}")
    void actualDeleteByRepairId(String repairId);


}
