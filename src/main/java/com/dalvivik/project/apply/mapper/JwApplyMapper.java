/*
 * Reads apply rows joined to the applicant's sys_user nick name for list views. Both queries drop
 * soft-deleted rows, then left-join the creator and the creator's department as u and d for the
 * spliced bean.params.dataScope text. They then wrap the result as q, so the wrapper's conditions
 * and ordering can use joined columns such as nickName.
 */
package com.dalvivik.project.apply.mapper;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.dalvivik.project.apply.domain.JwApply;
import com.dalvivik.project.apply.vo.JwApplyVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 送检/检校 Mapper 接口
 */
public interface JwApplyMapper extends BaseMapper<JwApply> {

    /**
     * IFNULL(del_flag,1)>-1 keeps rows whose flag is null, 0 or 2 and drops -1. The dataScope text
     * is pasted raw after where 1=1, so it must be empty or start with AND.
     */
    @Select("select * from (select temp.* from (select a.*,b.nick_name as nickName from jw_apply a,sys_user b where a.apply_user_id=b.user_id " +
            " and IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1 ) as temp left join sys_user u on temp.create_by=u.user_id left join sys_dept d on u.dept_id=d.dept_id where 1=1 ${bean.params.dataScope}" +
            ") as q ${ew.customSqlSegment}")
    List<JwApplyVo> volist(@Param("bean") JwApply jwApply,@Param(Constants.WRAPPER) Wrapper wrapper);


    /**
     * Like volist, limited to applies with a detail row for bean.instrumentId or one of ids.
     */
    @Select("<script>select * from (select temp.* from (select a.*,b.nick_name as nickName from jw_apply a,sys_user b where a.apply_user_id=b.user_id " +
            " and IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1 and a.id in (select c.apply_id from jw_apply_detail c where IFNULL(c.del_flag,1)>-1" +
            " and (c.instrument_id = #{bean.instrumentId} or c.instrument_id in <foreach collection='ids' item='insId' open='(' separator=',' close=')'>#{insId}</foreach>))" +
            " ) as temp left join sys_user u on temp.create_by=u.user_id left join sys_dept d on u.dept_id=d.dept_id where 1=1 ${bean.params.dataScope}" +
            ") as q ${ew.customSqlSegment}</script>")
    List<JwApplyVo> getApplyByInstrumentId(@Param("bean") JwApplyVo instApply
            ,@Param("ids")String[] strings,@Param(Constants.WRAPPER) Wrapper wrapperForVo);


}
