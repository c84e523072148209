/*
 * Database access for instrument–spare part link rows, adding to the inherited BaseMapper
 * operations a lookup of the instrument ids linked to a spare and a bulk removal of that spare's
 * links.
 */
package com.dalvivik.project.instrument.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.instrument.domain.JWInstrumentSpare;

import java.util.List;
import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Select;

/**
 * (JwInstrumentSpare)表数据库访问层
 *
 */
public interface JWInstrumentSpareMapper extends BaseMapper<JWInstrumentSpare> {

    /**
     * Returns the instruments linked to the given spare part.
     */
    @Select("select instrument_id from jw_instrument_spare where spare_id = #{spareId} and IFNULL(del_flag,1)>-1")
    List<String> selectInstrumentIdsBySpareId(String spareId);
    /**
     * Physically deletes every link row of the spare, whatever its del_flag, unlike the lookup
     * above, which skips rows at -1 or lower; returns the number of rows removed, 0 when none
     * matched.
     */
    @Delete("delete from jw_instrument_spare where spare_id = #{spareId}")
    int deleteBySpareId(String spareId);

}
