package com.dalvivik.project.apply.mapper;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.dalvivik.project.apply.domain.JwApplyDetail;
import com.dalvivik.project.apply.vo.JwApplyDetailVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 送检/检校 送检或者检校 仪器的明细表 Mapper 接口
 */
public interface JwApplyDetailMapper extends BaseMapper<JwApplyDetail> {

    /**
     * 备品配件清单
     * */
    @Select("select * from (select jad.*,js.image_src from jw_apply_detail jad " +
            " INNER JOIN jw_spare js on jad.spare_id = js.spare_id " +
            " where jad.apply_id = #{applyId} " +
            " and IFNULL(js.del_flag,1)>-1 and IFNULL(jad.del_flag,1)>-1 " +
            " order by (sort+0) asc ) as q ${ew.customSqlSegment}")
    List<JwApplyDetailVo> voSparelistWithImageUrl(@Param("applyId") String applyId,@Param(Constants.WRAPPER) Wrapper wrapper);

    /**
     * 材料清单
     * */
    @Select("select * from (select jad.*,js.image_src from jw_apply_detail jad " +
            " INNER JOIN jw_material_info js on jad.spare_id = js.id " +
            " where jad.apply_id = #{applyId} " +
            " and IFNULL(js.del_flag,1)>-1 and IFNULL(jad.del_flag,1)>-1  " +
            " order by (sort+0) asc ) as q ${ew.customSqlSegment}")
    List<JwApplyDetailVo> voMateriallistWithImageUrl(@Param("applyId") String applyId,@Param(Constants.WRAPPER) Wrapper wrapper);

    /**
     * 润滑油清单
     * */
    @Select("select * from (select jad.*,js.image_src from jw_apply_detail jad " +
            " INNER JOIN jw_lubeoil_info js on jad.spare_id = js.id " +
            " where jad.apply_id = #{applyId} and IFNULL(js.del_flag,1)>-1 and IFNULL(jad.del_flag,1)>-1 " +
            " order by (sort+0) asc ) as q ${ew.customSqlSegment}")
    List<JwApplyDetailVo> voLubeoillistWithImageUrl(@Param("applyId") String applyId,@Param(Constants.WRAPPER) Wrapper wrapper);

    /**
     * 燃料清单
     * */
    @Select("select * from (select jad.*,jf.image_src from jw_apply_detail jad " +
            " INNER JOIN jw_fuel_info jf on jad.spare_id = jf.id " +
            " where jad.apply_id = #{applyId} and IFNULL(jf.del_flag,1)>-1 and IFNULL(jad.del_flag,1)>-1" +
            " order by (sort+0) asc ) as q ${ew.customSqlSegment}")
    List<JwApplyDetailVo> voFuelListWithImageUrl(@Param("applyId") String applyId,@Param(Constants.WRAPPER) Wrapper wrapper);


}
