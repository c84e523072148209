package com.dalvivik.project.zc.mapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.zc.domain.ZcInstrumentPosition;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Param;

/**
 * 仪器放置位置数据访问层
 */
public interface ZcInstrumentPositionMapper extends BaseMapper<ZcInstrumentPosition> {
    /**
     * 按条件物理删除
     * @param wrapper 条件
     * @return 影响数量
     * */
    @Delete("delete from zc_instrument_position ${ew.customSqlSegment}")
    int realDelete(@Param("ew")LambdaQueryWrapper<ZcInstrumentPosition> wrapper);
}
