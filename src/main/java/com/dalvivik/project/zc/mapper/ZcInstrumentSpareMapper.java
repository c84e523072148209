/*
 * Reads and removes instrument-to-spare link rows in zc_instrument_spare.
 */
package com.dalvivik.project.zc.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.zc.domain.ZcInstrumentSpare;

import java.util.List;
import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Select;

/**
 * 设备备品备件数据访问层
 */
public interface ZcInstrumentSpareMapper extends BaseMapper<ZcInstrumentSpare> {
    /**
     * Soft-deleted links, with del_flag -1 or lower, are excluded.
     */
    @Select("select instrument_id from zc_instrument_spare where spare_id = #{sparesId} and IFNULL(del_flag,1)>-1")
    List<String> selectInstrumentIdsBySpareId(String sparesId);
    /**
     * Physically removes every link row of the spare, including soft-deleted ones.
     */
    @Delete("delete from zc_instrument_spare where spare_id = #{id}")
    int deleteBySpareId(String id);
}
