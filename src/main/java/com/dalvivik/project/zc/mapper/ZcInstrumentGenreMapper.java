package com.dalvivik.project.zc.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.zc.domain.ZcInstrumentGenre;

/**
 * 仪器仪表种类数据访问层
 */
public interface ZcInstrumentGenreMapper extends BaseMapper<ZcInstrumentGenre> {
}
