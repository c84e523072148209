/*
 * Declares the mapper for part-drawing links: BaseMapper supplies single-table CRUD, and volist
 * returns each link joined with its part's details.
 */
package com.dalvivik.project.drawing.mapper;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.drawing.domain.JwDrawing;
import com.dalvivik.project.drawing.domain.JwSpareDrawing;
import com.dalvivik.project.drawing.vo.JwSpareDrawingVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 零件图纸关联Mapper 接口
 */
public interface JwSpareDrawingMapper extends BaseMapper<JwSpareDrawing> {

    /**
     * The inner join drops links whose spare_id has no jw_spare row. The user and dept joins exist
     * only so the raw ${bean.params.dataScope} text after "where 1=1" can filter by creator. The
     * wrapper's customSqlSegment then applies to the outer alias q.
     */
    @Select("select * from ("+
            "select temp.* from " +
            // 关联零件信息的子查询
            "(" +
            "select a.*,b.image_src, b.spare_cname, b.spare_ename, b.spare_code, b.spare_spec, b.spare_memo, b.spare_model  "+
            "from jw_spare_drawing a " +
            "INNER JOIN jw_spare b on a.spare_id = b.spare_id " +
            ") as temp "+
            "left join sys_user u on temp.create_by=u.user_id " +
            "left join sys_dept d on u.dept_id=d.dept_id " +
            "where 1=1 ${bean.params.dataScope}"+

            ") as q ${ew.customSqlSegment}" )
    List<JwSpareDrawingVo> volist(@Param("bean") JwDrawing jwDrawing, @Param("ew")Wrapper wrapper);
}
