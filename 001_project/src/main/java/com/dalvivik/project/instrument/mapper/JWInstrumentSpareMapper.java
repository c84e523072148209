package com.dalvivik.project.instrument.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.instrument.domain.JWInstrumentSpare;

import java.util.List;

/**
 * (JwInstrumentSpare)表数据库访问层
 *
 */
public interface JWInstrumentSpareMapper extends BaseMapper<JWInstrumentSpare> {

    /**
     * Returns the instruments linked to the given spare part.
     */
    List<String> selectInstrumentIdsBySpareId(String spareId);
    int deleteBySpareId(String spareId);

}
