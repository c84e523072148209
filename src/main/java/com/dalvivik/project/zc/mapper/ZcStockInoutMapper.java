/*
 * Lists stock in/out records together with the nick name of the user who handled them.
 */
package com.dalvivik.project.zc.mapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.zc.domain.ZcStockInout;
import com.dalvivik.project.zc.vo.ZcStockInoutVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 出入库信息数据访问层
 */
public interface ZcStockInoutMapper extends BaseMapper<ZcStockInout> {
    /**
     * The join sits in a subquery so the wrapper's conditions can filter on stockInoutUserName.
     * Records with no matching user are kept with a null name, since a missing b.del_flag counts
     * as 1.
     */
    @Select("select * from (select a.*,b.nick_name as stockInoutUserName from Zc_stock_inout a left join sys_user b on a.stock_inout_userid=b.user_id where IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1 ) as q ${ew.customSqlSegment}")
    List<ZcStockInoutVo> selectVoList(@Param("ew") LambdaQueryWrapper<ZcStockInout> wrapper);

}
