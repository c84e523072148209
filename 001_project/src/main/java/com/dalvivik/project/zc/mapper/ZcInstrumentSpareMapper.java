package com.dalvivik.project.zc.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.zc.domain.ZcInstrumentSpare;

import java.util.List;

/**
 * 设备备品备件数据访问层
 */
public interface ZcInstrumentSpareMapper extends BaseMapper<ZcInstrumentSpare> {
    /**
     * Instrument ids linked to one spare id.
     */
    List<String> selectInstrumentIdsBySpareId(String sparesId);
    /**
     * Removes every link row for the spare id and returns the affected count.
     */
    int deleteBySpareId(String id);
}
