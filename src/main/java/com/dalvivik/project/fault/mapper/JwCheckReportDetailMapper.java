/*
 * Reads and soft-deletes spot-check report items: two queries join items to instruments or
 * packages, and two updates set del_flag to -1 or 0.
 */
package com.dalvivik.project.fault.mapper;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.dalvivik.project.fault.domain.JwCheckReportDetail;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * <p>
 * 设备点检记录项 Mapper 接口
 * </p>
 */
public interface JwCheckReportDetailMapper extends BaseMapper<JwCheckReportDetail> {

    /**
     * Subquery q lets the caller's wrapper filter item columns; a del_flag of -1 on either table
     * hides the row, while null counts as kept.
     */
    @Select("select * from ( " +
            "select a.* from jw_check_report_detail a,jw_instrument_item b  " +
            "where a.id=b.item_id and  b.instrument_id=#{instrumentId} and IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1 " +
            ") as q ${ew.customSqlSegment}")
    List<JwCheckReportDetail> listWorkItemByInstrumentId(@Param("instrumentId") String instrumentId, @Param(Constants.WRAPPER) Wrapper q);

    /**
     * Package variant, with no extra conditions.
     */
    @Select(" select a.* from jw_check_report_detail a,jw_package_item b  " +
            "where a.id=b.item_id and  b.package_id=#{packageId} and IFNULL(a.del_flag,1)>-1 and IFNULL(b.del_flag,1)>-1 ")
    List<JwCheckReportDetail> listWorkItemByPackageId(@Param("packageId") String packageId);

    /**
     * Marks all items of one report deleted, matched by checkreport_id.
     */
    @Update("update jw_check_report_detail set del_flag='-1' where checkreport_id = #{id}")
    int deleteReportDetailHandle(Object id);

    /**
     * Restores one item by its own id; 0 passes the -1 filter.
     */
    @Update("update jw_check_report_detail set del_flag='0' where id = #{id}")
    int reReportDetailHandle(Object id);
}
