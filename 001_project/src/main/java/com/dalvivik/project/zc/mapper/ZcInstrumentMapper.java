package com.dalvivik.project.zc.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.zc.domain.ZcInstrument;
import com.dalvivik.project.zc.vo.ImageVo;
import com.dalvivik.project.zc.vo.TypeOrInsTree;

import java.util.List;

/**
 * 固定资产数据访问层
 */
public interface ZcInstrumentMapper extends BaseMapper<ZcInstrument> {

    /**
     * 查询仪器仪表树型结构数据
     * @return 仪器仪表树型结构数据
     */
    List<TypeOrInsTree> selectTypeTree();

    /**
     * Instrument nodes in the same tree shape as selectTypeTree.
     */
    List<TypeOrInsTree> selectInsTree();

    /**
     * Image rows for one id.
     */
    List<ImageVo> selectImage(String id);

    /**
     * Instruments linked to the given spare id.
     */
    List<ZcInstrument> listBySpare(String spareId);
    /**
     * Instrument tree nodes limited to one type id.
     */
    List<TypeOrInsTree> selectInsTreeByType(String typeId);
}
