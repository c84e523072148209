/*
 * MyBatis-Plus mapper for repair records that, besides the inherited CRUD methods, lists records
 * restricted by a data-scope SQL fragment and then narrowed by a query wrapper.
 */
package com.dalvivik.project.repair.mapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.repair.domain.JwRepair;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * listWithScope joins each repair to its creator's user and department rows so the raw ${} text in
 * bean.params.dataScope can refer to u and d columns; the wrapper's conditions then apply to the
 * outer alias q.
 */
public interface JwRepairMapper extends BaseMapper<JwRepair> {

    /**
     * 查询左外连接左表
     * @param bean
     */
    @Select("select * from (select temp.* from (select * from   jw_repair ) as temp left join sys_user u on temp.create_by=u.user_id " +
            "left join sys_dept d on u.dept_id=d.dept_id where 1=1 ${bean.params.dataScope}) as q ${ew.customSqlSegment}")
    List<JwRepair> listWithScope(@Param("bean") JwRepair bean, @Param("ew") LambdaQueryWrapper<JwRepair> queryWrapper);

}
