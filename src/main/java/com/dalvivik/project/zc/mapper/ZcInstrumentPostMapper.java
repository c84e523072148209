package com.dalvivik.project.zc.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.zc.domain.ZcInstrumentPost;

/**
 * zc_instrument_post数据访问层
 */
public interface ZcInstrumentPostMapper extends BaseMapper<ZcInstrumentPost> {
}
