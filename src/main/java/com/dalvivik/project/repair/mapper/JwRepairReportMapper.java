/*
 * MyBatis-Plus mapper for repair reports offering two listings that a LambdaQueryWrapper further
 * narrows on the outer alias q. One is scoped by a data-scope fragment over the creator's user and
 * department. The other filters by the department of the person who completed the report.
 */
package com.dalvivik.project.repair.mapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.repair.domain.JwRepairReport;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * In listZh the join to sys_user keeps only reports whose complete_person matches a user. A
 * department other than "4" filters on that exact dept_id, "4" widens the match to dept ids 4, 103
 * and 104, and a null department adds no department filter; e.g. department "7" yields
 * b.dept_id=7.
 */
public interface JwRepairReportMapper extends BaseMapper<JwRepairReport> {

    /**
     * 左外连接左表
     * @param bean
     * @param queryWrapper
     * @return
     */
    @Select("select * from (select temp.* from (select * from   jw_repair_report ) as temp left join sys_user u on temp.create_by=u.user_id " +
            "left join sys_dept d on u.dept_id=d.dept_id where 1=1 ${bean.params.dataScope}) as q ${ew.customSqlSegment}")
    List<JwRepairReport> listWithScope(@Param("bean") JwRepairReport bean, @Param("ew") LambdaQueryWrapper<JwRepairReport> queryWrapper);

    /**
     * 按完成人所在部门筛选报修单
     * @param bean
     * @param queryWrapper
     * @return
     */
    @Select("<script>select * from (select a.* from jw_repair_report a,sys_user b where a.complete_person=b.user_id " +
            "<if test='bean.department!=null and bean.department!=\"4\"'> and b.dept_id=#{bean.department} </if> " +
            "<if test='bean.department!=null and bean.department==\"4\"'> and (b.dept_id=4 or b.dept_id=103 or b.dept_id=104)</if>" +
            ") as q ${ew.customSqlSegment}</script>")
    List<JwRepairReport> listZh(@Param("bean") JwRepairReport bean, @Param("ew") LambdaQueryWrapper<JwRepairReport> queryWrapper);
}
