/*
 * Gives BaseMapper CRUD on the instrument–lubricating-oil link table, plus one query that lists
 * the instruments linked to an oil.
 */
package com.dalvivik.project.instrument.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.instrument.domain.JwInstrumentLubeoil;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * (JwInstrumentLubeoil)表数据库访问层
 *
 */
public interface JwInstrumentLubeoilMapper extends BaseMapper<JwInstrumentLubeoil> {



    /**
     * Reads only the instrument_id column of live link rows; a null del_flag counts as live.
     */
    @Select("select instrument_id from jw_instrument_lubeoil where lubeoil_id= #{id} and IFNULL(del_flag,1)>-1")
    List<String> selectInstrumentIdsByLubeoilId(@Param("id") String lubeoilId);
}
