package com.dalvivik.project.core.project.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.core.project.system.domain.SysTodolist;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

/**
 * 待办事项 数据层.
 */
public interface SysTodolistMapper extends BaseMapper<SysTodolist> {

    /**
     * Withdraws (ispublish "0") the to-do items of the given businesses; businessIds is a
     * comma-joined list of business ids without spaces.
     */
    @Update("update sys_todolist set ispublish = '0' where find_in_set(businesskeyid, #{businessIds}) > 0")
    int updateIsPublishByBusinessId(@Param("businessIds") String businessIds);
}
