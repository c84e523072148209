/*
 * Reads in/out orders joined to the nickname of the handling user, for list views.
 */
package com.dalvivik.project.stock.mapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.stock.domain.JWStockInout;
import com.dalvivik.project.stock.vo.JWStockInoutVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 出入库管理 Mapper 接口
 *
 */
public interface JWStockInoutMapper extends BaseMapper<JWStockInout> {

    /**
     * Wrapping the join in subquery q lets the wrapper's conditions use stockInoutUserName.
     * IFNULL(...,1) keeps rows whose del_flag is null or that have no user, and drops any row
     * flagged -1 or lower.
     */
    @Select("select * from (select a.*,b.nick_name as stockInoutUserName from jw_stock_inout a left join sys_user b on a.stock_inout_userid=b.user_id  where IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1 ) as q ${ew.customSqlSegment}")
    List<JWStockInoutVo> selectVoList(@Param("ew") LambdaQueryWrapper<JWStockInout> queryWrapper);
}
