/*
 * Reads work items through MyBatis-Plus base CRUD plus annotated queries: items linked to an
 * instrument, with extra conditions from a caller's wrapper; items of a package in numeric `sort`
 * order (`sort+0`), each getting its child items through the nested `listWorkItemByPid` select
 * keyed on its id; and child items by parent id in creation order. Every query drops rows whose
 * `del_flag` is -1 or lower, while a null flag counts as kept.
 */
package com.dalvivik.project.maintenance.mapper;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.dalvivik.project.maintenance.domain.JwWorkItem;
import com.dalvivik.project.maintenance.vo.JwWorkItemVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Many;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;

/**
 * 维护项分类表 Mapper 接口
 *
 */

public interface JwWorkItemMapper extends BaseMapper<JwWorkItem> {
    /**
     * The wrapper's SQL segment is appended after the subquery alias `q`, so its conditions and
     * ordering must name `q`'s columns, which are the work item columns only. Both the item and
     * its link row must pass the `del_flag` test.
     */
    @Select("select * from ( select a.* from jw_work_item a,jw_instrument_item b  where a.id=b.item_id and  b.instrument_id=#{instrumentId} and IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1 ) as q ${ew.customSqlSegment}")
    List<JwWorkItem> listWorkItemByInstrumentId(@Param("instrumentId") String id,@Param(Constants.WRAPPER) Wrapper workItem);

    /**
     * 层级嵌套查询配置项目包维护项
     * @param packageId
     */
    @Select("select a.*,b.sort from jw_work_item a,jw_package_item b where a.id=b.item_id and b.package_id=#{packageId} and IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1 order by b.sort+0")
    @Results({@Result(property = "id", column = "id", id = true),
            @Result(property = "itemList", column = "id", many = @Many(select = "listWorkItemByPid"))})
    List<JwWorkItemVo> listWorkItemByPackageId(@Param("packageId") String packageId);

    /**
     * Detail sub-items (pid = the parent work item id); fills JwWorkItemVo.itemList above.
     */
    @Select("select * from jw_work_item where pid=#{pid} and IFNULL(del_flag,1)>-1 order by create_time")
    List<JwWorkItem> listWorkItemByPid(@Param("pid") String pid);
}
